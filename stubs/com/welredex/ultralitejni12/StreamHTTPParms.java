// Stands in for the database API's HTTP sync stream parameters.
package com.welredex.ultralitejni12;

public class StreamHTTPParms {
	String _host, _extra;
	int _port;

	public void setHost(String host) {
		_host = host;
	}

	public void setPort(int port) {
		_port = port;
	}

	public void setExtraParameters(String extra) {
		_extra = extra;
	}
}
