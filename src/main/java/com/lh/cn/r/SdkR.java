/*
 * Groups Android resource IDs as static int fields inside nested classes named after resource
 * types (string, style, drawable, layout, id, color), so other code can refer to them as
 * SdkR.layout.nd_bind_phone and similar. No field is assigned in this class, so each one keeps
 * Java's default of 0 until init has handed its nested class to ResourceManager.initResource. Code
 * that reads these fields therefore needs init to have run first with a usable Context. init
 * passes the nested classes as Class objects, never as instances, and nothing else links them.
 */
package com.lh.cn.r;

import android.content.Context;

import com.nd.commplatform.r.ResourceManager;

public final class SdkR {

	/**
	 * String resource IDs for hints, prompts and error messages; like every nested class here, it
	 * is passed to initResource by its Class object, so the field names are what the lookup works
	 * from.
	 */
	public final static class string {
		public static int nd_sdk_error_phoneno_invalid;
		
		public static int nd_phone_register_hint;
		public static int nd_phone_verifycode_hint;
		public static int nd_phone_verifycode_invalid;
		
		public static int nd_send_verifycode;
		public static int nd_send_timer;
		public static int nd_send_success;
		public static int nduni_share_success;
		
		public static int nduni_share_error_cancel;
		public static int nduni_share_copy_link;
		
		public static int nduni_input_invite_code;
		public static int nduni_download_error_failed;
		
		public static int nduni_extension_title;
		
		public static int nd_bind_xg_account_account_id_null;
		public static int nd_bind_xg_account_account_name_null;
		public static int nd_bind_xg_account_account_sign_error;
		public static int nd_bind_xg_account_register_failed;
		public static int nd_bind_xg_account_data_parsed_failed;
		public static int nd_bind_xg_account_screenshot_success;
		public static int nd_bind_xg_account_screenshot_failed;
		public static int nd_bind_xg_account_screenshot_cancel;
		public static int nd_bind_xg_account_screenshot_ok;
		public static int nd_bind_xg_account_screenshot_tip;
		public static int nd_bind_xg_account_screenshot_tip_content;
		public static int nd_bind_account_title;
		
		public static int nd_bind_phone_title;
		public static int nd_bind_phone_number_success;
		
		public static int nd_my_str_default_app_name;   

		public static int nd_my_str_net_work_error;     
		public static int nd_my_str_request_connect_fail;
		
		/*新的错误码集合*/
		public static int nd_my_str_inner_req_error_10001;
		public static int nd_my_str_inner_req_error_10003;
		public static int nd_my_str_inner_req_error_11009;
		public static int nd_my_str_inner_req_error_11010;
		public static int nd_my_str_inner_req_error_11007;
		
		
		public static int nd_my_str_inner_req_error_20004;
		public static int nd_my_str_inner_req_error_20005;
		public static int nd_my_str_inner_req_error_20006;
		public static int nd_my_str_inner_req_error_20007;
		public static int nd_my_str_inner_req_error_20101;
		public static int nd_my_str_inner_req_error_20102;
		public static int nd_my_str_inner_req_error_20103;
		public static int nd_my_str_inner_req_error_20104;
		public static int nd_my_str_inner_req_error_20105;
		public static int nd_my_str_inner_req_error_20082;
		public static int nd_my_str_inner_req_error_20051;
		public static int nd_my_str_inner_req_error_20052;
		public static int nd_my_str_inner_req_error_20053;
		public static int nd_my_str_inner_req_error_20054;
		public static int nd_my_str_inner_req_error_20089;
		public static int nd_my_str_inner_req_error_20090;
		public static int nd_my_str_inner_req_error_20091;
		public static int nd_my_str_inner_req_error_20092;
		public static int nd_my_str_inner_req_error_20095;
		public static int nd_my_str_inner_req_error_20096;
		public static int nd_my_str_inner_req_error_20097;
		public static int nd_my_str_inner_req_error_20098;
		public static int nd_my_str_inner_req_error_20099;
		public static int nd_my_str_inner_req_error_20093;
		public static int nd_my_str_inner_req_error_20183;
		public static int nd_my_str_inner_req_error_20185;
		public static int nd_my_str_inner_req_error_20241;
		public static int nd_my_str_inner_req_error_20240;
		
		
		
		/*绑定91账号*/
		public static int nd_my_str_bing_account_save_album_title;
		public static int nd_my_str_bind_account_save_album_confirm;
		public static int nd_my_str_bind_account_save_yes;
		public static int nd_my_str_bind_account_save_no;
		
		/*绑定91账号弹框警告信息*/
		public static int nd_my_str_bind_name_check;
		public static int nd_my_str_bind_id_no_check;
		public static int nd_my_str_bind_91acount_check;
		public static int nd_my_str_bind_password_check;
		public static int nd_my_str_bind_confirm_password_check;
		
		public static int nd_my_str_bind_verify_code_check;
	}

	/**
	 * Style IDs; both fields stay 0 until init runs.
	 */
	public final static class style {
		
		public static int nd_dialog_btn_send;
        public static int nd_my_style_dialog_full;
	}

	/**
	 * Drawable IDs. Several names also appear in ThemeR.drawable, but those are separate static
	 * fields that get their values from ThemeR.init, not from this class.
	 */
	public final static class drawable {
		public static int nd_login_input_error_bg;
		public static int nd_login_input_bg;
		
		public static int nd_btn_send_bg;
		public static int nd_input_base_line_error;
		public static int nd_input_base_line;
		
		public static int nd_icon_share_link;
		
		
		public static int nd_my_drawable_input_normal_border;
		public static int nd_my_drawable_input_error_border;
		public static int nd_my_drawable_dialog_progress_large;
	}

	/**
	 * Layout IDs; ThemeR.layout declares some of the same names as distinct fields with their own
	 * values.
	 */
	public final static class layout {
		public static int nd_loading_layout;
		public static int nd_bind_phone;
		
		public static int nd_extension_bind_code_dialog;
		public static int nd_share_dialog;
		public static int nd_alert_dialog;
		
		public static int nd_toast_layout;
		
		public static int nd_my_layout_bind_xg_account;
		
		public static int nd_my_layout_extension;
		
		public static int nd_my_layout_bind_account_dialog;
	}

	/**
	 * View ID fields; like the other groups, they stay 0 until init runs.
	 */
	public final static class id {
		
		public static int rl_dialog_main;
		
		
		public static int nd_et_invite_code;
		public static int gv_share;
		public static int nd_btn_dialog_title_back;
		public static int nd_tv_dialog_title;
		public static int nd_webview_container;
		public static int nd_dialog_main;
		public static int nd_tv_alert_content;
		public static int nd_dialog_webview;
		public static int nd_tv_scan_tips;
		public static int nd_layout_scanner_menu_invite;
		public static int nd_layout_scanner_menu_camera;
		public static int nd_btn_confirm;
		public static int nd_dialog_container;
		public static int nd_tv_toast_message;
		public static int nd_btn_confirm_no;
		public static int nd_btn_confirm_yes;
		public static int nd_tv_confirm_content;
		
		public static int nd_et_mobile_no;
		public static int nd_et_verify_code;
		public static int nd_btn_send;
		
		public static int nd_my_lly_bind_account_user_message_form;
		public static int nd_my_et_bind_account_input_account;
		public static int nd_my_et_bind_account_input_password;
		public static int nd_my_et_bind_account_input_confirm_password;
		public static int nd_my_lly_bind_account_verify_code;
		public static int nd_my_et_bind_account_input_verify_code;
		public static int nd_my_iv_bind_account_verify_code;
		public static int nd_my_pb_bind_account_verify_code_refreshing;
		public static int nd_my_tv_bind_account_verify_code_failed;
		public static int nd_my_btn_bind_account_action;
		public static int nd_my_et_bind_account_input_name;
		public static int nd_my_et_bind_account_input_id_no;
		
	}

	/**
	 * Color IDs; holds a single field.
	 */
	public final static class color {
		public static int nd_link_blue;
	}


	/**
	 * Makes init do its work at most once per class load; it is a plain static boolean with no
	 * synchronization.
	 */
	private static boolean initialized = false;
	
	/**
	 * Call before reading any SdkR field. Later calls return at once, so a Context passed in a
	 * second call is ignored.
	 */
	public static void init(Context context) {
		if(initialized)return;
		// The flag is set before the ResourceManager work, so if that work throws, later calls
		// still return early and the fields keep whatever values they had.
		initialized = true;		
		ResourceManager resource = new ResourceManager(context);
		// Each initResource call returns an object that accepts the next one, so the six nested
		// classes are handed over in one chained expression, color first and style last.
		resource.initResource(SdkR.color.class)
			.initResource(SdkR.drawable.class)
			.initResource(SdkR.id.class)
			.initResource(SdkR.layout.class)
			.initResource(SdkR.string.class)
			.initResource(SdkR.style.class);
	}
}
