/*
 * Lists remembered account names for a login history drop-down. The currently selected name is
 * drawn in the theme's selected color and the others in a plain text color. Each row's clear icon
 * is tagged with its name and shares the listener given by the caller, which can read the tag to
 * learn which entry to remove. setData swaps the list and selection without redrawing, so the
 * caller must notify the adapter after it.
 */
package com.nd.commplatform.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

import java.util.List;

public class LoginHistoryAdapter extends BaseAdapter {

	private List<String> mList;
	private View.OnClickListener accountItemDeleteListener;
	private Context context;
	private String selectAccountName;

	public LoginHistoryAdapter(Context context, String selectAccountName,
			List<String> list, View.OnClickListener accountItemDeleteListener) {
		this.context = context;
		this.accountItemDeleteListener = accountItemDeleteListener;
		setData(list, selectAccountName);
	}

	/**
	 * Does not call notifyDataSetChanged; a visible list keeps its old rows until the caller
	 * notifies it.
	 */
	public void setData(List<String> list, String selectAccountName) {
		this.mList = list;
		this.selectAccountName = selectAccountName;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public String getItem(int position) {
		// Expects a position inside the list.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoginHistoryViewHolder holder = null;
		View rootView = null;
		if (convertView == null) {
			rootView = LayoutInflater.from(parent.getContext()).inflate(
					ThemeRes.layout.nd_login_history_list_item, parent, false);
			holder = new LoginHistoryViewHolder();
			holder.nd_iv_icon = (ImageView) rootView
					.findViewById(Res.id.nd_nd_iv_icon);
			holder.nd_tv_account = (TextView) rootView
					.findViewById(Res.id.nd_tv_account);
			holder.nd_iv_clear = (ImageView) rootView
					.findViewById(Res.id.nd_iv_clear);
			rootView.setTag(holder);
		} else {
			rootView = convertView;
			holder = (LoginHistoryViewHolder) convertView.getTag();
		}
		String account = getItem(position);
		// Plain string equality; with a null selected name every row gets the plain color.
		if (account.equals(selectAccountName)) {// 当前选择的用户，使用选中颜色
			holder.nd_tv_account.setTextColor(context.getResources().getColor(
					ThemeRes.color.nd_login_item_selected));
		} else {// 非当前选择的用户，使用普通文字颜色
			holder.nd_tv_account.setTextColor(context.getResources().getColor(
					Res.color.nd_text_color_99));
		}
		holder.nd_tv_account.setText(account);
		// The tag lets the shared delete listener tell which name's clear icon was tapped.
		holder.nd_iv_clear.setTag(account);
		holder.nd_iv_clear.setOnClickListener(accountItemDeleteListener);
		return rootView;
	}

	/**
	 * Holds a row's views so recycled rows skip the findViewById lookups.
	 */
	class LoginHistoryViewHolder {
		public ImageView nd_iv_icon;
		public TextView nd_tv_account;
		public ImageView nd_iv_clear;
	}
}
