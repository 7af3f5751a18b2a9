/*
 * Adapts a list of pay records for display, one row per record showing the Pay91Bean amount, a
 * title made from the formatted count plus the product name, and the time with line breaks.
 * setItems swaps in a new list and addItems appends to the current one, both notifying the list.
 * Rows reuse their views through a tag-held ViewHolder.
 */
package com.nd.commplatform.mvp.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

import java.text.DecimalFormat;
import java.util.List;

public class ConsumesListAdapter extends BaseAdapter {

	public static class ViewHolder {
		public TextView mTitle;
		public TextView mMoney;
		public TextView mTime;
	}

	public ConsumesListAdapter(List<NdPayRecord> data) {
		mData = data;
	}

	/**
	 * When a different list is passed, the old list object is cleared before it is replaced, so
	 * any other holder of it sees it empty; passing the same instance keeps it intact.
	 */
	public void setItems(List<NdPayRecord> data) {
		if (mData != null && mData != data) {
			mData.clear();
		}

		mData = data;
		notifyDataSetChanged();
	}

	/**
	 * With no list yet the given one is adopted as is; otherwise its records are appended into the
	 * current list object.
	 */
	public void addItems(List<NdPayRecord> data) {
		if (mData == null) {
			mData = data;
		} else {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public NdPayRecord getItem(int position) {
		// Returns null for positions past the end instead of throwing.
		return (mData == null || position >= mData.size()) ? null : mData
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rootView = null;
		ViewHolder holder = null;

		if (convertView == null) {
			rootView = LayoutInflater.from(parent.getContext()).inflate(
					ThemeRes.layout.nd_more_records_item, parent, false);
			holder = new ViewHolder();
			holder.mTitle = (TextView) rootView
					.findViewById(Res.id.nd_type_text);
			holder.mMoney = (TextView) rootView
					.findViewById(Res.id.nd_money_text);
			holder.mTime = (TextView) rootView
					.findViewById(Res.id.nd_time_text);
			rootView.setTag(holder);
		} else {
			rootView = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		NdPayRecord bill = getItem(position);

		holder.mMoney.setText(bill.getPay91Bean() + "");
		// The "0.00" pattern always keeps two decimals: a count of 3 becomes "3.00" and 2.5
		// becomes "2.50".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String title = parent.getContext().getString(
				Res.string.nd_more_consumes_item_number,
				decimalFormat.format(bill.getCount()));
		holder.mTitle.setText(title + bill.getProductName());
		// Each space in the time becomes an HTML line break, so a time with one space between date
		// and clock splits over two lines.
		String bodyString = bill.getTime().replace(" ", "<br/>");
		holder.mTime.setText(Html.fromHtml(bodyString));

		return rootView;
	}

	private List<NdPayRecord> mData;
}
