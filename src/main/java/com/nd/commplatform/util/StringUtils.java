/*
 * Builds a six-character password of decimal digits, each chosen by SecureRandom from
 * IMSI_PASSWORD_CHARS.
 */
package com.nd.commplatform.util;

import java.security.SecureRandom;
import java.util.Random;

public class StringUtils {
	private static final String IMSI_PASSWORD_CHARS = "0123456789";
	private static final int IMSI_PASSWORD_LENGTH = 6;
	
	public static String createRandomPassword() {
		int size = IMSI_PASSWORD_CHARS.length();
		String result = "";
		Random rand = new SecureRandom();
		for (int i = 0; i < IMSI_PASSWORD_LENGTH; i++) {
			// nextInt(size) yields 0 to 9, an index into the ten digit characters.
			result += IMSI_PASSWORD_CHARS.charAt(rand.nextInt(size));
		}
		return result;
	}
}
