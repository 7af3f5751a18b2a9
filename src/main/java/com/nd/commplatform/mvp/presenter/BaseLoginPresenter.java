/*
 * Shared login logic for presenters whose view implements IBaseView. It runs third-party and guest
 * login through NdCommplatformShell and then drives the dialogs that follow. Successful logins end
 * in showVerifyAlter, which may show the ID-card prompt, triggers the bind-phone check and reports
 * the code through NdMiscCallbackListener.finishLoginProcess. A new third-party user first sees a
 * screen holding the generated credentials and is offered to save a screenshot of it to the album.
 * Guest login can retry itself after clearing the stored guest uin.
 */
package com.nd.commplatform.mvp.presenter;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdCommplatformShell;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.mvp.factory.VerifyIdCardAlterFactory;
import com.nd.commplatform.mvp.ipresenter.IConfirmPresenter;
import com.nd.commplatform.mvp.iview.IBaseView;
import com.nd.commplatform.mvp.view.ConfirmDialog;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.ThirdLoginScreenDialog;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.third.login.LoginError;
import com.nd.commplatform.third.login.ThirdLoginCallback;
import com.nd.commplatform.third.login.entity.Platform;
import com.nd.commplatform.third.manager.ThirdSdk;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.LoginAccountPreferences;
import com.nd.commplatform.util.NDProcessResult;
import com.nd.commplatform.util.ScreenShotUtil;
import com.nd.commplatform.util.StringUtils;
import com.nd.commplatform.widget.NdToast;

public class BaseLoginPresenter<T extends IBaseView> {

	private static final String TAG = "FastLoginListPresenter";

	/**
	 * View supplied by the subclass; every dialog, toast and loading indicator here goes through
	 * its contexts.
	 */
	protected T view;

	private static final String DEFAULT_APP_NAME = "应用";
	private static final String BOOK_MARK_APP_NAME = "《%s》";

	private MediaScannerConnection msc;

	protected BaseLoginPresenter(T view) {
		this.view = view;
	}

	/**
	 * Finishes a login that needs no further server call. It closes all dialogs, records result 0
	 * for PROCESS_LOGIN and removes it again, then ends the process directly for a guest or
	 * through showVerifyAlter otherwise.
	 */
	protected void callbackLogin(boolean isGuestLogin) {
		DialogManager.clear();
		NDProcessResult.setResult(NDProcessResult.PROCESS_LOGIN, 0);
		NDProcessResult.removeResult(NDProcessResult.PROCESS_LOGIN);
		if (isGuestLogin) {
			NdMiscCallbackListener.finishLoginProcess(0);
		} else {
			showVerifyAlter(0);
		}

	}

	/**
	 * 第三方登录
	 *
	 * @param type 类型   QQ(3),微信(4)
	 */
	public void thirdPlatformLogin(int type) {
		// Only THIRD_PLATFORM_QQ and THIRD_PLATFORM_WX map to a Platform; any other type returns
		// before any loader or callback.
		Platform platformType;
		if (type == ConstantParam.THIRD_PLATFORM_QQ) {
			platformType = Platform.QQ;
		} else if (type == ConstantParam.THIRD_PLATFORM_WX) {
			platformType = Platform.WE_CHAT;
		} else {
			return;
		}
		// 开始调用
		view.showLoading();

		// The loader is hidden in each ThirdSdk callback and shown again in onSuccess for the
		// server exchange.
		ThirdSdk.login(view.getActivityContext(), platformType, new ThirdLoginCallback() {

			@Override
			public void onCancel() {
				view.hideLoading();
				NdToast.showToast(view.getActivityContext(), Res.string.nd_cancel);
			}

			@Override
			public void onTerminate() {
				view.hideLoading();
			}

			@Override
			public void onSuccess(String code) {
				// 拿到code,然后交给联运平台验证
				view.showLoading();

				// The random password is sent with the code and later shown to a new user by
				// ThirdLoginScreenDialog, so both uses share this one final value.
				final String regPassword = StringUtils.createRandomPassword();
				NdCommplatformShell.getInstance().loginByThirdPlatform(
						type, code, regPassword, view.getActivityContext(),
						new NdCallbackListener<Void>() {

							@Override
							public void callback(int code, Void ext) {
								view.hideLoading();
								// Code 0 is success; the result is recorded before the dialogs are
								// cleared.
								if (0 == code) {
									NDProcessResult.setResult(NDProcessResult.PROCESS_LOGIN, code);
									HttpToast.showToast(view.getActivityContext(),
											Res.string.nd_login_success);
									DialogManager.clear();
									// New users finish the register process now and see their
									// credentials screen. Their login process is finished later,
									// from the save-to-album flow through showVerifyAlter.
									// Returning users go straight to showVerifyAlter.
									if (NdCommplatformSdk.getInstance().isThirdLoginNewUser()) {
										NdMiscCallbackListener.finishRegisterProcess(code);
										Dialog dialog = new ThirdLoginScreenDialog(
                                                view.getActivityContext(), ConstantParam.userName,
                                                regPassword);
										dialog.show();
										// The platform type is passed so the confirm text can name
										// the platform.
										confirmSaveToAlbum(code, dialog, type);
									} else {
										showVerifyAlter(code);
									}
									// The event payload is JSON with a single source field holding
									// the platform name.
									AnalyticsHelper.customEvent(view.getActivityContext(), "ndsdk_thirdlogin_success",
											"第三方登录成功",
											"{\"source\":\"" + platformType.getName() + "\"}", "第三方登录");
								} else {
									Log.d(TAG, "third login failed " + code);
									NdMiscCallbackListener.finishLoginProcess(code);
									// On failure the login process ends with the server code, and
									// this listener's getResult supplies the detail for the
									// analytics message.
									HttpToast.showResponseToast(this, view.getActivityContext(), code);
									AnalyticsHelper.exceptionEvent(view.getContext(), new Exception("三方登陆失败\n" + platformType.getName() + "#" + code + "#" + getResult()), "第三方登录");
								}
							}
						});
			}

			/**
			 * 授权失败 回调
			 * @param errorCode 错误码
			 * @param detail 错误描述
			 */
			@Override
			public void onError(int errorCode, String detail) {
				view.hideLoading();
				// An empty detail is replaced by LoginError's description for the error code.
				if (TextUtils.isEmpty(detail)) {
					detail = LoginError.getErrorDesc(view.getActivityContext(), errorCode);
				}
				NdToast.showToast(view.getActivityContext(), detail);
				AnalyticsHelper.exceptionEvent(view.getContext(), new Exception("第三方平台授权登陆失败\n" + platformType.getName() + "#" + errorCode + "#" + detail), "第三方登录");
			}
		});

	}

	/**
	 * Passes true as isDefault to the full overload.
	 */
	protected void confirmSaveToAlbum(int code, Dialog dialog, int platform) {
		confirmSaveToAlbum(true, code, dialog, platform);
	}

	protected void confirmSaveToAlbum(boolean isDefault, int code, Dialog dialog, int platform) {
		showSaveToAlbumDialog(isDefault, new IConfirmPresenter() {

			@Override
			public void onYes() {
				// With no dialog to capture, onYes returns without reaching showVerifyAlter.
				if (dialog == null) {
					return;
				}
				// Captures the credential dialog's whole decor view. Success and failure both
				// clear the dialogs and continue to showVerifyAlter; only the toast differs.
				ScreenShotUtil.saveScreenShot(view.getActivityContext(), dialog.getWindow().getDecorView(), new ScreenShotUtil.Callback() {
					@Override
					public void onSuccess() {
						HttpToast.showToast(view.getActivityContext(), Res.string.nd_save_to_ablum_success);

						// 关闭所有弹窗并跳转到下一页
						DialogManager.clear();
						showVerifyAlter(code);
					}

					@Override
					public void onFail(String msg) {
						NdToast.showToast(view.getActivityContext(), msg);

						// 关闭所有弹窗并跳转到下一页
						DialogManager.clear();
						showVerifyAlter(code);
					}
				});
			}

			@Override
			public void onNo() {
				// 关闭所有弹窗并跳转到下一页
				DialogManager.clear();
				showVerifyAlter(code);
			}
		}, platform);
	}

	/**
	 * For example, app label "Demo" becomes 《Demo》, and an empty label becomes 应用. LOGIN_PLATFORM_99ACCOUNT uses
	 * the one-argument prompt. Others use the third-party prompt with the platform name, then the
	 * app name: 3 QQ, 4 微信, 5 微博, anything else 第三方平台.
	 */
	private void showSaveToAlbumDialog(boolean isDefault, IConfirmPresenter presenter, int platform) {
		String appName = view.getActivityContext().getApplicationInfo()
				.loadLabel(view.getActivityContext().getPackageManager()).toString();
		if(TextUtils.isEmpty(appName)){
			appName = DEFAULT_APP_NAME;
		} else {
			appName = String.format( BOOK_MARK_APP_NAME, appName);
		}
		String content;
		// The same parameter is compared with LOGIN_PLATFORM_99ACCOUNT as well as the
		// THIRD_PLATFORM constants, so either kind of value selects the wording.
		if (platform == ConstantParam.LOGIN_PLATFORM_99ACCOUNT) {
			content = String.format(view.getContext().getResources().getString(
					Res.string.nd_save_album_confirm), appName);
		} else {
			String platformName = "第三方平台";
			if (ConstantParam.THIRD_PLATFORM_QQ == platform) {
				platformName = "QQ";
			} else if (ConstantParam.THIRD_PLATFORM_WX == platform) {
				platformName = "微信";
			} else if (ConstantParam.THIRD_PLATFORM_WB == platform) {
				platformName = "微博";
			}
			content = String.format(view
					.getActivityContext()
					.getResources()
					.getString(Res.string.nd_third_login_save_album_confirm),
					platformName, appName);
		}
		// DialogManager gets the parameter types and matching values in the same order: message,
		// the nd_save_no label, the nd_save_yes label, and the presenter that receives the answer.
		DialogManager.showDialog(ConfirmDialog.class, view.getActivityContext(), new Class<?>[]{
						String.class,
						String.class,
						String.class,
						IConfirmPresenter.class
				},
				new Object[]{
						content,
						view.getActivityContext().getResources().getString(Res.string.nd_save_no),
						view.getActivityContext().getResources().getString(Res.string.nd_save_yes),
						presenter
				},
				isDefault);
	}

	/**
	 * If ConstantParam.verifyIdCardAlterVisible is set, the bind-phone check and
	 * finishLoginProcess wait for the ID-card prompt's callback, whatever status or data it
	 * returns. Otherwise they run at once. In both paths the check is started before the process
	 * is reported finished.
	 */
	protected void showVerifyAlter(final int code) {
		//检测是否需要身份验证
		if (ConstantParam.verifyIdCardAlterVisible) {
			NdCallbackListener<NdIdCardInfo> listener = new
					NdCallbackListener<NdIdCardInfo>() {
						@Override
						public void callback(int i, NdIdCardInfo ndIdCardInfo) {
							showConfirmDialog();
							NdMiscCallbackListener.finishLoginProcess(code);
						}
					};
			VerifyIdCardAlterFactory.show(view.getActivityContext(), listener);
		} else {
			// 检查是否需要显示绑定对话框
			showConfirmDialog();
			// 回调登录成功消息
			NdMiscCallbackListener.finishLoginProcess(code);
		}
	}

	private void showConfirmDialog() {
		// Delegates to the shell, which decides whether a bind-phone alert is shown.
		NdCommplatformShell.getInstance().checkAndShowBindPhoneAlter(view.getActivityContext());
	}


	/**
	 * 游客登录
	 */
	public void guestLogin(final NdCallbackListener<Void> callback) {
		// The loader is hidden first thing in the SDK callback, on every code.
		view.showLoading();
		NdCallbackListener<Void> sdkCallback = new NdCallbackListener<Void>() {
			@Override
			public void callback(int code, final Void v) {
				view.hideLoading();
				// The caller's listener gets the response JSON and result before anything else, on
				// success and failure alike. For -26001 it gets them but no callback.
				if (null != callback) {
					callback.setData(getRspJson(), getResult());
				}
				if (code == 0) {
					// A caller callback takes over success handling. Without one, this presenter
					// records the result, shows the toast and finishes the login as a guest login.
					if (null != callback) {
						callback.callback(code, v);
					} else {
						NDProcessResult.setResult(NDProcessResult.PROCESS_LOGIN, code);
						HttpToast.showToast(view.getActivityContext(),
								Res.string.nd_login_success);
						DialogManager.clear();
						callbackLogin(true);
					}
					return;
				}
				switch (code) {
					// For -26001 the shared constants are reset and the user is asked about a new
					// guest. Yes clears the stored guest uin and calls guestLogin again with the
					// same callback; no does nothing further.
					case -26001:
						ConstantParam.reset();
						showBuildNewGuest(new IConfirmPresenter() {
							@Override
							public void onYes() {
								LoginAccountPreferences.setGuestUin(view.getActivityContext(), "");
								guestLogin(callback);
							}

							@Override
							public void onNo() {

							}
						});
						break;
					// An invalid guest uin is cleared, then control falls through to the default
					// branch so the failure is still reported.
					case NdErrorCode.ND_COM_PLATFORM_ERROR_GUEST_UIN_INVALID:
						LoginAccountPreferences.setGuestUin(view.getActivityContext(), "");
					default:
						if (null != callback) {
							callback.callback(code, v);
						} else {
							// Without a caller callback, the failure ends the login process with
							// the code and shows the server's message.
							Log.d(TAG, "third login failed " + code);
							NdMiscCallbackListener.finishLoginProcess(code);
							HttpToast.showResponseToast(this, view.getActivityContext(), code);
						}
						break;
				}
			}
		};
		NdCommplatformShell.getInstance().guestLogin(view.getActivityContext(), sdkCallback);
	}

	private void showBuildNewGuest(IConfirmPresenter presenter) {
		// Uses the same ConfirmDialog argument layout as the save-to-album prompt (title, cancel
		// label, ok label, presenter), with true as the last argument.
		DialogManager.showDialog(ConfirmDialog.class,
				view.getActivityContext(),
				new Class<?>[] {
						String.class,
						String.class,
						String.class,
						IConfirmPresenter.class
				},
				new Object[]{
						view.getActivityContext().getString(Res.string.nd_get_new_guest_title),
						view.getActivityContext().getString(Res.string.nd_cancel),
						view.getActivityContext().getString(Res.string.nd_ok),
						presenter
				}, true);
	}
}
