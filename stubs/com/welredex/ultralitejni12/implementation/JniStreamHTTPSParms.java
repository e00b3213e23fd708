// Stands in for the native engine's HTTPS sync stream parameters.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.StreamHTTPParms;

class JniStreamHTTPSParms extends StreamHTTPParms {
	String getTrustedCertificates() {
		return null;
	}

	byte[] getTrustedCertificatesBuffer() {
		return null;
	}

	void readCertificatesFromTrustStore() {
	}
}
