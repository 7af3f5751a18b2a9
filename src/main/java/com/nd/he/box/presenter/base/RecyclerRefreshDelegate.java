/*
 * Wraps a RecyclerView screen on top of PullRefreshDelegate, with the list view, an empty-state
 * layout and an optional HeaderFooterAdapter that wraps the real adapter. initViews finds the
 * views when findViewsEnabled is true, and initData installs a vertical list. The setAdapter
 * family installs the header wrapper whenever one has been built, and the raw adapter otherwise.
 * The empty state works in one of two ways: it swaps the visibility of the list and emptyLayout,
 * or, when emptyViewAsHeader is set, it inserts a generated TextView as a list header. In header
 * mode, setEmptyMessage must run before switchEmptyState(1), because only setEmptyMessage creates
 * that TextView.
 */
package com.nd.he.box.presenter.base;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.box.games.adapter.recycler.HeaderFooterAdapter;
import com.box.games.richview.util.DisplayUtil2;
import com.nd.he.box.R;
import com.nd.he.box.base.CosApp;

public abstract class RecyclerRefreshDelegate extends PullRefreshDelegate{
    /*横向线性布局**/
    public static final int LAYOUT_HORIZONTAL_LINEAR = 0;
    /*纵向线性布局**/
    public static final int LAYOUT_VERTICAL_LINEAR = 1;
    /*网格布局**/
    public static final int LAYOUT_GRID = 2;
    /*横向瀑布流**/
    public static final int LAYOUT_STAGGERED_HORIZONTAL = 3;
    /*纵向瀑布流**/
    public static final int LAYOUT_STAGGERED_VERTICAL = 4;

    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    /**
     * Stays null until setAdapterWithHeaders or initAdapterWithHeaders builds it. Once it is set,
     * bindAdapter installs it and ignores the adapter it is given.
     */
    public HeaderFooterAdapter headerFooterAdapter;

    /**
     * emptyTextView is never looked up in the layout. It exists only after setEmptyMessage runs in
     * header mode.
     */
    private TextView emptyMsgView,emptyTextView,bandingView;
    /**
     * While this is true, isEmpty returns true no matter how much data is loaded.
     */
    private boolean emptyViewAsHeader = false;//空状态文字作为头部

    /**
     * When false, initViews looks up no views, so recyclerView and the empty-state views stay
     * null until a subclass assigns them. With a null recyclerView, layout and adapter calls do
     * nothing.
     */
    public boolean findViewsEnabled = true;
    public boolean showEmptyHint = true;

    @Override
    public void initViews() {
        super.initViews();
        if (findViewsEnabled) {
            recyclerView = findView(R.id.recycler_view);
            emptyLayout = findView(R.id.ly_empty);
            emptyMsgView = findView(R.id.tv_empty_msg);
            bandingView = findView(R.id.tv_banding);
        }
    }

    @Override
    public void initData() {
        // Every screen starts with a vertical list. A subclass that needs another layout calls
        // setLayoutManager after super.initData() to replace it.
        super.initData();
        setLayoutManager(LAYOUT_VERTICAL_LINEAR, 0);
    }

    /**
     * recycle view 滑动监听器
     * @param recyclerView RecyclerView
     */
    private void addScrollListener(RecyclerView recyclerView) {
        if(recyclerView != null) {
            // Each layout call adds one more listener. initData followed by a subclass's own
            // setLayoutManager call leaves two listeners on the same view, and each of them pauses
            // or resumes the same Glide requests.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Image requests through the application-context Glide manager are paused
                    // during any drag or fling and resumed only when scrolling goes idle.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 开启图片加载
                        Glide.with(CosApp.context).resumeRequests();
                    } else {
                        // 关闭图片加载
                        Glide.with(CosApp.context).pauseRequests();
                    }
                }
            });
        }
    }

    /**
     * 设置LayoutManager
     *
     * @param recyclerView RecyclerView
     * @param type         布局类型
     *                     0 横向线性 1 纵向线性 2 网格布局 3, 4 瀑布流
     * @param spanCount    span 数量 线性类型 "0 1" 下传 0 ,type = 3,4 被当做span 满行数
     */
    private void setupLayoutManager(RecyclerView recyclerView, int type, int spanCount) {
        if (null != recyclerView) {
            recyclerView.setNestedScrollingEnabled(false);//关闭嵌套滚动
            // Declares that adapter changes never change the RecyclerView's own size, so
            // RecyclerView can skip re-measuring itself on item updates.
            recyclerView.setHasFixedSize(true);
            switch (type) {
                case LAYOUT_HORIZONTAL_LINEAR:
                    //横向线性
                    LinearLayoutManager llmh = new LinearLayoutManager(getContext());
                    llmh.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(llmh);
                    break;
                case LAYOUT_VERTICAL_LINEAR:
                    //纵向线性
                    LinearLayoutManager llmv = new LinearLayoutManager(getContext());
                    llmv.setOrientation(LinearLayoutManager.VERTICAL);
                    llmv.setSmoothScrollbarEnabled(true);
                    llmv.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(llmv);
                    break;
                case LAYOUT_GRID:
                    //网格布局
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
                    break;
                case LAYOUT_STAGGERED_HORIZONTAL:
                    //水平方向瀑布流
                    StaggeredGridLayoutManager sglmh = new StaggeredGridLayoutManager(spanCount,StaggeredGridLayoutManager.HORIZONTAL);
                    // This repeats the orientation already given to the constructor. Both layout
                    // managers use the same HORIZONTAL and VERTICAL values.
                    sglmh.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(sglmh);
                    break;
                case LAYOUT_STAGGERED_VERTICAL:
                    //垂直方向瀑布流
                    StaggeredGridLayoutManager sglmv = new StaggeredGridLayoutManager(spanCount,StaggeredGridLayoutManager.VERTICAL);
                    sglmv.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(sglmv);
                    break;
                default:
                    break;
            }
            //设置RecyclerView的滑动监听器
            addScrollListener(recyclerView);
        }
    }

    /**
     * 设置默认RecyclerView
     *
     * @param type      布局类型
     *                  {0 横向线性, 1 纵向线性, 2 网格布局, 3, 4 瀑布流}
     * @param spanCount span 数量 线性类型 "下传 0 即可" 。 type = 3, 4 被当做 span 满行数
     */
    public void setLayoutManager(int type, int spanCount) {
        // Applies to the recyclerView field, which is null before initViews or when
        // findViewsEnabled is false. In those cases the call does nothing.
        setupLayoutManager(recyclerView, type, spanCount);
    }

    /**
     * 设置 RecyclerView
     * @param recyclerView RecyclerView
     * @param type LayoutManager 类型
     * @param spanCount 跨度
     */
    public void applyLayout(RecyclerView recyclerView, int type, int spanCount) {
        // Lets a subclass give a second RecyclerView the same setup, including nested scrolling
        // off and the Glide scroll listener.
        setupLayoutManager(recyclerView, type ,spanCount);
    }

    /**
     * 设置默认 RecyclerView Adapter
     * @param adapter BaseRecyclerAdapter
     */
    public void setAdapter(BaseRecyclerAdapter adapter) {
        bindAdapter(recyclerView, adapter);
    }

    /**
     * When a header wrapper exists, it is installed in place of the adapter argument. The wrapper
     * still wraps whatever adapter was passed when it was first built.
     */
    public void bindAdapter(RecyclerView recyclerView, BaseRecyclerAdapter adapter) {
        if(null != recyclerView) {
            // 添加头后使用 headerFooterAdapter
            if(null != headerFooterAdapter) {
                recyclerView.setAdapter(headerFooterAdapter);
            } else {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * 设置默认的RecyclerView
     * @param adapter RecyclerView.Adapter
     */
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        // Installs the adapter directly and skips headerFooterAdapter even when headers have been
        // added.
        if(null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 添加带headerView的数据
     *
     * @param adapter 带添加数据Adapter
     * @param views   多个 headerView 可变参数
     */
    public void setAdapterWithHeaders(BaseRecyclerAdapter adapter, View... views) {
        if (null != adapter) {
            // The wrapper is built only once. Later calls with a different adapter only add
            // headers to the existing wrapper, which keeps its first adapter.
            if (null == headerFooterAdapter) {
                headerFooterAdapter = new HeaderFooterAdapter<>(adapter);
            }
            // 添加多个 headerView
            addHeaderViews(views);
            // By this point headerFooterAdapter is non-null, so setAdapter installs the wrapper
            // rather than the raw adapter.
            setAdapter(adapter);
        }
    }

    /**
     * [初始化 HeadFooterAdapter 并设置HeaderView]
     * @param adapter
     * @param views
     */
    public void initAdapterWithHeaders(BaseRecyclerAdapter adapter, View... views) {
        // Same as setAdapterWithHeaders but does not attach anything. The caller must later call
        // setAdapter or bindAdapter for the wrapper to appear in the list.
        if (null != adapter) {
            if (null == headerFooterAdapter) {
                headerFooterAdapter = new HeaderFooterAdapter<>(adapter);
            }
            // 添加多个 headerView
            addHeaderViews(views);
        }
    }

    /**
     * Only called after headerFooterAdapter has been created. Null entries are skipped, and an
     * empty varargs array adds nothing.
     */
    private void addHeaderViews(View... views) {
        if (views.length > 0) {
            for (View view : views) {
                if (null != view) {
                    headerFooterAdapter.addHeaderView(view);
                }
            }
        }
    }

    /**
     * 移除headerView
     * @param view
     */
    public void removeHeaderView(View view){
        if (null != headerFooterAdapter && null != view) {
            headerFooterAdapter.removeHeaderView(view);
        }
    }

    /**
     * 判断是否空
     * @return 是否为空
     */
    public boolean isEmpty() {
        // For example, after a plain setAdapter with no headers, headerFooterAdapter is null, so
        // this returns true even when the list has items.
        return emptyViewAsHeader || null == headerFooterAdapter || headerFooterAdapter.getDataCount() <= 0;
    }

    /**
     * 空状态文字是否作为头部
     */
    public void setEmptyViewAsHeader(boolean emptyViewAsHeader) {
        this.emptyViewAsHeader = emptyViewAsHeader;
    }

    /**
     * 切换空界面状态
     *
     * @param count 为 1 时显示空界面，否则显示列表
     */
    public void switchEmptyState(int count) {
        // Only a count of exactly 1 shows the empty state. Both 0 and 2 fall to the else branch
        // and show the list.
        if (count == 1) {
            if (emptyViewAsHeader && null != headerFooterAdapter) {
                // In header mode the list stays visible and the empty text becomes its first
                // header. That text is the TextView created by the latest setEmptyMessage call.
                headerFooterAdapter.addHeaderView(emptyTextView);
            } else {
                setViewVisible(recyclerView, false);
                setViewVisible(emptyLayout, true);
            }
        } else {
            setViewVisible(emptyLayout, false);
            setViewVisible(recyclerView, true);

            // The header is removed only once the wrapper has real data. An empty result keeps the
            // header even when the list is shown.
            if (emptyViewAsHeader && null != headerFooterAdapter && null != emptyTextView && headerFooterAdapter.getDataCount() > 0) {
                headerFooterAdapter.removeHeaderView(emptyTextView);
            }
        }
    }

    public void setShowEmptyHint(boolean showEmptyHint) {
        this.showEmptyHint = showEmptyHint;
    }

    /**
     * 显示空视图
     *
     * @param msgId 提示消息Id
     */
    public void showEmpty(int msgId) {
        // Passes showBanding false, so bandingView is hidden and bandingId is never read.
        setEmptyMessage(false, msgId, 0);
    }

    /**
     * 设置空视图文字
     *
     * @param showBanding 是否显示banding字段
     * @param emptyMsgId  空提示字段
     * @param bandingId   管理字段
     */
    public void setEmptyMessage(boolean showBanding, int emptyMsgId, int bandingId) {
        // A new TextView is built on every call, one third of the screen height tall; a 1920 px
        // screen gives 640 px. It is not attached here. switchEmptyState(1) adds it as a header.
        if (emptyViewAsHeader && null != headerFooterAdapter) {
            emptyTextView = new TextView(getContext());
            emptyTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil2.getScreenHeight(getContext())/3));
            emptyTextView.setText(getStringRes(emptyMsgId));
            emptyTextView.setGravity(Gravity.CENTER);
            // setTextSize with a single argument uses sp units, so this is 14sp.
            emptyTextView.setTextSize(14);
            emptyTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tv_gray_99));
        } else {
            // A message id of 0 clears the text instead of resolving a string resource.
            if (emptyMsgId != 0) {
                emptyMsgView.setText(getStringRes(emptyMsgId));
            } else {
                emptyMsgView.setText("");
            }
            if (showBanding) {
                setViewVisible(bandingView, true);
                // With a bandingId of 0 the view is shown but keeps whatever text it already had.
                if (bandingId != 0) {
                    bandingView.setText(getStringRes(bandingId));
                }
            } else {
                setViewVisible(bandingView, false);
            }
        }
    }

    public void setListBackgroundColor(int colorId) {
        // Unlike the other setters, this one does not check recyclerView for null.
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }
}
