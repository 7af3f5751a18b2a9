package com.lh.cn.r;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * Fills the static int fields of SdkR's and ThemeR's groups with the ids of the same-named
 * resources, looked up by name in the host package.
 */
class ResourceManager {

	private Resources resources = null;
	private String packageName = null;
	private String theme = null;

	ResourceManager(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	ResourceManager(Context context, String theme) {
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

	/**
	 * Fields that are still 0 get the id of the resource of this group's type ("SdkR$string" is
	 * looked up as "string"), prefixed with "theme_" when a theme is set.
	 */
	ResourceManager initResource(Class<?> cls) {
		Field[] fields = cls.getDeclaredFields();
		if (fields.length > 0) {
			String className = cls.getSimpleName();
			int pos = className.indexOf("$");
			if (pos >= 0 && (className.length() - pos >= 1)) {
				className = className.substring(pos + 1);
			}

			String themePrefix = new String();
			if (!TextUtils.isEmpty(theme)) {
				themePrefix = theme + "_";
			}

			for (Field f : fields) {
				if (f.getType() == int.class) {
					try {
						int id = f.getInt(null);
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
