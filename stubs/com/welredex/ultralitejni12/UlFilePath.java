// H2 file-system wrapper: keeps H2's database file (name + ".mv.db") in exactly the configured file.
package com.welredex.ultralitejni12;

import org.h2.store.fs.FilePath;
import org.h2.store.fs.FilePathWrapper;

public class UlFilePath extends FilePathWrapper {
	static final String SCHEME = "ulfile", SUFFIX = ".mv.db";

	@Override
	public String getScheme() {
		return SCHEME;
	}

	@Override
	protected FilePath unwrap(String fileName) {
		String p = fileName.substring(SCHEME.length() + 1);
		return FilePath.get(p.endsWith(SUFFIX) ? p.substring(0, p.length() - SUFFIX.length()) : p);
	}

	@Override
	public FilePath toRealPath() {
		return name.endsWith(SUFFIX) ? getPath(getPrefix() + getBase().toRealPath().name + SUFFIX) : super.toRealPath();
	}
}
