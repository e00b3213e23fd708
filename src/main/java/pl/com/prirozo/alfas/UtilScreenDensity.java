/*
 * Screen density classes: low, medium, high or unknown.
 */
package pl.com.prirozo.alfas;

enum UtilScreenDensity {
    DensityLow,
    DensityMedium,
    DensityHigh,
    DensityUnknown
}
