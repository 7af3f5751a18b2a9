/*
 * Static helpers for file and Android resource I/O. Every getFile overload builds a File and
 * funnels into getFile(File), which prepares missing parent directories. writeFile copies a
 * string's bytes into a file. readFile, readAssets and readRaw each copy a stream into memory
 * through a 64-byte buffer and decode it with the default charset. IOExceptions are printed rather
 * than thrown, and streams are passed to StreamUtils.close in finally blocks.
 */
package com.nd.common.utils.io;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static File getFile(String parentDir, String fileName) {
		return getFile(new File(parentDir, fileName));
	}

	public static File getFile(File parentDir, String fileName) {
		return getFile(new File(parentDir, fileName));
	}

	public static File getFile(String fileName) {
		return getFile(new File(fileName));
	}

	// Makes sure the parent directories of a missing file exist.
	public static File getFile(File file) {
		// Only a missing file starts the walk, and the file itself is never created, only its
		// ancestors.
		if (!file.exists()) {
			File dir = file;
			do {
				// Climbs one level per pass. For a/b/c.txt with nothing present, mkdirs on a/b
				// creates both a and a/b; the next pass finds a existing and stops.
				dir = dir.getParentFile();
				if (dir == null) {
					break;
				}
				if (!dir.exists()) {
					if (!dir.mkdirs()) {
						// A failed mkdirs still returns the same File, so callers only see the
						// failure when they open it.
						return file;
					}
				} else {
					break;
				}
			} while (true);
		}
		return file;
	}

	public static void writeFile(String fileName, String content) {
		writeFile(new File(fileName), content);
	}

	public static void writeFile(File file, String content) {
		OutputStream os = null;
		InputStream is = null;
		try {
			os = new FileOutputStream(file);
			is = new ByteArrayInputStream(content.getBytes());
			// The bytes come from the platform default charset, which matches the default decoding
			// in the read methods.
			byte[] buf = new byte[64];
			int count;
			while ((count = is.read(buf)) > 0) {
				os.write(buf, 0, count);
			}
		} catch (IOException e) {
			// A failed write is not reported to the caller, and the file may already have been
			// truncated by opening it.
			e.printStackTrace();
		} finally {
			StreamUtils.close(os);
			StreamUtils.close(is);
		}
	}

	public static String readFile(String filepath) {
		return readFile(new File(filepath));
	}

	public static String readFile(File file) {
		InputStream is = null;
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		try {
			is = new FileInputStream(file);
			byte[] buf = new byte[64];
			int count;
			while ((count = is.read(buf)) > 0) {
				sb.write(buf, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.close(is);
		}

		// On failure this returns whatever was read so far, which is an empty string if the open
		// itself failed.
		return sb.toString();
	}
	
	public static String readAssets(Context context, String filepath) {
		InputStream is = null;
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		try {
			is = context.getAssets().open(filepath);
			byte[] buf = new byte[64];
			int count;
			while ((count = is.read(buf)) > 0) {
				sb.write(buf, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.close(is);
		}

		return sb.toString();
	}
	
	public static String readRaw(Context context, String filepath) {
		InputStream is = null;
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		try {
			// filepath is looked up as a resource name of type raw in this app's package, not as a
			// path.
			int resId = context.getResources().getIdentifier(filepath, "raw", context.getPackageName());
			is = context.getResources().openRawResource(resId);
			byte[] buf = new byte[64];
			int count;
			while ((count = is.read(buf)) > 0) {
				sb.write(buf, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.close(is);
		}

		return sb.toString();
	}
}
