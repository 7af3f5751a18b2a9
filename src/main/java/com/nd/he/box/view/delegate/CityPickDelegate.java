/*
 * View delegate for a city picker: a full city list with a side letter bar and an overlay letter,
 * plus a search box. The search result list, clear button and empty view are public fields, so
 * code outside this class switches them on and off while searching.
 */
package com.nd.he.box.view.delegate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.adapter.CityListAdapter;
import com.nd.he.box.adapter.ResultListAdapter;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.widget.SideLetterBar;

public class CityPickDelegate extends HeaderDelegate {
    private ListView allCityList;
    private SideLetterBar sideLetterBar;
    private TextView overlayText;

    public ListView searchResultList;
    public ImageView clearButton;
    private EditText searchEdit;

    public LinearLayout emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    public void initViews() {
        super.initViews();

        allCityList = (ListView) findView(R.id.listview_all_city);
        sideLetterBar = (SideLetterBar) findView(R.id.side_letter_bar);
        overlayText = (TextView) findView(R.id.tv_letter_overlay);
        // The overlay TextView is handed to the side letter bar right after both are found, so the
        // bar holds it from setup on.
        sideLetterBar.setOverlay(overlayText);
        searchEdit = (EditText) findView(R.id.et_search);
        clearButton = (ImageView) findView(R.id.iv_search_clear);
        searchResultList = (ListView) findView(R.id.listview_search_result);
        emptyView = (LinearLayout) findView(R.id.empty_view);
    }

    public void setCityAdapter(CityListAdapter adapter) {
        allCityList.setAdapter(adapter);
    }

    public void setResultAdapter(ResultListAdapter adapter) {
        searchResultList.setAdapter(adapter);
    }

    public void setLetterChangedListener(SideLetterBar.OnLetterChangedListener listener) {
        sideLetterBar.setOnLetterChangedListener(listener);
    }

    /**
     * Only the search result list gets this click listener; the full city list receives none here.
     */
    public void setResultItemClickListener(AdapterView.OnItemClickListener listener) {
        searchResultList.setOnItemClickListener(listener);
    }

    /**
     * setSelection jumps the full list to the given adapter position without smooth scrolling.
     */
    public void scrollToPosition(int position) {
        allCityList.setSelection(position);
    }

    /**
     * Resets the search state: it empties the text and hides the clear button, the empty view and
     * the result list. The full city list is left as it is.
     */
    public void clearSearch() {
        searchEdit.setText("");
        clearButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
    }

}
