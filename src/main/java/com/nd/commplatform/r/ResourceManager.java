/*
 * Resolves resource ids by reflection: initResource reads a class's static int fields, takes the
 * class's simple name as the resource type and each field name, with an optional theme prefix, as
 * the entry name, then writes the found id back.
 */
package com.nd.commplatform.r;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class ResourceManager {

	private Resources resources = null;
	private String packageName = null;
	private String theme = null;

	public ResourceManager(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	public ResourceManager(Context context, String theme) {
		resources = context.getResources();
		packageName = context.getPackageName();
		this.theme = theme;
	}

	/**
	 * result may be 0 if failed
	 */
	int getIdentifier(String defType, String name) {
		return resources.getIdentifier(name, defType, packageName);
	}

	public ResourceManager initResource(Class<?> cls) {
		Field[] fields = cls.getDeclaredFields();
		if (fields.length > 0) {
			String className = cls.getSimpleName();
			int pos = className.indexOf("$");
			if (pos >= 0 && (className.length() - pos >= 1)) {
				className = className.substring(pos + 1);
			}

			String themePrefix = new String();
			// With a theme such as dark, field nd_close would be looked up as dark_nd_close.
			if (!TextUtils.isEmpty(theme)) {
				themePrefix = theme + "_";
			}

			for (Field f : fields) {
				if (f.getType() == int.class) {
					try {
						int id = f.getInt(null);
						// Only zero fields are looked up, so ids already set stay; a name with no
						// match is written as 0.
						if (id == 0) {
							String resStrName = themePrefix + f.getName();
							id = getIdentifier(className, resStrName);
							f.set(null, id);
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return this;
	}
}
