// Stands in for the database API's manager: creates and opens the database file, here through H2.
package com.welredex.ultralitejni12;

import java.io.File;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.h2.store.fs.FilePath;

public final class DatabaseManager {
	static {
		FilePath.register(new UlFilePath());
	}

	private DatabaseManager() {
	}

	public static ConfigPersistent createConfigurationFile(String fileName) {
		return new ConfigPersistent(new File(fileName).getAbsolutePath());
	}

	public static Connection connect(ConfigPersistent config) throws ULjException {
		if (!new File(config._fileName).isFile())
			throw new ULjException("Database not found: " + config._fileName, -83);
		return open(config._fileName, false);
	}

	public static Connection createDatabase(ConfigPersistent config) throws ULjException {
		if (new File(config._fileName).exists())
			throw new ULjException("Database already exists: " + config._fileName, -300);
		return open(config._fileName, true);
	}

	private static Connection open(String file, boolean create) throws ULjException {
		try {
			// Opens the file as an H2 database rather than in the native engine's own file format.
			java.sql.Connection j = new org.h2.Driver().connect("jdbc:h2:" + UlFilePath.SCHEME + ":" + file
					+ ";NON_KEYWORDS=LIMIT,VALUE;TRACE_LEVEL_FILE=0", new Properties());
			j.setAutoCommit(false);
			if (create) {
				try (Statement s = j.createStatement()) {
					s.execute("SET COLLATION POLISH STRENGTH SECONDARY");
				}
				j.commit();
			}
			return new H2Connection(j, new File(file));
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
	}
}
