/*
 * Lists the user's consumption records month by month, one page at a time. A ConsumesPresenter
 * supplies the title, the month label and both adapters, and this dialog passes clicks, pull-up
 * refreshes and scroll positions back to it. The arrow, the month label and a space view each
 * toggle a hidden month list, and picking a month tells the presenter and hides the list again.
 * Pulling up at the end of the list requests the next page, and requestComplete ends both the
 * refresh and the loading indicator. The presenter is created before initView because initView
 * calls initTitle.
 */
package com.nd.commplatform.mvp.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.mvp.iview.IConsumesView;
import com.nd.commplatform.mvp.presenter.ConsumesPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.widget.pulltorefresh.PullToRefreshBase;
import com.nd.commplatform.widget.pulltorefresh.PullToRefreshListView;

/**
 * 账户设置-ConsumesDialog
 * 
 */
public class ConsumesDialog extends BaseDialog implements IConsumesView,
		android.view.View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Rotated 180 degrees while the month list is open and 0 while it is closed.
	 */
	private ImageView mIvPullDown;

	private View mMonthsPopView;
	private ListView mMonthsListView;

	private ListView mConsumeListView;
	private TextView mMonthLabelTv;

	private TextView mEmptyTv;

	// the listview display data in pages
	private PullToRefreshListView mPrListView;

	private ConsumesPresenter mPresenter;
	
	/**
	 * Shown together with the month list; tapping it closes the list.
	 */
	private View mSpaceView;

	public ConsumesDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ThemeRes.layout.nd_dialog_consumes);

		// Must exist before initView, which calls mPresenter.initTitle.
		mPresenter = new ConsumesPresenter(this);

		initView();
		bindClickEvent();
		initData();
	}

	private void initData() {
		// The month list is set up before the first records request.
		mPresenter.initMonthsList();
		mPresenter.requestData();
	}

	private void bindClickEvent() {
		mIvPullDown.setOnClickListener(this);

		mMonthsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPresenter.selectMonths(position);

				// The list is open when a month is tapped, so passing true hides it.
				changeMonthsPopVewVisibility(getMonthsPopVewVisibility());
			}
		});

		mConsumeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPresenter.selectConsumes(position);
			}
		});
		mConsumeListView.setOnScrollListener(this);
		mSpaceView.setOnClickListener(this);
		mMonthLabelTv.setOnClickListener(this);
	}

	private void initView() {
		mIvPullDown = (ImageView) findViewById(Res.id.nd_iv_pull_down);

		mMonthsPopView = findViewById(Res.id.nd_month_list_layout);
		// Starts hidden, which matches the arrow's unrotated state.
		mMonthsPopView.setVisibility(View.GONE);
		mMonthsListView = (ListView) findViewById(Res.id.nd_month_list);
		mMonthLabelTv = (TextView) findViewById(Res.id.nd_month_lable_tv);

		mPresenter.initTitle();

		mPrListView = (PullToRefreshListView) findViewById(Res.id.nd_listview_template);
		// Only pulling from the end is active, so only onPullUpToRefresh fires; setRefreshEnable
		// can turn it off.
		mPrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPrListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// do nothing
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPresenter.requestNextData();
					}
				});

		// Adapters, row clicks and scroll events go to the inner ListView, not the pull-to-refresh
		// wrapper.
		mConsumeListView = mPrListView.getRefreshableView();
		
		mSpaceView = findViewById(Res.id.nd_consumes_space);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each of the three views toggles the list, because the visibility passed in is the state
		// to leave.
		if (id == Res.id.nd_iv_pull_down || id == Res.id.nd_month_lable_tv
				|| id == Res.id.nd_consumes_space) {
			changeMonthsPopVewVisibility(getMonthsPopVewVisibility());
		}
	}

	/**
	 * 隐藏或显示月份选择控件
	 * @param state 隐藏或显示月份选择控件
	 */
	public void changeMonthsPopVewVisibility(boolean state) {
		// state is whether the list is visible now: true hides it and turns the arrow to 0
		// degrees, false shows it and turns the arrow to 180. Example: with the list open, a tap
		// passes true, and the list and space view become GONE.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Before API 11 there is no setRotation, so a zero-length rotation that keeps its end
			// state is used instead.
			RotateAnimation animation = new RotateAnimation(0f, state ? 0f
					: 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(0);
			animation.setFillAfter(true);
			mIvPullDown.startAnimation(animation);
		} else {
			setRotaionSdk11(state);
		}
		mMonthsPopView.setVisibility(state ? View.GONE : View.VISIBLE);
		// The space view is always shown and hidden together with the month list.
		mSpaceView.setVisibility(state ? View.GONE : View.VISIBLE);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setRotaionSdk11(boolean state) {
		mIvPullDown.setRotation(state ? 0 : 180);
	}

    //判断月份显示条是否可见
	public boolean getMonthsPopVewVisibility() {
		return mMonthsPopView.getVisibility() == View.VISIBLE;
	}

	@Override
	public int getTitleId() {
		return Res.string.nd_more_consume_detail_title;
	}

	@Override
	public void setMonthsListAdapter(BaseAdapter adapter) {
		mMonthsListView.setAdapter(adapter);
	}

	@Override
	public void setMonthLabel(String text) {
		mMonthLabelTv.setText(text);
	}
	

	@Override
	public void setConsumesListAdapter(BaseAdapter adapter) {
		mConsumeListView.setAdapter(adapter);
	}

	@Override
	public void requestComplete() {// 数据加载或更新完毕
		// Runs after the first load and after each next page.
		hideLoading();
		mPrListView.onRefreshComplete();
	}

	@Override
	public void setRefreshEnable(boolean enable) { // 判断是否可以上翻加载更多
		// true restores PULL_FROM_END; false sets DISABLED, so no more onPullUpToRefresh calls
		// arrive.
		if (enable) {
			mPrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} else {
			mPrListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	@Override
	public TextView getTitleTv() {
		// mTitleTv is the title view inherited from BaseDialog.
		return mTitleTv;
	}
	

	@Override
	public void showEmpty(String tips) {
		// The empty view is built once, sized to the list's current width and registered with the
		// pull-to-refresh list; later calls only make it visible again. Both paths then set the
		// tip text.
		if (mEmptyTv == null) {
			mEmptyTv = new TextView(getContext());
			mEmptyTv.setTextColor(getContext().getResources().getColor(
					Res.color.nd_text_color_99));
			// getWidth returns 0 if the list has not been laid out yet.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mPrListView.getWidth(),
					LinearLayout.LayoutParams.MATCH_PARENT);
			mEmptyTv.setGravity(Gravity.CENTER);
			mEmptyTv.setLayoutParams(params);
			mPrListView.setEmptyView(mEmptyTv);
		} else {
			mEmptyTv.setVisibility(View.VISIBLE);
		}
		mEmptyTv.setText(tips);
	}

	@Override
	public void hideEmpty() {
		// Does nothing before the first showEmpty call.
		if (mEmptyTv != null) {
			mEmptyTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Passes the index of the first visible row on every scroll callback.
		mPresenter.scrollTop(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
