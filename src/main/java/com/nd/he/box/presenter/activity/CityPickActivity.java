/*
 * Lets the user pick a city and returns it to the caller as an activity result. The full city list
 * and the hot cities come from CityTable and feed the alphabetical list adapter; typing in the
 * search box fills a separate result list. Picking a city in either list goes through
 * returnResult, which sets RESULT_OK and finishes. Location is looked up at start, after a
 * permission check on Android 6.0 and later.
 */
package com.nd.he.box.presenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.he.box.R;
import com.nd.he.box.adapter.CityListAdapter;
import com.nd.he.box.adapter.ResultListAdapter;
import com.nd.he.box.database.table.CityTable;
import com.nd.he.box.model.entity.LocateState;
import com.nd.he.box.presenter.base.PerssionActivity;
import com.nd.he.box.utils.PerssionUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.CityPickDelegate;
import com.nd.he.box.widget.SideLetterBar;

import java.util.List;

public class CityPickActivity extends PerssionActivity<CityPickDelegate> implements TextWatcher {
    /**
     * The input key and the result key share the same string, so the city passed in and the city
     * returned sit under the same extra name.
     */
    public static final String CITY_MODEL = "picked_city";

    public static final String KEY_PICKED_CITY = "picked_city";
    public static final int REQUEST_CODE_OF_UPDATE = 3000;

    private List<CityTable> allCities;
    private List<CityTable> hotCities;

    private ResultListAdapter resultAdapter;
    private CityTable pickedCity;

    /**
     * Starts the picker for a result with the currently picked city; the caller gets the choice in
     * onActivityResult, under the request code it passed.
     */
    public static void startActivity(Activity activity, CityTable pickedCity, int requestCode) {
        Intent i = new Intent(activity, CityPickActivity.class);
        i.putExtra(CITY_MODEL, pickedCity);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected Class<CityPickDelegate> getDelegateClass() {
        return CityPickDelegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        pickedCity = (CityTable) getIntent().getSerializableExtra(CITY_MODEL);
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setTitleRes(R.string.select_city);
        allCities = CityTable.getAllCity();
        hotCities = CityTable.getHotCities();
        mCityAdapter = new CityListAdapter(this, allCities, hotCities);
        viewDelegate.setCityAdapter(mCityAdapter);

        // The result adapter starts with no cities; afterTextChanged fills it.
        resultAdapter = new ResultListAdapter(this, null);
        viewDelegate.setResultAdapter(resultAdapter);

        // Below Android 6.0, location runs at once; otherwise it runs here only when
        // requestPermissions returns true, and 5 is the request code for that permission request.
        if (PerssionUtil.isBelowMarshmallow()) {
            locationOfCity();
        } else if (PerssionUtil.requestPermissions(this, PerssionUtil.PERMISSIONS_LOCATION_PHONE, 5)) {
            locationOfCity();
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the side bar letter to a list position, and the list scrolls
                // there.
                int position = mCityAdapter.getPositionForLetter(letter);
                viewDelegate.scrollToPosition(position);
            }
        });
        viewDelegate.addTextWatchers(this, R.id.et_search);
        viewDelegate.setResultItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                CityTable city = resultAdapter.getCity(pos);
                returnResult(city);
            }
        });

        viewDelegate.setOnClickListener(this, R.id.iv_search_clear);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCitySelected(CityTable city) {
                returnResult(city);
            }

            @Override
            public void onRetryLocate() {
                // Retrying only resets the adapter's locate state to LOCATING, with no city.
                mCityAdapter.setLocateResult(LocateState.LOCATING, null);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // Clearing the text hides every search view, including any earlier results.
        if (TextUtils.isEmpty(keyword)) {
            viewDelegate.setViewVisible(viewDelegate.clearButton, false);
            viewDelegate.setViewVisible(viewDelegate.emptyView, false);
            viewDelegate.setViewVisible(viewDelegate.searchResultList, false);
        } else {
            viewDelegate.setViewVisible(viewDelegate.clearButton, true);
            // Only Chinese or pinyin input is searched; other input shows a toast and leaves the
            // result views as they were.
            if (StringUtil.isChineseText(keyword) || StringUtil.isPinyinText(keyword)) {
                viewDelegate.setViewVisible(viewDelegate.searchResultList, true);
                // The keyword is wrapped in '%' on both sides, so "bei" becomes "%bei%", the SQL
                // LIKE form for a match anywhere in the name.
                String inputName = "%" + keyword + "%";
                List<CityTable> cities = CityTable.getSeachCities(inputName);
                // With no match the empty view shows, and the adapter keeps its previous cities.
                if (cities == null || cities.size() == 0) {
                    viewDelegate.setViewVisible(viewDelegate.emptyView, true);
                } else {
                    viewDelegate.setViewVisible(viewDelegate.emptyView, false);
                    resultAdapter.setCities(cities);
                }
            } else {
                ToastUtil.show(R.string.city_seatch_content_error);
            }
        }
    }

    /**
     * Shows the city name as a toast, returns the city with RESULT_OK under KEY_PICKED_CITY and
     * closes the picker.
     */
    private void returnResult(CityTable city) {
        Toast.makeText(this, city.getName(), Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        data.putExtra(KEY_PICKED_CITY, city);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search_clear:
                viewDelegate.clearSearch();
                break;
        }
    }
}
