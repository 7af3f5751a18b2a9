/*
 * Shows a re-login screen for locally stored accounts, with a FastLoginListPresenter created in
 * onCreate doing the work. loadLocalAccount(autoLogin) starts the flow, and the IFastLoginListView
 * methods here form the screen's presenter-facing side. The screen switches between a
 * selected-account panel with login buttons and an expandable account list, and the list switches
 * between picking and a delete mode. Tapping the background or an item collapses the list through
 * onHideView. The shared switch button from ConstantParam is moved into the root layout in
 * initView and on every show.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.account.Account;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.adapter.FastLoginAdapter;
import com.nd.commplatform.mvp.ipresenter.IFastLoginListPresenter;
import com.nd.commplatform.mvp.iview.IFastLoginListView;
import com.nd.commplatform.mvp.presenter.FastLoginListPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

import java.util.List;

public class FastLoginListDialog extends BaseDialog implements IFastLoginListView, View.OnClickListener, FastLoginAdapter.OperateCallback {
	private RelativeLayout mainView;
	private View layoutLoginList;
	private View layoutExtraAction;
	private View layoutActionDone;
	private ListView lvLoginList;

	private IFastLoginListPresenter presenter;
	private View loginView;
	private View otherLogin;

	/**
	 * Holds the selected-account panel's views, not a list row's; filled in initView and passed to
	 * FastLoginAdapter.displayAccount.
	 */
	private FastLoginAdapter.ViewHolder viewHolder = new FastLoginAdapter.ViewHolder();
	private View selectLoginView;
	private Account selectAccount;
	/**
	 * False when built with the Context-only constructor; handed to the presenter in onCreate.
	 */
	private boolean autoLogin;

	public FastLoginListDialog(Context context) {
		super(context);
	}

	public FastLoginListDialog(Context context, boolean autoLogin) {
		super(context);
		this.autoLogin = autoLogin;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ThemeRes.layout.nd_account_fast_login_list);
		presenter = new FastLoginListPresenter(this);
		// initView reads presenter.isShowBack(), so the presenter must be assigned before any call
		// that can reach initView.
		presenter.loadLocalAccount(autoLogin);

	}


	@Override
	public void showAutoLoginView(Account account) {
		View modalBackground = findViewById(Res.id.nd_dialog_modal_bg);
		// Hides the modal background and shows loading; hideAutoLoginView restores both. The
		// account argument is unused here.
		modalBackground.setVisibility(View.GONE);
		showLoading();
	}


	@Override
	public void hideAutoLoginView() {
		View modalBackground = findViewById(Res.id.nd_dialog_modal_bg);
		modalBackground.setVisibility(View.VISIBLE);
		hideLoading();
	}

	@Override
	public void initView() {
		// The modal background is also the root RelativeLayout: its click collapses the list, and
		// the switch button is added to it.
		mainView = (RelativeLayout) findViewById(Res.id.nd_dialog_modal_bg);
		findViewById(Res.id.nd_btn_dialog_title_back).setOnClickListener(this);

		loginView = findViewById(Res.id.nd_btn_login);
		loginView.setOnClickListener(this);
		otherLogin = findViewById(Res.id.tv_nd_other_login);
		otherLogin.setOnClickListener(this);

		findViewById(Res.id.layout_nd_add_new_account).setOnClickListener(this);
		findViewById(Res.id.layout_nd_delete_login_record).setOnClickListener(this);

		selectLoginView = findViewById(Res.id.layout_select_login_item);
		layoutLoginList = findViewById(Res.id.layout_login_list);

		lvLoginList = (ListView) findViewById(Res.id.lv_nd_fast_login_list);
		lvLoginList.setOnItemClickListener(itemClickListener);

		viewHolder.ivLoginCommonTip = ((TextView) findViewById(Res.id.nd_iv_login_common));
		viewHolder.ivPlatformIcon = (ImageView) findViewById(Res.id.nd_iv_platform_icon);
		viewHolder.tvNick = (TextView) findViewById(Res.id.nd_tv_nick);
		viewHolder.tvLoginTime = (TextView) findViewById(Res.id.nd_tv_last_login_timestamp);
		viewHolder.ivExtraAction = (ImageView) findViewById(Res.id.nd_iv_extra_action);
		viewHolder.ivExtraAction.setOnClickListener(this);

		layoutExtraAction = findViewById(Res.id.layout_nd_extra_action);
		layoutActionDone = findViewById(Res.id.tv_nd_extra_action_done);
		layoutActionDone.setOnClickListener(this);

		mainView.setOnClickListener(backgroundClickListener);
		showSwitchBtn();
		mBackView.setVisibility(presenter.isShowBack() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showSelectAccount(Account account) {
		this.selectAccount = account;
		// Remembered so onHideView can redraw it after the list collapses.
		FastLoginAdapter.displayAccount(getActivityContext(), viewHolder, selectAccount);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == Res.id.nd_btn_login) {
			AnalyticsHelper.customEvent(getActivityContext(), "ndsdk_relogin_autologin", "账号自动登录页面，点击登录", "", "退出登录后，重新登录");
			presenter.doLogin();

		} else if (id == Res.id.nd_iv_extra_action) {
			showLoginList();

		} else if (id == Res.id.tv_nd_other_login) {
			AnalyticsHelper.customEvent(getActivityContext(), "ndsdk_relogin_otheraccount", "点击其他账号登录", "", "退出登录后，重新登录");
			presenter.openMainLogin();
		} else if (id == Res.id.layout_nd_add_new_account) {
			AnalyticsHelper.customEvent(getActivityContext(), "ndsdk_relogin_newaccount", "点击添加新账号", "", "退出登录后，重新登录");
			presenter.openMainLogin();
		} else if (id == Res.id.layout_nd_delete_login_record) {
			changeExtraActionState(true);

		} else if (id == Res.id.tv_nd_extra_action_done) {
			changeExtraActionState(false);
		} else if (id == Res.id.nd_btn_dialog_title_back) {
			// Back closes every pooled dialog through DialogManager.clear instead of returning to
			// a previous one.
			DialogManager.clear();
		}
	}

	/**
	 * Delete mode (showDel true) swaps the add/delete row for a done button and detaches the
	 * background and item click listeners, so a tap cannot collapse the list or pick an account
	 * while deleting. Passing false reattaches them.
	 */
	private void changeExtraActionState(boolean showDel) {
		ListAdapter adapter = lvLoginList.getAdapter();
		if (adapter instanceof FastLoginAdapter) {
			((FastLoginAdapter) adapter).setShowDeleteView(showDel);
		}
		if (showDel) {
			layoutExtraAction.setVisibility(View.GONE);
			layoutActionDone.setVisibility(View.VISIBLE);
			mainView.setOnClickListener(null);
			lvLoginList.setOnItemClickListener(null);
		} else {
			layoutExtraAction.setVisibility(View.VISIBLE);
			layoutActionDone.setVisibility(View.GONE);
			lvLoginList.setOnItemClickListener(itemClickListener);
			mainView.setOnClickListener(backgroundClickListener);
		}
	}

	/**
	 * 展开切换账号列表
	 */
	@Override
	public void showLoginList() {
		// INVISIBLE keeps the panel's space in the layout, unlike GONE.
		selectLoginView.setVisibility(View.INVISIBLE);
		loginView.setVisibility(View.INVISIBLE);
		otherLogin.setVisibility(View.INVISIBLE);
		layoutLoginList.setVisibility(View.VISIBLE);

		// The adapter is built from presenter.getAccountList() on the first expand only. Later
		// expands just call notifyDataSetChanged, which reflects changes to the list the adapter
		// already holds.
		ListAdapter adapter = lvLoginList.getAdapter();
		if (adapter instanceof FastLoginAdapter) {
			((FastLoginAdapter) adapter).notifyDataSetChanged();
		} else {
			List<Account> accounts = presenter.getAccountList();
			adapter = new FastLoginAdapter(getActivityContext(), accounts, this);
			lvLoginList.setAdapter(adapter);
		}

		int count = adapter.getCount();
		// Each row counts as item height plus one divider pixel. With a 50px item, 2 accounts give
		// 51*2+1 = 103, while 5 accounts are capped at 51*3+1 = 154 and the rest scroll. Zero
		// accounts leave the height unchanged.
		int lineHeight = getActivityContext().getResources().getDimensionPixelOffset(Res.dimen.nd_fast_login_item_height) + 1;

		if (count > 0 && count < 3) {
			//每个item的高度和分割线,最后增加一个分割线的高度，防止和底部挤掉
			setListViewHeight(lineHeight * count + 1);
		} else if (count >= 3) {
			//最多显示3项的高度
			setListViewHeight(lineHeight * 3 + 1);
		}
		lvLoginList.smoothScrollToPosition(0);
	}

	private void setListViewHeight(int height) {
		// An existing LayoutParams is changed in place; a new one is set only when the list has
		// none.
		ViewGroup.LayoutParams layoutParams = lvLoginList.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			lvLoginList.setLayoutParams(layoutParams);
		} else {
			layoutParams.height = height;
		}
	}

	@Override
	public void onHideView() {
		// Leaves delete mode first, then redraws the remembered account and swaps the list back
		// for the panel and buttons.
		changeExtraActionState(false);
		FastLoginAdapter.displayAccount(getActivityContext(), viewHolder, selectAccount);
		layoutLoginList.setVisibility(View.GONE);
		selectLoginView.setVisibility(View.VISIBLE);
		loginView.setVisibility(View.VISIBLE);
		otherLogin.setVisibility(View.VISIBLE);

	}

	@Override
	public void onItemDeleteClick(Account account) {
		presenter.onItemDeleteClick(account);
	}

	private View.OnClickListener backgroundClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onHideView();
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The presenter gets the position before the list collapses; onHideView then redraws
			// from selectAccount.
			presenter.itemClick(position);
			onHideView();
		}
	};

	/**
	 * 显示悬浮按钮
	 */
	private void showSwitchBtn() {
		if (ConstantParam.switchBtn != null && mainView != null && ConstantParam.switchBtnLp != null) {
			// switchBtn is one shared View and a View can have only one parent, so it is detached
			// first; addView would throw otherwise.
			if (ConstantParam.switchBtn.getParent() != null && ConstantParam.switchBtn.getParent() instanceof ViewGroup) {
				((ViewGroup) ConstantParam.switchBtn.getParent()).removeView(ConstantParam.switchBtn);
			}

			mainView.addView(ConstantParam.switchBtn, ConstantParam.switchBtnLp);
		}

	}


	@Override
	public void show() {
		super.show();
		// Reattaches the shared button here if it was moved to another parent since initView.
		showSwitchBtn();
	}


}
