/*
 * Turns SDK result codes into user-facing toast messages and shows them through NdToast, with one
 * static flag that can silence every display path. The showToast overloads and showResponseToast
 * check that shared flag before doing anything. getErrorMsg is not gated, so it can be called just
 * to get the text. showResponseToast ties the pieces together: a zero code shows nothing, a
 * non-empty result string from the callback listener wins, and otherwise the code is translated
 * through getErrorMsg into a localized string resource. Resource lookups go through the Context
 * the caller passes in.
 */
package com.nd.commplatform.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.widget.NdToast;

public class HttpToast {
	
	/**
	 * Global, mutable switch read by every method here that shows something; setting it to false
	 * from anywhere makes them return at once. getErrorMsg ignores it, so message text can still
	 * be built while toasts are suppressed.
	 */
	public static boolean showToast = true;
	
    /**
     * Shows a string resource by id. Turning the id into text is left to NdToast, and nothing
     * happens while the flag is false.
     */
    public static void showToast(Context context, int stringId) {
        if(!showToast)
        {
        	return;
        }
        NdToast.showToast(context, stringId);
    }

    /**
     * Same gate as the resource-id overload, but for literal text. showResponseToast sends
     * listener results through here, so those messages are also governed by the flag.
     */
    public static void showToast(Context context, String text) {
        if(!showToast)
        {
        	return;
        }
        NdToast.showToast(context, text);
    }

    public static void showWelcome(Context context) {
        if(!showToast)
        {
        	return;
        }
    }

	private static void doWelcome(Context context) {
		if(!showToast)
        {
        	return;
        }
	}
	 
    // Maps an SDK error code to its localized message; unknown codes get the "not found" message.
    public static String getErrorMsg(Context context, int err) {
    	// -1 marks "no match". Each case below overwrites it with a resource id, and only the
    	// default branch leaves it, which the check after the switch turns into the not-found
    	// message. Case -1 itself stores nd_sdk_error_unknown's id, so an error code of -1 does
    	// not collide with the marker.
    	int msgid = -1;
		// Cases are grouped loosely by range rather than sorted. Their order does not matter
		// because every case ends in break. Supporting a new code means adding one case that
		// assigns a resource id; repeating an existing case label would not compile.
		switch (err) {
		case -1:
			msgid = Res.string.nd_sdk_error_unknown;
			break;
		case -8:
			msgid = Res.string.nd_sdk_error_app_key_invalid;
			break;
		case -14:
			msgid = Res.string.nd_sdk_error_sdk_valid;
			break;
		case -100:
			msgid = Res.string.nd_sdk_error_account_invalid;
			break;
		case -101:
			msgid = Res.string.nd_sdk_error_password_invalid;
			break;
		case -102:
			msgid = Res.string.nd_sdk_error_login_fail;
			break;
		case -103:
			msgid = Res.string.nd_sdk_error_account_not_exist;
			break;
		case -104:
			msgid = Res.string.nd_sdk_error_account_password_error;
			break;
		case -105:
			msgid = Res.string.nd_sdk_error_too_much_account_registed;
			break;
		case -106:
			msgid = Res.string.nd_sdk_error_regist_fail;
			break;
		case -107:
			msgid = Res.string.nd_sdk_error_account_has_exist;
			break;
		case -108:
			msgid = Res.string.nd_sdk_error_verify_account_fail;
			break;
		case -109:
			msgid = Res.string.nd_sdk_error_param_invalid;
			break;
		case -110:
			msgid = Res.string.nd_sdk_error_ignore_upload;
			break;
		case -201:
			msgid = Res.string.nd_sdk_error_nickname_invalid;
			break;
		case -501:
			msgid = Res.string.nd_sdk_error_true_name_invalid;
			break;
		case -701:
			msgid = Res.string.nd_sdk_error_permission_not_enough;
			break;
		case -5001:
			msgid = Res.string.nd_sdk_error_page_required_not_valid;
			break;
		case -14001:
			msgid = Res.string.nd_sdk_error_msg_not_exist;
			break;
		case -2004:
			msgid = Res.string.nd_sdk_error_icon_unexist;
			break;
		case -2001:
			msgid = Res.string.nd_sdk_error_app_not_exist;
			break;
		case -2002:
			msgid = Res.string.nd_sdk_error_icon_not_changed;
			break;
		case -2003:
			msgid = Res.string.nd_sdk_error_no_custom_app_icon;
			break;
		case -1001:
			msgid = Res.string.nd_sdk_error_photo_not_changed;
			break;
		case -1002:
			msgid = Res.string.nd_sdk_error_no_custom_photo;
			break;
		case -801:
			msgid = Res.string.nd_sdk_error_image_size_too_large;
			break;
		case -802:
			msgid = Res.string.nd_sdk_error_image_data_invalid;
			break;
		case -601:
			msgid = Res.string.nd_sdk_error_emotion_length_too_long;
			break;
		case -602:
			msgid = Res.string.nd_sdk_error_emotion_content_invalid;
			break;
		case -404:
			msgid = Res.string.nd_sdk_error_phone_verify_code_invalid;
			break;
		case -403:
			msgid = Res.string.nd_sdk_error_phone_send_repeated;
			break;
		case -402:
			msgid = Res.string.nd_sdk_error_phone_has_registed;
			break;
		case -401:
			msgid = Res.string.nd_sdk_error_has_set_phone_num;
			break;
		case -303:
			msgid = Res.string.nd_sdk_error_old_password_error;
			break;
		case -302:
			msgid = Res.string.nd_sdk_error_old_password_invalid;
			break;
		case -301:
			msgid = Res.string.nd_sdk_error_new_password_invalid;
			break;
		case -3002:
			msgid = Res.string.nd_sdk_error_pay_account_not_actived;
			break;
		case -3001:
			msgid = Res.string.nd_sdk_error_pay_password_error;
			break;
		case -3003:
			msgid = Res.string.nd_sdk_error_pay_password_not_set;
			break;
		case -4001:
			msgid = Res.string.nd_sdk_error_pay_password_not_verify;
			break;
		case -4002:
			msgid = Res.string.nd_sdk_error_balance_not_enough;
			break;
		case -4003:
			msgid = Res.string.nd_sdk_error_order_serial_duplicate;
			break;
		case -7001:
			msgid = Res.string.nd_sdk_error_recharge_card_number_error;
			break;
		case -7002:
			msgid = Res.string.nd_sdk_error_recharge_card_password_error;
			break;
		case -7003:
			msgid = Res.string.nd_sdk_error_recharge_card_type_not_support;
			break;
		case -6001:
			msgid = Res.string.nd_sdk_error_recharge_money_invalid;
			break;
		case -6002:
			msgid = Res.string.nd_sdk_error_sms_recharge_account_invalid;
			break;
		case -6003:
			msgid = Res.string.nd_sdk_error_no_phone_num;
			break;
		case -21002:
			msgid = Res.string.nd_sdk_error_fee_type_invalid;
			break;
		case -21001:
			msgid = Res.string.nd_sdk_error_product_cate_invalid;
			break;
		case -23004:
			msgid = Res.string.nd_sdk_error_goods_id_valid;
			break;
		case -18001:
			msgid = Res.string.nd_sdk_error_modeid_invalid;
			break;
		case -18002:
			msgid = Res.string.nd_sdk_error_mode_param_invalid;
			break;
		case -18003:
			msgid = Res.string.nd_sdk_error_pay_failure;
			break;
		case -22003:
			msgid = Res.string.nd_sdk_error_not_match_account;
			break;
		case -18004:
			msgid = Res.string.nd_sdk_error_cancel_pay;
			break;
		case -23003:
			msgid = Res.string.nd_sdk_error_use_valid;
			break;
		case -23002:
			msgid = Res.string.nd_sdk_error_time_out;
			break;
		case -23001:
			msgid = Res.string.nd_sdk_error_resend;
			break;
		case -22001:
			msgid = Res.string.nd_sdk_error_info_unexists;
			break;
		case -22002:
			msgid = Res.string.nd_sdk_error_can_not_unbind;
			break;
		case -19004:
			msgid = Res.string.nd_sdk_error_achive_unexist;
			break;
		case -19003:
			msgid = Res.string.nd_sdk_error_unplay_friend;
			break;
		case -19002:
			msgid = Res.string.nd_sdk_error_leadbroad_list_unexist;
			break;
		case -19001:
			msgid = Res.string.nd_sdk_error_leadbroad_unexist;
			break;
		case -19030:
			msgid = Res.string.nd_sdk_error_unbind_thirdaccount;
			break;
		case -19031:
			msgid = Res.string.nd_sdk_error_repeat_share_content;
			break;
		case -19032:
			msgid = Res.string.nd_sdk_error_unexist_order;
			break;
		case -19033:
			msgid = Res.string.nd_sdk_error_substitue_uncurrent_user;
			break;			
		case -19034:
			msgid = Res.string.nd_sdk_error_nonfriend;
			break;
		case -54003:
			msgid = Res.string.nd_sdk_error_third_login_failed;
			break;
		case -19040:
			msgid = Res.string.nd_sdk_error_nonfriend_thirdaccount;
			break;
		case -19041:
			msgid = Res.string.nd_sdk_error_binded_thirdplatform;
			break;
		case -19042:
			msgid = Res.string.nd_sdk_error_binded_other_91account;
			break;
		case -19043:
			msgid = Res.string.nd_sdk_error_binded_91account;
			break;
		case -19044:
			msgid = Res.string.nd_sdk_error_miss_third_login_info;
			break;
		case -19045:
			msgid = Res.string.nd_sdk_error_unabled_check_thirdacc_password;
			break;
		case -19046:
			msgid = Res.string.nd_sdk_error_third_bind_91acc_exception;
			break;
		case -13:
			msgid = Res.string.nd_sdk_error_app_unpass_checked;
			break;
		case -115:
			msgid = Res.string.nd_sdk_error_login_verify_code_check_failed;
			break;
		case -25004:
			msgid = Res.string.nd_sdk_error_unbind_phone;
			break;
		case -25001:
			msgid = Res.string.nd_sdk_error_phoneno_invalid;
			break;
		case -25003:
			msgid = Res.string.nd_sdk_error_has_bind;
			break;
		case -25002:
			msgid = Res.string.nd_sdk_error_rebind;
			break;
		case -25005:
			msgid = Res.string.nd_sdk_error_phoneno_inconstistent;
			break;
		case -25006:
			msgid = Res.string.nd_sdk_error_smscode_error;
			break;
		case -25007:
			msgid = Res.string.nd_sdk_error_smscode_expired;
			break;
		case -25008:
			msgid = Res.string.nd_sdk_error_not_verified;
			break;
		case -25009:
			msgid = Res.string.nd_sdk_error_un_condition;
			break;
		case -25010:
			msgid = Res.string.nd_sdk_error_lotteryed;
			break;
		case -25011:
			msgid = Res.string.nd_sdk_error_send_too_more;
			break;
		case -25012:
			msgid = Res.string.nd_sdk_error_vip_cant_find;
			break;
		case -25013:
			msgid = Res.string.nd_sdk_error_phoneno_before;
			break;
		case -26001:
			msgid = Res.string.nd_sdk_error_contloginbyguest;
			break;
		case -26002:
			msgid = Res.string.nd_sdk_error_unneet_official;
			break;
		case -26003:
			msgid = Res.string.nd_sdk_error_uin_unvalid;
			break;
		case -113:
			msgid = Res.string.nd_sdk_error_uin_unvalid_account;
			break;
		
		case -114:
			msgid = Res.string.nd_sdk_error_uin_token_unvalid;
			break;
		case -16001:
			msgid = Res.string.nd_sdk_error_client_tag;
			break;
		case -16002:
			msgid = Res.string.nd_sdk_error_invalid_command_tag;
			break;
		case -16003:
			msgid = Res.string.nd_sdk_error_invalid_content_tag;
			break;
		case -16004:
			msgid = Res.string.nd_sdk_error_custom_tag_arg_not_enough;
			break;
		case -16005:
			msgid = Res.string.nd_sdk_error_custom_tag_arg_not_invalid;
			break;	
		case -17001:
			msgid = Res.string.nd_sdk_error_feedback_id_invalid;
			break;	
		case -17002:
			msgid = Res.string.nd_sdk_error_too_much_account_logined;
			break;
		case -15001:
			msgid = Res.string.nd_sdk_error_content_length_invalid;
			break;
		case -15002:
			msgid = Res.string.nd_sdk_error_not_allowed_to_send_msg;
			break;
		case -15003:
			msgid = Res.string.nd_sdk_error_can_not_send_msg_to_self;
			break;
		case -13001:
			msgid = Res.string.nd_sdk_error_app_id_invalid;
			break;
		case -13002:
			msgid = Res.string.nd_sdk_error_activity_type_invalid;
			break;
		case -11002:
			msgid = Res.string.nd_sdk_error_already_be_your_friend;
			break;
		case -11003:
			msgid = Res.string.nd_sdk_error_note_length_invalid;
			break;
		case -11004:
			msgid = Res.string.nd_sdk_error_arrive_max_friend_num;
			break;
		case -10011:
			msgid = Res.string.nd_sdk_error_user_not_exist;
			break;
		case -10012:
			msgid = Res.string.nd_sdk_error_friend_not_exist;
			break;
		case -9:
			msgid = Res.string.nd_sdk_error_no_sim;
			break;
		
		case -10:
			msgid = Res.string.nd_sdk_error_server_return_error;
			break;
		case -12:
			msgid = Res.string.nd_sdk_error_cancel;
			break;
		case -408:
			msgid = Res.string.nd_sdk_error_request_timeout;
			break;
		case -17:
			msgid = Res.string.nd_sdk_error_game_sign_invalid;
			break;
		case -3:
			msgid = Res.string.nd_sdk_error_package_invalid;
			break;
		case -4:
			msgid = Res.string.nd_sdk_error_sessionid_invalid;
			break;
		case -6:
			msgid = Res.string.nd_sdk_error_client_app_id_invalid;
			break;
		case -5:
			msgid = Res.string.nd_sdk_error_param;
			break;
		case -11:
			msgid = Res.string.nd_sdk_error_has_not_login;
			break;
		case -2:
			msgid = Res.string.nd_sdk_error_network_fail;
			break; 
		case -7:
			msgid = Res.string.nd_sdk_error_network_error;
			break;			
		// Any code without a case lands here, including 0 and every positive value. For example,
		// 12345 leaves msgid at -1 and yields the not-found text rather than an exception or null.
		default:
			break;
		}

		// Both branches resolve through context.getString, so the text follows the device's
		// current locale. For example, -4002 reaches the else branch with
		// nd_sdk_error_balance_not_enough and returns that string.
		if (-1 == msgid) {
			return context.getString(Res.string.nd_sdk_error_not_found);
		} else {
			return context.getString(msgid);
		}
	}

    /**
     * Shows the most specific failure message available for a finished request. listener may be
     * null, and ret_code is interpreted with the same table as getErrorMsg. Nothing is shown while
     * the flag is false or when ret_code is 0.
     */
    public static void showResponseToast(NdCallbackListener<?> listener, Context context,
            int ret_code) {
        if(!showToast)
        {
        	return;
        }
        
        // 0 means success, nothing to show
        if(ret_code == 0) {
        	return;
        }
        
        // A non-empty result text carried by the listener takes precedence over the generic
        // per-code message. For example, ret_code -4002 with a listener result of "Server busy"
        // shows "Server busy", not the balance text. A null listener or an empty result falls
        // through to the code lookup below.
        if (listener != null && !TextUtils.isEmpty(listener.getResult())) {
            showToast(context, listener.getResult());
            return;
        }

        // getErrorMsg returns a string for any code, at worst the not-found message. The emptiness
        // check below therefore only matters if the chosen resource itself is empty.
        String msg = HttpToast.getErrorMsg(context, ret_code);
        if (!TextUtils.isEmpty(msg)) {
            // Calls NdToast directly rather than showToast, because the flag was already checked
            // at the top of this method and cannot have been needed again for correctness here.
            NdToast.showToast(context, msg);
        }
    }
}
