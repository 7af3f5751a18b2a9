/*
 * Holds theme-specific resource IDs in nested classes named after Android resource types, set
 * through ResourceManager the same way as SdkR but with a theme name passed in. init does its work
 * only once: the first themeName wins, and later calls, even with a different theme, return at
 * once. Every field stays 0 until that first call.
 */
package com.lh.cn.r;

import android.content.Context;

import com.nd.commplatform.r.ResourceManager;

public class ThemeR {

	private static boolean initialized = false;
	public static void init(Context context, String themeName) {
		
		if(initialized)return;
		initialized = true;	
		
		// The themeName goes to the ResourceManager constructor, so one theme applies to all
		// eleven nested classes.
		ResourceManager resource = new ResourceManager(context,themeName);
		resource.initResource(ThemeR.anim.class)
			.initResource(ThemeR.attr.class)
			.initResource(ThemeR.color.class)
			.initResource(ThemeR.dimen.class)
			.initResource(ThemeR.drawable.class)
			.initResource(ThemeR.id.class)
			.initResource(ThemeR.integer.class)
			.initResource(ThemeR.layout.class)
			.initResource(ThemeR.raw.class)
			.initResource(ThemeR.string.class)
			.initResource(ThemeR.style.class);
	}
	/**
	 * Empty groups such as this one have no fields to set but are still handed to initResource.
	 */
	public final static class anim {
	}

	public final static class attr {
	}

	public final static class color {
	}

	public final static class dimen {
	}

	public final static class drawable {
		public static int nd_login_input_error_bg;
		public static int nd_login_input_bg;
		
		public static int nd_input_base_line;
		public static int nd_input_base_line_error;
		
		
		public static int nd_my_drawable_input_normal_border;
		public static int nd_my_drawable_input_error_border;
	}

	public final static class id {
	}

	public final static class integer {
	}

	public final static class layout {
		public static int nduni_dialog_webview;
		public static int nduni_protocol_dialog;
		public static int nd_alert_dialog;
		public static int nd_bind_phone;
		public static int nd_extension_bind_code_dialog;
		public static int nd_my_layout_bind_account_dialog;
		
	}

	public final static class raw {
	}

	public final static class string {
	}

	public final static class style {
	}
}
