/*
 * Loads the third-party platform setup. readFile pulls a raw resource into a string, and
 * readConfig parses that string with Gson into a ThirdPlatformConfig holding the login and share
 * lists. Failures end in null, not an exception, so callers must check for null.
 */
package com.nd.commplatform.third.mode;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.commplatform.r.Res;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class PlatformConfigReader {

	/**
	 * A '\n' is added after each line, so the text always ends in a newline. Any exception while
	 * reading returns null.
	 */
	private static String readFile(Context context) {
		try {
			InputStream is = context.getResources().openRawResource(Res.raw.third_platform_info);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			String line;
			StringBuilder builder = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				builder.append(line);
				builder.append('\n');
			}

			reader.close();
			is.close();
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static ThirdPlatformConfig readConfig(Context context) {
		String content = readFile(context);
		if (TextUtils.isEmpty(content)) {
			return null;
		}

		Gson gson = new Gson();
		Type type = new TypeToken<ThirdPlatformConfig>() {
		}.getType();

		ThirdPlatformConfig config = null;
		try {
			// Malformed JSON is swallowed here and leaves config null.
			config = gson.fromJson(content, type);
		} catch (Exception e) {

		}

		return config;
	}
}
