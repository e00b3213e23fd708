/*
 * Extracts zip archives into a directory and builds flat archives from lists of files. The main
 * UnzipFile overload walks entries in archive order, extracts only those from startOffset onward,
 * stops after maxEntriesProc of them, and reports progress through AlfaSAct.CallGeneralCallback
 * using callbackObj states. The shorter overloads pass no activity, offset 0 and no limit.
 * UnzipFileInSteps repeats that call, feeding back the number of extracted files, until the
 * archive is done. Each extracted path is checked to stay inside the target directory before it is
 * written.
 */
package pl.com.prirozo.alfas;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

class Util_Zip {

	private static final int BUF_SIZE = 2048;

	/**
	 * Returns the number of entries, or -1 if the archive cannot be opened or read.
	 */
	public static int ZipEntriesCount(String zipFullPath) {

		int size = 0;
		try {
			ZipFile zf = new ZipFile(zipFullPath);
			size = zf.size();
			zf.close();
		} catch (Exception ex) {
			size = -1;
		}

		return size;
	}

	public static int UnzipFile(String fName, String Dir) {
		return Util_Zip.UnzipFile(fName, Dir, null, 0);
	}

	public static int UnzipFile(String fName, String Dir, AlfaSAct activity,
			int task) {
		return Util_Zip.UnzipFile(fName, Dir, activity, task, null);
	}

	public static int UnzipFile(String fName, String Dir, AlfaSAct activity,
			int task, intObj filesUnzipped) {
		return Util_Zip.UnzipFile(fName, Dir, activity, task, filesUnzipped, 0,
				Integer.MAX_VALUE);
	}

	/**
	 * Returns 0 when the last entry was handled, 1 when it stopped at the entry limit, and -1 on
	 * any error after a FAILED callback. filesUnzipped is reset to 0 and then counts only the
	 * entries written in this call.
	 */
	public static int UnzipFile(String fName, String Dir, AlfaSAct activity,
			int task, intObj filesUnzipped, int startOffset, int maxEntriesProc) {
		byte buffer[] = new byte[BUF_SIZE];
		if (activity != null)
			activity.CallGeneralCallback(task, new callbackObj(
					callbackObj.WORKING, startOffset, ""));
		int count = 0;
		if (filesUnzipped != null)
			filesUnzipped.set(0);

		try {
			File f = new File(Dir);
			if (!f.isDirectory()) {
				f.mkdirs();
			}

			ZipFile zf = new ZipFile(fName);
			try {
				for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries
						.hasMoreElements();) {
					ZipEntry ze = entries.nextElement();
					BufferedInputStream zin = new BufferedInputStream(
							zf.getInputStream(ze));
					// Entries before startOffset are passed over without reading, but they are
					// still counted and reported, so count stays equal to the entry's index in the
					// archive.
					if (startOffset <= count) {
						// Dir must end with a separator. With Dir "/a/b" and entry "x.txt" the
						// path becomes "/a/bx.txt", which checkInsideDir rejects, ending the call
						// with -1.
						String path = Dir + ze.getName();
						checkInsideDir(f, path);
						Util.CreateNotExistingDirs(path);
						FileOutputStream out = new FileOutputStream(path, false);
						BufferedOutputStream fout = new BufferedOutputStream(
								out, BUF_SIZE);
						try {
							int size = -3;
							while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
								fout.write(buffer, 0, size);
							}
							zin.close();
							if (activity != null)
								activity.CallGeneralCallback(task,
										new callbackObj(callbackObj.WORKING,
												count, ""));
						} catch (Exception ex) {
							if (activity != null)
								activity.CallGeneralCallback(task,
										new callbackObj(callbackObj.FAILED, 0,
												""));
							return -1;
						} finally {
							// Runs even when the catch has returned -1, so the output file is
							// closed in every case.
							fout.flush();
							fout.close();
						}
						if (filesUnzipped != null)
							filesUnzipped.set(filesUnzipped.get() + 1);
					} else {
						if (activity != null)
							activity.CallGeneralCallback(task,
									new callbackObj(callbackObj.WORKING, count,
											""));
					}
					count++;
					// Example: startOffset 10 and maxEntriesProc 5 extract entries 10 to 14 and
					// return 1 once count reaches 15. zf is still closed by the outer finally, and
					// no FINISHED_OK callback is sent.
					if (count == startOffset + maxEntriesProc)
						return 1;
					System.gc();
				}
			} catch (Exception ex) {
				if (activity != null)
					activity.CallGeneralCallback(task, new callbackObj(
							callbackObj.FAILED, 0, ""));
				return -1;
			} finally {
				zf.close();
			}
		} catch (Exception ex) {
			if (activity != null)
				activity.CallGeneralCallback(task, new callbackObj(
						callbackObj.FAILED, 0, ""));
			return -1;
		}
		if (activity != null)
			activity.CallGeneralCallback(task, new callbackObj(
					callbackObj.FINISHED_OK, 0, ""));
		return 0;
	}

	/**
	 * Resolves both paths canonically, so names with ".." segments or links are compared by their
	 * real location. The trailing separator keeps a sibling such as /a/bc from passing for base
	 * /a/b.
	 */
	private static void checkInsideDir(File dir, String path)
			throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator))
			base += File.separator;
		String target = new File(path).getCanonicalPath();
		if (!target.startsWith(base))
			throw new IOException("Zip entry outside target directory: "
					+ path);
	}

	/**
	 * Example with 120 entries and stepSize 50: the calls extract entries 0 to 49 and 50 to 99,
	 * each returning 1, then 100 to 119, returning 0. A negative result from any call is returned
	 * at once.
	 */
	public static int UnzipFileInSteps(String fName, String Dir,
			AlfaSAct activity, int task, int stepSize) {
		intObj filesUnzipped = new intObj();
		int startOffset = 0;
		int err = 1;

		while (err > 0) {
			err = UnzipFile(fName, Dir, activity, task, filesUnzipped,
					startOffset, stepSize);
			if (err < 0)
				return err;
			startOffset += filesUnzipped.get();
		}
		return 0;
	}

	/**
	 * Each entry is named by the text after the last "/", so folders are flattened. Two inputs
	 * with the same file name make putNextEntry throw. Any failure returns -1 and may leave a
	 * partial archive behind; success returns 0.
	 */
	public static int ZipFile(String[] _files, String zipFileName) {
		int BUFFER = 2048;
		try {
			BufferedInputStream origin = null;
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(zipFileName)));
			try {
				byte data[] = new byte[BUFFER];

				for (int i = 0; i < _files.length; i++) {
					FileInputStream fi = new FileInputStream(_files[i]);
					origin = new BufferedInputStream(fi, BUFFER);
					try {
						ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
						out.putNextEntry(entry);
						int count;

						while ((count = origin.read(data, 0, BUFFER)) != -1) {
							out.write(data, 0, count);
						}
					} finally {
						origin.close();
					}
				}
			} finally {
				out.close();
			}
		} catch (Exception ex) {
			return -1;
		}
		return 0;
	}
}
