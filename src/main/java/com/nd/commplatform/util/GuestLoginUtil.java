/*
 * Keeps a guest account's uin in a file in a private app directory, named by the MD5 hex of the
 * device IMEI, the package name and "_guest_uin". writeUinFile puts a fixed header (passed through
 * Util.byteDecode) before ConstantParam.uin, encrypts the text with DESede and replaces the file.
 * getGuestUin reads and decrypts the file and parses the text after that header as an int. A
 * result of 0 stands for no guest uin, which isExistsGuestUin relies on.
 */
package com.nd.commplatform.util;

import NdSecret.nd.secret.util.DESede;
import NdSecret.nd.secret.util.Md5;

import android.content.Context;

import com.nd.commplatform.constant.ConstantParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class GuestLoginUtil {

	/**
	 * Set on the first getFilePath call and reused afterwards, so later Context arguments do not
	 * change it.
	 */
	private static String path;
	private static final String heard = "988A9A8C8BA08A9691C5";

	public static boolean isExistsGuestUin(Context context) {
		boolean exist = new File(getFilePath(context)).exists();
		if (!exist) {
			return exist;
		}

		int uin = getGuestUin(context);
		// A file that exists but is empty, unreadable or lacks the header counts as no guest uin.
		return uin != 0;
	}

	public static int getGuestUin(Context context) {
		byte[] data = null;
		try {
			data = readFile(getFilePath(context));
			if (data == null || data.length == 0)
				return 0;
			String uin = new String(readFile(getFilePath(context)));
			String head = Util.byteDecode(heard);
			// Text without the header gives 0; a non-numeric tail throws, and the catch turns that
			// into 0 as well.
			if (uin.startsWith(head)) {
				return Integer.parseInt(uin.substring(head.length()));
			}
		} catch (Exception e) {
		}

		return 0;
	}

	public static void deleteGuestUin(Context context) {
		File file = new File(getFilePath(context));
		if (file.exists())
			file.delete();

	}

	public static void writeUinFile(Context context) {
		String uin = ConstantParam.uin;

		DESede des = new DESede("GUEST_KEY_PLACEHOLDER");
		byte[] desb = null;
		try {
			desb = des.encryptStr(Util.byteDecode(heard) + uin);

			File file = new File(getFilePath(context));
			if (file.exists())
				file.delete();
			// Creates only the immediate parent, which is the folder returned by getDir.
			file.getParentFile().mkdir();
			file.createNewFile();

			FileOutputStream out = new FileOutputStream(file);
			out.write(desb);
			out.flush();
			out.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Collects every byte of the file, then returns the decrypted bytes. It returns null for an
	 * empty or unreadable file.
	 */
	private static byte[] readFile(String fileName) {
		FileInputStream in = null;
		try {
			byte[] content = null;
			in = new FileInputStream(new File(fileName));
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (content == null) {
					content = new byte[n];
					System.arraycopy(buffer, 0, content, 0, n);
				} else {
					byte[] grown = new byte[content.length + n];
					System.arraycopy(content, 0, grown, 0, content.length);
					System.arraycopy(buffer, 0, grown, content.length, n);
					content = grown;
				}
			}
			if (content == null || content.length <= 0)
				return null;

			DESede des = new DESede("GUEST_KEY_PLACEHOLDER");
			// When decryption fails, the raw bytes are returned instead, so a file holding the
			// header and digits unencrypted still reads.
			try {
				return des.decrypt(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return content;
		} catch (Exception e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * The IMEI and package name tie the file name to this device and app.
	 */
	private static String getFilePath(Context context) {
		if (path == null) {
			File dest = context.getDir("guest_uin", Context.MODE_PRIVATE);
			String fileName = getMD5Code((Util.getDeviceIMEI(context) + context
					.getPackageName() + "_guest_uin").getBytes())
					+ ".txt";
			path = new File(dest, fileName).getAbsolutePath();
		}
		return path;
	}

	private static String getMD5Code(byte[] data) {
		if (data == null)
			return null;
		Md5 md5 = new Md5();
		return md5.getMD5CodeHex(data);
	}

}
