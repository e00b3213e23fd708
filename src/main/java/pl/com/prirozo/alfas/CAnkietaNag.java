package pl.com.prirozo.alfas;

/**
 * Header record tying a CAnkietaWzorNag to a CAnkietowany.
 */
class CAnkietaNag extends AS6_DBClass {
	CAnkietaWzorNag wzorNag ;
	CAnkietowany ankietowany ;
	int id, idMarketer, status ;
	// status: - brudny -1, nieprzeslany = 0, przeslany <30
}
