/*
 * Lists saved accounts for quick login, each row showing a most-common marker, nickname,
 * last-login time and a platform icon. One extra-action icon per row is driven by the delete flag:
 * in delete mode every row shows a delete icon tagged with its Account, otherwise only the first
 * row shows a pull-up icon tagged with Integer 0. The adapter itself handles clicks on that icon
 * and tells a click apart by its tag's type, passing it to OperateCallback as a delete request or
 * a request to hide the list.
 */
package com.nd.commplatform.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.account.Account;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.util.DisplayTimeUtil;

import java.util.List;

public class FastLoginAdapter extends BaseAdapter implements
		View.OnClickListener {
	public static class ViewHolder {
		public TextView ivLoginCommonTip;
		public ImageView ivPlatformIcon;
		public TextView tvNick;
		public TextView tvLoginTime;
		public ImageView ivExtraAction;
		public RelativeLayout relativeLayout;
	}

	private Context context;
	private LayoutInflater inflater;
	private List<Account> accountList;
	/**
	 * Set through setShowDeleteView, which also redraws the list.
	 */
	private boolean showDeleteView;

	private OperateCallback callback;

	public FastLoginAdapter(Context context, List<Account> accountList,
			OperateCallback callback) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.accountList = accountList;
		this.callback = callback;
	}

	public void setShowDeleteView(boolean isShow) {
		showDeleteView = isShow;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return accountList == null ? 0 : accountList.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range or missing data gives null rather than an exception.
		if (accountList == null || position < 0
				|| position >= accountList.size()) {
			return null;
		}
		return accountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View layout;
		if (convertView == null) {
			holder = new ViewHolder();
			layout = inflater.inflate(ThemeRes.layout.nd_fast_login_item, null);
			holder.relativeLayout = (RelativeLayout) layout
					.findViewById(Res.id.nd_fast_login_record_layout);
			holder.ivLoginCommonTip = (TextView) layout
					.findViewById(Res.id.nd_iv_login_common);
			holder.ivPlatformIcon = (ImageView) layout
					.findViewById(Res.id.nd_iv_platform_icon);
			holder.tvNick = (TextView) layout.findViewById(Res.id.nd_tv_nick);
			holder.tvLoginTime = (TextView) layout
					.findViewById(Res.id.nd_tv_last_login_timestamp);
			holder.ivExtraAction = (ImageView) layout
					.findViewById(Res.id.nd_iv_extra_action);
			// All rows share this adapter as the click listener, and each row's meaning is carried
			// by the tag set further down.
			holder.ivExtraAction.setOnClickListener(this);
			layout.setTag(holder);
		} else {
			layout = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		Account account = accountList.get(position);
		displayAccount(context, holder, account);

		// The first row gets its own background; a resource id of 0 leaves the background as it
		// was.
		if (holder.relativeLayout != null) {
			if (position == 0) {
				int resId = ThemeRes.drawable.nd_item_expand_first_bg;
				if (resId != 0) {
					holder.relativeLayout.setBackgroundResource(resId);
				}
			} else {
				int resId = ThemeRes.drawable.nd_item_expand_bg;
				if (resId != 0) {
					holder.relativeLayout.setBackgroundResource(resId);
				}
			}
		}

		if (showDeleteView) {
			holder.ivExtraAction.setVisibility(View.VISIBLE);
			holder.ivExtraAction.setTag(account);
			holder.ivExtraAction.setImageDrawable(context.getResources()
					.getDrawable(ThemeRes.drawable.nd_icon_delete_record));
		} else {
			if (position == 0) {
				holder.ivExtraAction.setVisibility(View.VISIBLE);
				// The Integer 0 tag marks the top row's pull-up action for onClick.
				holder.ivExtraAction.setTag(Integer.valueOf(position));
				holder.ivExtraAction.setImageDrawable(context.getResources()
						.getDrawable(ThemeRes.drawable.nd_icon_pull_up));
			} else {
				// INVISIBLE keeps the icon's space, so rows keep the same layout.
				holder.ivExtraAction.setVisibility(View.INVISIBLE);
			}
		}

		return layout;
	}

	@Override
	public void onClick(View v) {
		Object object = v.getTag();

		// An Account tag means delete mode; an Integer 0 tag means the top row's pull-up icon,
		// which asks the callback to hide the view.
		if (object instanceof Account) {
			callback.onItemDeleteClick((Account) object);
		} else if (object instanceof Integer
				&& ((Integer) object).intValue() == 0) {// 组件界面最上面的条目点击
			if (callback != null) {
				callback.onHideView();
			}
			return;
		}
	}

	/**
	 * Static so other code with a ViewHolder can draw an account the same way; it sets the marker,
	 * nickname and formatted timestamp, then the icon by platform.
	 */
	public static void displayAccount(Context ctx, ViewHolder holder, Account account) {
		if (account.isMostCommon()) {
			// 设置最常登陆图标
			holder.ivLoginCommonTip.setVisibility(View.VISIBLE);
		} else {
			holder.ivLoginCommonTip.setVisibility(View.GONE);
		}
		// 设置昵称
		holder.tvNick.setText(account.getNick());
		// 设置最后登录时间戳
		holder.tvLoginTime.setText(ctx.getResources().getString(
				Res.string.nd_tip_login_timestamp,
				DisplayTimeUtil.formatDisplayTime(ctx, account.getTimestamp())));

		// Only these four platform values set an icon; any other value leaves the icon as it
		// already was.
		switch (account.getPlatform()) {
		case ConstantParam.LOGIN_PLATFORM_99ACCOUNT:
			// 设置平台图标
			holder.ivPlatformIcon.setImageDrawable(ctx.getResources()
					.getDrawable(Res.drawable.nd_login_btn_99));
			break;
		case ConstantParam.LOGIN_BY_PHONE:
			// 设置平台图标
			holder.ivPlatformIcon.setImageDrawable(ctx.getResources()
					.getDrawable(Res.drawable.nd_btn_mobile));
			break;
		case ConstantParam.THIRD_PLATFORM_QQ:
			// 设置平台图标
			holder.ivPlatformIcon.setImageDrawable(ctx.getResources()
					.getDrawable(Res.drawable.nd_login_btn_qq));
			break;

		case ConstantParam.THIRD_PLATFORM_WX: 
			holder.ivPlatformIcon.setImageDrawable(ctx.getResources()
					.getDrawable(Res.drawable.nd_login_btn_weixin));
			break;
		}
	}

	/**
	 * Implemented by the owner of the list to remove an account or to collapse the list.
	 */
	public interface OperateCallback {
		public void onItemDeleteClick(Account account);

		public void onHideView();
	}
}
