/*
 * Adds nothing to AS_Cen_STD, so it prices exactly like it.
 */
package pl.com.prirozo.alfas;

class AS_Cen_SGT extends AS_Cen_STD
{

}
