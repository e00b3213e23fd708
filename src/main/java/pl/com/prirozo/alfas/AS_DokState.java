/*
 * Gives document lifecycle states and converts them to and from the integer status stored in
 * database records: NEW 0, SAVED 1, CLOSED 2, UNUSED -1, INVALID -2.
 */
package pl.com.prirozo.alfas;

enum AS_DokState {
	
	 AS_DOK_NEW,
	 AS_DOK_SAVED,
	 AS_DOK_CLOSED,
	 AS_DOK_OBJECT_UNUSED,
	 AS_DOK_OBJECT_INVALID;

	  int State2CDStatus() {
	    int i = 2;			// closed

	    switch (this) {
	    case AS_DOK_NEW:
	      i = 0;
	      break;
	    case AS_DOK_SAVED:
	      i = 1;
	      break;
	    case AS_DOK_OBJECT_UNUSED:
	      i = -1;
	      break;
	    case AS_DOK_OBJECT_INVALID:
	      i = -2;
	      break;
	    default:
	      break;
	    }
	    return i;
	  }

	  public static AS_DokState CDStatus2State(int status) {
	    AS_DokState state;
	    switch (status) {
	    case -2:
	      state= AS_DokState.AS_DOK_OBJECT_INVALID;
	      break;
	    case -1:
	      state= AS_DokState.AS_DOK_OBJECT_UNUSED;
	      break;
	    case 0:
	      state= AS_DokState.AS_DOK_NEW;
	      break;
	    case 1:
	      state= AS_DokState.AS_DOK_SAVED;
	      break;
	    case 2:
	      state=AS_DokState.AS_DOK_CLOSED;
	      break;
	    default:
	      // Any status outside -2..2 is read as CLOSED, the same as the default returned in
	      // State2CDStatus.
	      state = AS_DokState.AS_DOK_CLOSED;
	      break;
	    }
	    return state;
	  }
}
