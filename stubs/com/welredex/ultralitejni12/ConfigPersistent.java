// Stands in for the database API's persistent database configuration: names the database file.
package com.welredex.ultralitejni12;

public class ConfigPersistent {
	final String _fileName;

	ConfigPersistent(String fileName) {
		_fileName = fileName;
	}
}
