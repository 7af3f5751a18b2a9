/*
 * Fills the int fields of the nested classes below by passing each nested class, one by one, to a
 * ResourceManager built from a context and a theme name. Only the first call to init does this
 * work. Nothing in this class assigns the fields itself, so each reads 0 until other code sets it.
 * The nested classes act only as groups of fields, and init hands them over in a fixed order, anim
 * first and style last.
 */
package com.nd.commplatform.r;

import android.content.Context;

public class ThemeRes {

	/**
	 * Set once and never reset, so the ResourceManager pass runs at most once per loaded class.
	 */
	private static boolean initialized = false;

	public static void init(Context context, String theme) {
		// Only the first call does anything. The context and theme of later calls are
		// ignored. The flag is not synchronized, so two threads calling at once could both get
		// past it.
		if (initialized) {
			return;
		}
		// The flag is set before any resource work starts. If the ResourceManager constructor or
		// an initResource call throws, later calls to init still return early.
		initialized = true;
		// Each initResource result is chained into the next call, so the classes are handed over
		// in exactly the listed order. The empty classes are passed along too.
		new ResourceManager(context, theme)
				.initResource(ThemeRes.anim.class)
				.initResource(ThemeRes.attr.class)
				.initResource(ThemeRes.color.class)
				.initResource(ThemeRes.dimen.class)
				.initResource(ThemeRes.drawable.class)
				.initResource(ThemeRes.id.class)
				.initResource(ThemeRes.integer.class)
				.initResource(ThemeRes.layout.class)
				.initResource(ThemeRes.raw.class)
				.initResource(ThemeRes.string.class)
				.initResource(ThemeRes.style.class)
				;
	}

	/**
	 * Has no fields, but init still passes it to initResource.
	 */
	public static final class anim {
	}

	public static final class attr {
	}

	public static final class color {

		/**
		 * The fields in these classes are static and not final, so they can be assigned at
		 * runtime. Until then each holds the default 0.
		 */
		public static int nd_send_again_color;
		public static int nd_login_item_selected;

		// message hint color
		public static int nd_sms_send_text;
	}

	public static final class dimen {

		public static int nd_account_login_history_item_height;
	}

	public static final class drawable {
		public static int nd_item_expand_bg;
		public static int nd_item_expand_first_bg;


		public static int nd_number_line;

		public static int nd_number_0;
		public static int nd_number_1;
		public static int nd_number_2;
		public static int nd_number_3;
		public static int nd_number_4;
		public static int nd_number_5;
		public static int nd_number_6;
		public static int nd_number_7;
		public static int nd_number_8;
		public static int nd_number_9;

		public static int nd_login_input_bg;
		public static int nd_input_base_line;
		public static int nd_input_base_line_error;
		public static int nd_login_input_error_bg;

		public static int nd_icon_eye;


		public static int nd_icon_eye_on;

		public static int nd_icon_pull_up;
		public static int nd_icon_delete_record;

	}

	public static final class id {
	}

	public static final class integer {
		// Set the maximum item number to be displayed in the dropdown history
		// list of login screen.
		public static int nd_account_login_history_count;
	}

	public static final class layout {

		public static int nd_phone_login;
		public static int nd_login_phone_verify;
		public static int nd_find_password_step1;
		public static int nd_find_password_step2;

		public static int nd_modify_password;
		public static int nd_modify_pay_password;

		public static int nd_bind_phone_new;
		public static int nd_modify_phone;


		public static int nd_account_login_new;
		public static int nd_fast_register;


		public static int nd_account_set;
		public static int nd_third_login_screen;

		public static int nd_guest_bind_account;
		public static int nd_account_third_login;
		public static int nd_account_fast_login_list;
		public static int nd_fast_login_item;
		public static int nd_consumes_month_list_item;
		public static int nd_dialog_consumes;
		public static int nd_dialog_consumes_detail;
		public static int nd_login_history_list_item;
		public static int nd_dialog_confirm;
		public static int nd_dialog_webview;
		public static int nd_agreement;
		public static int nd_more_records_item;
		public static int nd_toast_layout;
	}

	public static final class raw {
	}

	public static final class string {
		public static int nd_dialog_title_find_password;
		public static int nd_agreement_web_title;
		public static int nd_dialog_title_verify_id;
		public static int nd_dialog_title_modify_password;
		public static int nd_dialog_title_privacy;
	}

	public static final class style {

	}
}
