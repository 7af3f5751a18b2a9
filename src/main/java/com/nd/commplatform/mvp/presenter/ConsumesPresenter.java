/*
 * Loads the user's pay records month by month over the last six months and feeds them to
 * IConsumesView. initMonthsList must run first: it builds the month labels and query values and
 * selects the current month, and requestData, requestNextData and selectMonths read these.
 * requestData starts a month at page 1; requestNextData pages through that month and, once every
 * reported record is listed, moves to the next older month. Each request gets a new CallBackParam
 * kept in mCallBackParam; ConsumesCallBack drops replies whose parameter is no longer the latest
 * and rolls back page and month on errors.
 */
package com.nd.commplatform.mvp.presenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.mvp.adapter.ConsumesListAdapter;
import com.nd.commplatform.mvp.iview.IConsumesView;
import com.nd.commplatform.mvp.view.ConsumesDetailDialog;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.phone.model.BindPhoneFlow;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.ND2UIUtil;

import java.util.List;
import java.util.Vector;

public class ConsumesPresenter {
	
	private IConsumesView mConsumesView;
	
	private ConsumesListAdapter mConsumeListAdapter;	
	
	private MonthsListAdapter mMonthsAdapter;
	
	/**
	 * Display labels for the six months, newest first, parallel to mItemValueList. mItemValueList
	 * holds the matching query values, the year followed by a two-digit month, and mMonthIndex
	 * selects from both.
	 */
	private Vector<String> mItemList;
	
	private Vector<String> mItemValueList;
	
	/**
	 * Parameters of the latest request; each callback compares its own parameter object with this
	 * one by identity to drop stale replies.
	 */
	private CallBackParam mCallBackParam;
	
	private String mCurrMonth;
	
	private int mMonthIndex;
	
	/**
	 * Sum of the totals reported on page 1 of each loaded month; requestNextData compares the
	 * adapter's item count with it to tell when the loaded months are used up.
	 */
	private int mSum;
	
	private int mPageNo;
	
	private static int PAGE_SIZE = 10;
	
	public ConsumesPresenter(IConsumesView mIConsumesView) {
		super();
		this.mConsumesView = mIConsumesView;
	}

	/**
	 * Uses the cached bound number if there is one. Otherwise it queries the bind info and sets
	 * the title afterwards only if a number is then available, whatever the result code.
	 */
	public void initTitle() {
		final TextView titleTv = mConsumesView.getTitleTv();
		String phoneNo = BindPhoneFlow.getPhoneNo();
		if (TextUtils.isEmpty(phoneNo)) {
			BindPhoneFlow.searchBindInfo(mConsumesView.getContext() , new BindPhoneFlow.SearchListener() {
				@Override
				public void onFinish(int resultCode, String message) {
					String phoneNumber = BindPhoneFlow.getPhoneNo();
					if (!TextUtils.isEmpty(phoneNumber)) {
						titleTv.setText(phoneNumber + mConsumesView.getContext().getString(mConsumesView.getTitleId()));
					}
				}
			});
		} else {
			titleTv.setText(phoneNo + mConsumesView.getContext().getString(mConsumesView.getTitleId()));
		}
	}

	public void initMonthsList() {
		int currYear = ND2UIUtil.getServerYear();
		// The server month is treated as 0-based (0..11): it is shown as month + 1 and wraps to 11.
		int currMonth = ND2UIUtil.getServerMonth();

		mItemList = new Vector<String>();
		mItemValueList = new Vector<String>();
		int year = currYear;
		int month = currMonth;
		// Six entries, newest first. Starting at month = 1 gives months 2, 1, then 12, 11, 10, 9 of
		// the previous year.
		for(int i = 0 ; i < 6; i++){
			mItemList.add(mConsumesView.getContext().getString(Res.string.nd_more_recharges_month_records_view_by_format, year, month + 1));
			// A month index of 2 gives a label for month 3 and a value of the year followed by
			// "03".
			mItemValueList.add(year + getNumStr(month + 1));
			month--;
			if (month < 0) {
				year--;
				month = 11;
			}
		}
		
		mMonthsAdapter = new MonthsListAdapter(mItemList);
		mConsumesView.setMonthsListAdapter(mMonthsAdapter);
		mConsumesView.setMonthLabel(mConsumesView.getContext().getString(Res.string.nd_more_recharges_month_records_view_by_format, currYear, currMonth + 1));
		mMonthIndex = 0;
		mCurrMonth = mItemValueList.get(mMonthIndex);
	}

	/**
	 * Starts over at page 1 of the selected month and clears the loaded records and the running
	 * total. Previous and requested fields equal the current state, so a failure leaves page and
	 * month unchanged. Refresh is re-enabled because requestNextData turns it off after the last
	 * month.
	 */
	public void requestData() {
		mPageNo = 1;
		mSum = 0;
		if (mConsumeListAdapter != null) {
			mConsumeListAdapter.setItems(null);
		}
		mConsumesView.showLoading();
		mConsumesView.setRefreshEnable(true);
		NdPagination pg = new NdPagination();
		pg.setPageIndex(mPageNo);
		pg.setPageSize(PAGE_SIZE);
		NdCommplatformSdk inst = NdCommplatformSdk.getInstance();
		
		mCallBackParam = new CallBackParam();
		mCallBackParam.requestedPageNo = mPageNo;
		mCallBackParam.previousPageNo = mPageNo;
		mCallBackParam.requestedMonthIndex = mMonthIndex;
		mCallBackParam.previousMonthIndex = mMonthIndex;
		inst.getPayRecordByMonth(pg, mConsumesView.getContext(), mCurrMonth, new ConsumesCallBack(mCallBackParam));
	}

	/**
	 * 请求更多数据
	 */
	public void requestNextData() {
		// Page size 10, month total 15: the first reply lists 10 and sets mSum to 15, so this asks
		// for page 2. Once 15 are listed, 15 >= 15 and the month index moves on. Past the sixth
		// month it shows the no-more-data toast and disables refresh.
		int previousPageNo = mPageNo;
		int previousMonthIndex = mMonthIndex;
		
		if (mConsumeListAdapter != null && mConsumeListAdapter.getCount() >= mSum) {
			if (mMonthIndex + 1 < mItemValueList.size()) {
				mPageNo = 1;
				mMonthIndex++;
				mCurrMonth = mItemValueList.get(mMonthIndex);
			} else {
				mConsumesView.requestComplete();
				HttpToast.showToast(mConsumesView.getContext(), Res.string.nd_no_more_data);
				mConsumesView.setRefreshEnable(false);
				return;
			}
		} else if (mConsumeListAdapter == null) {
			if (mMonthIndex + 1 < mItemValueList.size()) {
				mPageNo = 1;
				mMonthIndex++;
				mConsumesView.setMonthLabel(mItemList.get(mMonthIndex));
				mCurrMonth = mItemValueList.get(mMonthIndex);
			} else {
				mConsumesView.requestComplete();
				HttpToast.showToast(mConsumesView.getContext(), Res.string.nd_no_more_data);
				mConsumesView.setRefreshEnable(false);
				return;
			}
		} else {
			mPageNo++;
		}

		mCallBackParam = new CallBackParam();
		mCallBackParam.requestedPageNo = mPageNo;
		// The previous fields keep the page and month from before this advance, so a failed
		// response can roll back to them.
		mCallBackParam.previousPageNo = previousPageNo;
		mCallBackParam.requestedMonthIndex = mMonthIndex;
		mCallBackParam.previousMonthIndex = previousMonthIndex;
		NdPagination pg = new NdPagination();
		pg.setPageIndex(mPageNo);
		pg.setPageSize(PAGE_SIZE);
		NdCommplatformSdk.getInstance().getPayRecordByMonth(pg, mConsumesView.getContext(), mCurrMonth, new ConsumesCallBack(mCallBackParam));
	}
	
	/**
	 * 选择月份
	 */
	public void selectMonths(int pos) {
		// Ignores any position outside the list, and also any call made before initMonthsList.
		if (mItemList == null || pos < 0 || pos >= mItemList.size()) {
			return;
		}
		mConsumesView.setMonthLabel(mItemList.get(pos));
		mMonthIndex = pos;
		mCurrMonth = mItemValueList.get(mMonthIndex);
		requestData();
	}
	
	public void selectConsumes(int pos) {
		if (mConsumeListAdapter == null) {
			return;
		}
		NdPayRecord ndPayRecord = mConsumeListAdapter.getItem(pos);
		if (ndPayRecord != null) {
			// The view is hidden before the detail dialog opens; the dialog receives the record as
			// its single NdPayRecord argument.
			mConsumesView.hide();

			DialogManager.showDialog(ConsumesDetailDialog.class, 
					mConsumesView.getActivityContext(),
					new Class[] { NdPayRecord.class }, 
					new Object[] { ndPayRecord });
		}
	}
	
	public void scrollTop(int pos) {
		if (mConsumeListAdapter == null) {
			return;
		}
		NdPayRecord ndPayRecord = mConsumeListAdapter.getItem(pos);
		if (ndPayRecord != null) {
			String time = ndPayRecord.getTime();	
			if (!TextUtils.isEmpty(time)) {
				// The time is split on "-" and its first two parts are read as year and month,
				// already 1-based, unlike the 0-based server month in initMonthsList.
				String[] strs = time.split("-");
				if (strs != null && strs.length > 1) {
					mConsumesView.setMonthLabel(mConsumesView.getContext().getString(Res.string.nd_more_recharges_month_records_view_by_format, Integer.parseInt(strs[0]), Integer.parseInt(strs[1])));
				}
			}
		}
	}
	
	/***
	 * 月份是个位数时，返回加'0'字符串
	 */
	private String getNumStr(int num) {
		// Pads to two digits: 3 gives "03", 12 gives "12".
		if (num < 10) {
			return "0" + num;
		} else {
			return String.valueOf(num);
		}
	}

	private class ConsumesCallBack extends NdCallbackListener<NdPageList<NdPayRecord>> {
		
		private CallBackParam mParam;
		
		public ConsumesCallBack(CallBackParam param) {
			mParam = param;
		}

		@Override
		public void callback(int code, NdPageList<NdPayRecord> ndPageList) {
			// 若返回消息与最终请求相应不一致，则不做处理
			if (mCallBackParam != mParam) {
				return;
			}
			if (code == 0) {
				// An empty reply does not move on to another month. If records are already listed
				// it only shows a toast; otherwise it shows the empty page with this month's
				// no-records text.
				if (ndPageList == null 
						|| ndPageList.getTotalCount() == 0 
						|| ndPageList.getList() == null 
						|| ndPageList.getList().isEmpty()) {
					// 显示当月没有消费记录提示
					if (mItemValueList != null 
							&& mMonthIndex < mItemList.size()) {
						String text = mItemList.get(mMonthIndex) + "没有消费记录";
						if (mConsumeListAdapter != null 
								&& mConsumeListAdapter.getCount() != 0) {
							HttpToast.showToast(mConsumesView.getContext(), text);
						} else {
							// 刷新标签
							mConsumesView.setMonthLabel(mItemList.get(mMonthIndex));
							// 显示无记录页面
							mConsumesView.showEmpty(text);
						}
					}	
					mConsumesView.requestComplete();
					return;
				}
				mConsumesView.hideEmpty();
				// A missing or empty adapter is replaced with one built from this page; otherwise
				// the page is appended.
				if (mConsumeListAdapter == null || mConsumeListAdapter.getCount() == 0) {
					mConsumeListAdapter = new ConsumesListAdapter(ndPageList.getList());
					mConsumesView.setConsumesListAdapter(mConsumeListAdapter);
				} else {
					mConsumeListAdapter.addItems(ndPageList.getList());
				}
				// Only page 1 adds to mSum, so each month's total is counted once.
				if (ndPageList.getPagination().getPageIndex() == 1){
					mSum += ndPageList.getTotalCount();
				}
			} else {
				// On failure the page and month roll back to the values saved before the request,
				// and the label follows.
				HttpToast.showResponseToast(this, mConsumesView.getContext(), code);
				mPageNo = mParam.previousPageNo;
				mMonthIndex = mParam.previousMonthIndex;
				mConsumesView.setMonthLabel(mItemList.get(mMonthIndex));
				mCurrMonth = mItemValueList.get(mMonthIndex);
			}
			mConsumesView.requestComplete();
		}
	}
	
	public static class MonthsListViewHolder {
		public TextView nd_month_value;
	}
	
	public static class MonthsListAdapter extends BaseAdapter {
		
		private List<String> mList;
		
		public MonthsListAdapter(List<String> list) {
			mList = list;
		}
		
		public void setList(List<String> list) {
			mList = list;
		}
		
		@Override
		public int getCount() {
			if (mList == null) return 0;
			return mList.size();
		}

		@Override
		public String getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MonthsListViewHolder monthsListViewHolder;

			// Rows are inflated once and their TextView is cached in a holder on the tag, so
			// recycled views skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(ThemeRes.layout.nd_consumes_month_list_item, parent, false);
				monthsListViewHolder = new MonthsListViewHolder();
				monthsListViewHolder.nd_month_value = (TextView) convertView.findViewById(Res.id.nd_content);
				convertView.setTag(monthsListViewHolder);
			} else {
				monthsListViewHolder = (MonthsListViewHolder) convertView.getTag();
			}
			String content = this.getItem(position);
			monthsListViewHolder.nd_month_value.setText(content);

			return convertView;
		}

	}
	

	/**
	 * previous* hold the page and month to restore if the request fails.
	 */
	private static class CallBackParam {

		public int requestedPageNo;
		
		public int previousPageNo;
		
		public int requestedMonthIndex;
		
		public int previousMonthIndex;
		
	}

}
