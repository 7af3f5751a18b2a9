/*
 * Shows the account login dialog and acts as the view for two presenters: LoginPresenter for
 * account login and ThirdLoginPresenter for guest and third-party login. onCreate inflates the
 * layout, creates both presenters, looks up and configures the views, wires clicks, then asks the
 * presenters to load the captcha state and the login history. User actions go through one onClick
 * to presenter calls, and the presenters write back through the ILoginView and IThirdLoginView
 * setters. The visibility of the history panel is shared state: while it is open, most taps and
 * clicks only close it.
 */
package com.nd.commplatform.mvp.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.iview.ILoginView;
import com.nd.commplatform.mvp.iview.IThirdLoginView;
import com.nd.commplatform.mvp.presenter.LoginPresenter;
import com.nd.commplatform.mvp.presenter.ThirdLoginPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.third.login.entity.Platform;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.NdImageTools;

public class LoginDialog extends BaseDialog implements ILoginView, IThirdLoginView, View.OnClickListener {
	/**
	 * Created in initData and handed to the image downloader in refreshVerCode, so it must exist
	 * before any captcha refresh.
	 */
	private Handler mHandler; // 更新UI

	private ImageView mIvPullDown; // 下拉箭头
	private TextView mTvLoginForgetPassword; // 忘记密码？
	private View mTvFastRegisterLink;
	private View mTvGuestLoginLink;
	private View mTvPhoneRegisterLink;
	private Button mBtnLogin; // 登录按钮

	private EditText mEtLoginAccount; // 登录帐号
	private EditText mEtLoginPassword; // 登录密码
	private EditText mEtLoginVerCode; // 验证码
	private LinearLayout mLayoutVerCode; // 验证码输入框layout
	private ImageView mIvVerifyCode; // 验证码
	private TextView mTvVerifyCodeFailed;
	private ProgressBar mPbVerifyCodeRefreshing;
	private View mBtnThirdLoginWx;
	private View mBtnThirdLoginQQ;
	private View mBtnThirdLoginPlatform;
	private View mLayoutVerCodeMargin;
	private View mLayoutVerCodeMargin2;
	private ListView mLvLoginHistory; // 历史帐号列表
	private RelativeLayout mainView;
	private View mLayoutLoginHistory;
	private View mLoginHistoryNoContent;
	private TextView versionTv;
	private LinearLayout mButtonsLayout;

	private LoginPresenter mPresenter;
	private ThirdLoginPresenter mThirdLoginPresenter;
	/**
	 * May be null when the one-argument constructor is used. changeLoginAccount overwrites it, but
	 * the shown code reads it only once, in initData.
	 */
	private String mSpecialLoginAcount;

	public LoginDialog(Context context, String specialLoginAccount) {
		super(context);
		mSpecialLoginAcount = specialLoginAccount;
	}

	public LoginDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ThemeRes.layout.nd_account_login_new);

		// Presenters must exist before initView, because initView calls mPresenter.isShowBack().
		mPresenter = new LoginPresenter(this);
		mThirdLoginPresenter = new ThirdLoginPresenter(this);

		// Views are looked up first so bindClickEvent and the presenter callbacks started in
		// initData find non-null fields.
		initView();
		bindClickEvent();
		initData();
	}

	private void initView() {
		mIvPullDown = (ImageView) findViewById(Res.id.nd_iv_pull_down);
		mTvLoginForgetPassword = (TextView) findViewById(Res.id.nd_tv_login_forget_password);
		mTvGuestLoginLink = findViewById(Res.id.nd_tv_guest_link);
		mTvFastRegisterLink = findViewById(Res.id.nd_tv_fast_register_link);
		mTvPhoneRegisterLink = findViewById(Res.id.nd_tv_phone_register_link);
		mBtnLogin = (Button) findViewById(Res.id.nd_btn_login);

		mEtLoginAccount = (EditText) findViewById(Res.id.nd_et_login_account);
		mEtLoginPassword = (EditText) findViewById(Res.id.nd_et_login_password);
		mEtLoginVerCode = (EditText) findViewById(Res.id.nd_et_login_ver_code);
		mLayoutVerCode = (LinearLayout) findViewById(Res.id.nd_layout_login_ver_code);
		// The captcha row starts hidden and appears only through showVerCode.
		mLayoutVerCode.setVisibility(View.GONE);

		mIvVerifyCode = (ImageView) findViewById(Res.id.nd_iv_login_vercode);
		mTvVerifyCodeFailed = (TextView) findViewById(Res.id.nd_tv_verify_code_failed);
		mPbVerifyCodeRefreshing = (ProgressBar) findViewById(Res.id.nd_pb_verify_code_refreshing);
		mBtnThirdLoginWx = findViewById(Res.id.nd_btn_third_login_weixin);
		mBtnThirdLoginQQ = findViewById(Res.id.nd_btn_third_login_qq);
		mBtnThirdLoginPlatform = findViewById(Res.id.nd_login_third_login);

		mLayoutVerCodeMargin = findViewById(Res.id.nd_layout_login_ver_code_margin);
		mLayoutVerCodeMargin2 = findViewById(Res.id.nd_layout_login_ver_code_margin2);

		mLvLoginHistory = (ListView) findViewById(Res.id.nd_lv_login_history);
		setHistoryListNoOverScroll();
		mLayoutLoginHistory = findViewById(Res.id.nd_layout_login_history);
		mLayoutLoginHistory.setVisibility(View.GONE);
		mLoginHistoryNoContent = findViewById(Res.id.nd_tv_login_history_no_content);
		mLoginHistoryNoContent.setVisibility(View.GONE);
		// Consumes the touch and turns it into a click, so taps on the empty-history label don't
		// fall through to views behind it.
		mLoginHistoryNoContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.performClick();
				return true;
			}
		});
		// 设置游客帐号登录方式的显示
		if (ConstantParam.showFastRegister) {
			mTvFastRegisterLink.setVisibility(View.VISIBLE);
		} else {
			mTvFastRegisterLink.setVisibility(View.GONE);
		}

		if (ConstantParam.showGuestLogin) {
			mTvGuestLoginLink.setVisibility(View.VISIBLE);
		} else {
			mTvGuestLoginLink.setVisibility(View.GONE);
		}

		mainView = (RelativeLayout) findViewById(Res.id.nd_dialog_modal_bg);
		mainView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the backdrop while the history panel is open closes it; toggling from
				// visible gives false, and the down event is consumed. Otherwise it returns false
				// so child views still get the touch.
				if (event.getAction() == MotionEvent.ACTION_DOWN && mLayoutLoginHistory.getVisibility() == View.VISIBLE) {
					changeLayoutLoginHistoryVisibility(!getLayoutLoinHistoryVisibility());
					return true;
				}
				return false;
			}
		});

		// Back first closes an open history panel and only goes to the presenter when the panel is
		// already hidden.
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLayoutLoginHistory.getVisibility() == View.VISIBLE) {
					changeLayoutLoginHistoryVisibility(!getLayoutLoinHistoryVisibility());
				} else {
					onBack();
				}
			}
		});

		// The input fields are registered so that tapping one while history is open hits the first
		// check in onClick and just closes the panel.
		mEtLoginAccount.setOnClickListener(this);
		mEtLoginPassword.setOnClickListener(this);
		mEtLoginVerCode.setOnClickListener(this);

		if (ConstantParam.showLoginDialogBackground) {
			mainView.setBackgroundResource(Res.color.nd_dialog_modal_bg);
		} else {
			mainView.setBackgroundColor(Color.TRANSPARENT);
		}

		if (!ConstantParam.thirdPlatformLoginVisible) {
			mBtnThirdLoginWx.setVisibility(View.GONE);
			mBtnThirdLoginQQ.setVisibility(View.GONE);
			mBtnThirdLoginPlatform.setVisibility(View.GONE);
		}
		// The presenter decides whether the back control is shown at all.
		mBackView.setVisibility(mPresenter.isShowBack() ? View.VISIBLE : View.GONE);
		versionTv = (TextView) findViewById(Res.id.nd_login_tv_version);
		if (ConstantParam.showLoginVersion) {
			versionTv.setVisibility(View.VISIBLE);
			versionTv.setText("V" + ConstantParam.sdkVersion);
		} else {
			versionTv.setVisibility(View.GONE);
		}
		mButtonsLayout = (LinearLayout) findViewById(Res.id.nd_layout_buttons);
		// Also called from show(), so the shared switch button is attached again each time the
		// dialog appears.
		showSwitchBtn();
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void setHistoryListNoOverScroll() {
		mLvLoginHistory.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	private void bindClickEvent() {
		mBtnLogin.setOnClickListener(this);
		mTvFastRegisterLink.setOnClickListener(this);
		mTvGuestLoginLink.setOnClickListener(this);
		mTvPhoneRegisterLink.setOnClickListener(this);
		mTvLoginForgetPassword.setOnClickListener(this);
		mIvPullDown.setOnClickListener(this);
		mIvVerifyCode.setOnClickListener(this);
		mTvVerifyCodeFailed.setOnClickListener(this);
		mBtnThirdLoginWx.setOnClickListener(this);
		mBtnThirdLoginQQ.setOnClickListener(this);
		mBtnThirdLoginPlatform.setOnClickListener(this);
	}

	private void initData() {
		// Set before the presenter loads, so refreshVerCode has a handler for any captcha fetch
		// started from these calls.
		mHandler = new Handler();
		mPresenter.loadShowVerCodeState();
		// Passes the special account, if any, so the presenter can choose which history entry to
		// preselect.
		mPresenter.loadLoginHistory(mSpecialLoginAcount);
		if (ConstantParam.thirdPlatformLoginVisible) {
			mThirdLoginPresenter.initThirdLoginPlatformInLoginForm();
		}
		// Listeners are attached after loadLoginHistory, so a user name filled in during that load
		// doesn't clear the password; later text changes do.
		listenerInputChanged();
	}

	public void listenerInputChanged() {
		mEtLoginAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the account field collapses the history list.
				if (!hasFocus) {
					changeLayoutLoginHistoryVisibility(false);
				}
			}
		});
		mEtLoginAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (EditorInfo.IME_ACTION_NEXT == actionId) {
					changeLayoutLoginHistoryVisibility(false);
				}
				// Returns false so the keyboard's default next action still moves focus after the
				// list is hidden.
				return false;
			}
		});
		mEtLoginAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any change to the account text, typed or set through setUserName, empties the
				// password field.
				clearPassword();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// While history is open, any click other than the arrow only closes the panel and is
		// swallowed.
		if (id != Res.id.nd_iv_pull_down && mLayoutLoginHistory.getVisibility() == View.VISIBLE) {
			changeLayoutLoginHistoryVisibility(!getLayoutLoinHistoryVisibility());
			return;
		}
		if (id == Res.id.nd_iv_pull_down) {
			// Keyboard is hidden and focus put on the account field before toggling the list; the
			// cursor then goes to the end of the name.
			hideInput();
			mEtLoginAccount.requestFocus();
			changeLayoutLoginHistoryVisibility(!getLayoutLoinHistoryVisibility());
			mEtLoginAccount.requestFocus();
			moveCursor(mEtLoginAccount);
		} else if (id == Res.id.nd_tv_login_forget_password) {
			mPresenter.openFindPassword();
		} else if (id == Res.id.nd_iv_login_vercode || id == Res.id.nd_tv_verify_code_failed) {
			mPresenter.getVerCodeImage();
		} else if (id == Res.id.nd_btn_login) {
			mPresenter.doLogin();
		} else if (id == Res.id.nd_tv_fast_register_link) {
			mPresenter.openFastRegister();
		} else if (id == Res.id.nd_tv_phone_register_link) {
			mPresenter.openPhoneRegister();
		} else if (id == Res.id.nd_btn_third_login_weixin) {
			mThirdLoginPresenter.thirdPlatformLogin(ConstantParam.THIRD_PLATFORM_WX);
			// Analytics payload is a small JSON object whose source is the platform name.
			AnalyticsHelper.customEvent(getActivityContext(), "ndsdk_thirdlogin_click", "点击第三方登录按钮", "{\"source\":\"" + Platform.WE_CHAT.getName() + "\"}",
					"第三方登录");
		} else if (id == Res.id.nd_btn_third_login_qq) {
			mThirdLoginPresenter.thirdPlatformLogin(ConstantParam.THIRD_PLATFORM_QQ);
			AnalyticsHelper.customEvent(getActivityContext(), "ndsdk_thirdlogin_click", "点击第三方登录按钮", "{\"source\":\"" + Platform.QQ.getName() + "\"}", "第三方登录");
		} else if (id == Res.id.nd_login_third_login) {
			mPresenter.openThirdLoginPlatform();
		} else if (id == Res.id.nd_tv_guest_link) {
			// Guest login is started with a null argument from this entry point.
			mThirdLoginPresenter.guestLogin(null);
			AnalyticsHelper.customEvent(getActivityContext(), "ndsdk_guest_login", "点击游客登录", "", "游客登录");
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hideInput() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) (getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides only when the input method is active and the account field is attached to a
			// window. Any exception here is swallowed.
			if (inputMethodManager.isActive() && null != mEtLoginAccount.getWindowToken()) {
				inputMethodManager.hideSoftInputFromWindow(mEtLoginAccount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onBack() {
		mPresenter.onBack();
	}

	/**
	 * For "abc" the selection becomes 3, placing the cursor after the last character; empty text
	 * is left as is.
	 */
	private void moveCursor(EditText et) {
		String text = et.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			et.setSelection(text.length());
		}
	}

	@Override
	public String getUserName() {
		return mEtLoginAccount.getText().toString();
	}

	@Override
	public void setUserName(String userName) {
		mEtLoginAccount.setText(userName);
	}

	@Override
	public void changeLoginAccount(String userName) {
		mSpecialLoginAcount = userName;
	}

	@Override
	public String getPassword() {
		return mEtLoginPassword.getText().toString();
	}

	@Override
	public void setPassword(String password) {
		mEtLoginPassword.setText(password);
	}

	@Override
	public void setLoginBtn(Boolean enable) {
		mBtnLogin.setEnabled(enable);
	}

	@Override
	public void clearPassword() {
		mEtLoginPassword.setText("");
	}

	// -----------验证码-Start
	@Override
	public void showVerCode() {
		// Showing the captcha row hides both spacer views, hideVerCode reverses the swap, and each
		// show fetches a fresh image. The visibility checks skip redundant updates.
		if (mLayoutVerCode.getVisibility() != View.VISIBLE) {
			mLayoutVerCode.setVisibility(View.VISIBLE);
		}
		if (mLayoutVerCodeMargin.getVisibility() != View.GONE) {
			mLayoutVerCodeMargin.setVisibility(View.GONE);
		}
		if (mLayoutVerCodeMargin2.getVisibility() != View.GONE) {
			mLayoutVerCodeMargin2.setVisibility(View.GONE);
		}
		mPresenter.getVerCodeImage();
	}

	@Override
	public void hideVerCode() {
		if (mLayoutVerCode.getVisibility() != View.GONE) {
			mLayoutVerCode.setVisibility(View.GONE);
		}
		if (mLayoutVerCodeMargin.getVisibility() != View.VISIBLE) {
			mLayoutVerCodeMargin.setVisibility(View.VISIBLE);
		}
		if (mLayoutVerCodeMargin2.getVisibility() != View.VISIBLE) {
			mLayoutVerCodeMargin2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getVerCode() {
		return mEtLoginVerCode.getText().toString();
	}

	@Override
	public void setHistoryAdapter(BaseAdapter adapter) {
		mLvLoginHistory.setAdapter(adapter);
	}

	@Override
	public void setHistoryItemClickListener(AdapterView.OnItemClickListener listener) {
		mLvLoginHistory.setOnItemClickListener(listener);
	}

	@Override
	public void changeLayoutLoginHistoryVisibility(boolean visible) {
		mLayoutLoginHistory.setVisibility(visible ? View.VISIBLE : View.GONE);
		// 兼容低版本android系统
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Pre-Honeycomb there is no setRotation, so a zero-length rotate with fillAfter keeps
			// the arrow flipped 180 degrees while the list is open.
			RotateAnimation animation = new RotateAnimation(0, visible ? 180 : 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(0);
			animation.setFillAfter(true);
			mIvPullDown.startAnimation(animation);
		} else {
			setRotationSdk11(visible);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setRotationSdk11(boolean visible) {
		// Rotation 180 when the list is open and 0 when it is closed, matching the animation path.
		mIvPullDown.setRotation(visible ? 180 : 0);
	}

	@Override
	public boolean getLayoutLoinHistoryVisibility() {
		// Drives each toggle call in this class: the new state is always the opposite of this
		// value.
		return mLayoutLoginHistory.getVisibility() == View.VISIBLE ? true : false;
	}

	@Override
	public void refreshVerCode(String url) {
		// While loading, only the spinner shows; each callback then leaves exactly one of the
		// image or the failure label visible.
		mIvVerifyCode.setVisibility(View.GONE);
		mTvVerifyCodeFailed.setVisibility(View.GONE);
		mPbVerifyCodeRefreshing.setVisibility(View.VISIBLE);

		NdImageTools.asyDownloadImage(getContext(), mHandler, url, mIvVerifyCode, new NdImageTools.ImageDownloadListener() {
			@Override
			public void onSucess() {
				mIvVerifyCode.setVisibility(View.VISIBLE);
				mTvVerifyCodeFailed.setVisibility(View.GONE);
				mPbVerifyCodeRefreshing.setVisibility(View.GONE);
			}

			@Override
			public void onFailed() {
				// The failure label is clickable and routes through onClick to getVerCodeImage, so
				// tapping it retries.
				HttpToast.showToast(getContext(), Res.string.nd_load_img_verify_failed_toast);
				mIvVerifyCode.setVisibility(View.GONE);
				mTvVerifyCodeFailed.setVisibility(View.VISIBLE);
				mPbVerifyCodeRefreshing.setVisibility(View.GONE);
			}
		});
	}

	// -----------验证码-End

	@Override
	public void setHistoryListHeight(int height) {
		// Existing params get their height changed in place; with none, new MATCH_PARENT-width
		// params are set. For example, 300 gives a panel 300 pixels high.
		ViewGroup.LayoutParams lp = mLayoutLoginHistory.getLayoutParams();
		if (lp != null) {
			lp.height = height;
		} else {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			mLayoutLoginHistory.setLayoutParams(lp);
		}
	}

	@Override
	public void setNoLoginHistory(int visibility) {
		mLoginHistoryNoContent.setVisibility(visibility);
	}

	@Override
	public void clearVerCode() {
		mEtLoginVerCode.setText("");
	}

	@Override
	public boolean getVerCodeVisibility() {
		return mLayoutVerCode.getVisibility() == View.VISIBLE;
	}

	@Override
	public EditText getEtAccount() {
		return mEtLoginAccount;
	}

	@Override
	public EditText getEtPassword() {
		return mEtLoginPassword;
	}

	@Override
	public EditText getEtVerifyCode() {
		return mEtLoginVerCode;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The login presenter is torn down whenever the dialog stops, not only when it is
		// dismissed for good.
		mPresenter.onDestroy();
	}

	@Override
	public void hideContentView() {
	}

	@Override
	public void showContentView() {

	}

	@Override
	public boolean isCloseDialogAfterLoadPlatformFailed() {
		// Always answers false to the third-login presenter.
		return false;
	}

	@Override
	public void displayQQLogin(boolean isShow) {
		mBtnThirdLoginQQ.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void displayWXLogin(boolean isShow) {
		mBtnThirdLoginWx.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void displayThirdLogin(boolean isShow) {
		mBtnThirdLoginPlatform.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	private void showSwitchBtn() {
		// The switch button is a single shared view, so it is removed from any previous parent
		// first; Android refuses to add a view that already has a parent.
		if (ConstantParam.switchBtn != null && mainView != null && ConstantParam.switchBtnLp != null) {
			if (ConstantParam.switchBtn.getParent() != null && ConstantParam.switchBtn.getParent() instanceof ViewGroup) {
				((ViewGroup) ConstantParam.switchBtn.getParent()).removeView(ConstantParam.switchBtn);
			}
			mainView.addView(ConstantParam.switchBtn, ConstantParam.switchBtnLp);
		}
	}

	@Override
	public void show() {
		super.show();
		AnalyticsHelper.customEvent(getActivityContext(), "ndsdk_login_show", "弹出登录框", "", "弹出登录框");
		showSwitchBtn();
	}

	@Override
	public boolean isOverBtnMax() {
		// Counts visible children of the buttons row, skipping the WeChat, QQ and platform login
		// buttons. With three visible, as with guest, fast register and phone register, it returns
		// true; with two it returns false.
		if (mButtonsLayout == null) {
			return false;
		}
		int count = 0;
		int layoutCount = mButtonsLayout.getChildCount();
		View typeView = null;
		for (int index = 0; index < layoutCount; index++) {
			typeView = mButtonsLayout.getChildAt(index);
			if (typeView.getId() == Res.id.nd_btn_third_login_weixin || typeView.getId() == Res.id.nd_btn_third_login_qq || typeView.getId() == Res.id.nd_login_third_login) {
				continue;
			}
			if (typeView.getVisibility() == View.VISIBLE) {
				count++;
			}
		}
		if (count < 3) {
			return false;
		}
		return true;
	}
}
