/*
 * Adapter for a city picker list with three row kinds: a location row at position 0, a hot-city
 * grid at position 1, and alphabetical city rows after that. The constructor inserts two
 * placeholder entries into the given list for the first two slots. It also maps each first letter
 * to the position where its group starts, so getPositionForLetter can drive a letter index.
 * Location state arrives through setLocateResult, and taps on every row kind go to the single
 * OnCityClickListener.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.database.table.CityTable;
import com.nd.he.box.model.entity.LocateState;
import com.nd.he.box.utils.PinyinUtils;
import com.nd.he.box.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    /**
     * Matches the three values getItemViewType returns: 0, 1 and 2.
     */
    private static final int VIEW_TYPE_COUNT = 3;

    private Context context;
    private LayoutInflater inflater;
    private List<CityTable> cities;
    private List<CityTable> hotCities;
    private String[] initials;
    /**
     * Maps a first letter to the position of the first city with that letter. initials holds the
     * same letter only at those start positions and null elsewhere.
     */
    private HashMap<String, Integer> initialIndexMap;
    private OnCityClickListener listener;
    private int locateState = LocateState.LOCATING;
    private CityTable locatedCity;

    /**
     * State SUCCESS needs a non-null city, because getView reads its name.
     */
    public void setLocateResult(int locateState, CityTable locatedCity) {
        this.locateState = locateState;
        this.locatedCity = locatedCity;
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when no group starts with the letter, so callers must treat -1 as not found
     * before scrolling.
     */
    public int getPositionForLetter(String letter) {
        Integer index = initialIndexMap.get(letter);
        return index == null ? -1 : index;
    }

    public static class CityViewHolder {
        TextView letterView;
        TextView nameView;
    }

    public interface OnCityClickListener {

        void onRetryLocate();

        void onCitySelected(CityTable city);
    }

    /**
     * The given list is changed in place: two placeholder CityTable entries go in at indexes 0 and
     * 1, so the caller's list grows by two.
     */
    public CityListAdapter(Context context, List<CityTable> cities, List<CityTable> hotCities) {
        this.context = context;
        this.cities = cities;
        this.hotCities = hotCities;
        inflater = LayoutInflater.from(context);

        if (cities == null) cities = new ArrayList<CityTable>();
        if (hotCities == null) hotCities = new ArrayList<CityTable>();
        cities.add(0, new CityTable(context.getString(R.string.position), "0"));
        cities.add(1, new CityTable(context.getString(R.string.hot), "1"));
        int size = cities.size();

        initialIndexMap = new HashMap<>();
        initials = new String[size];
        // One pass records a position whenever an entry's first letter differs from the previous
        // entry's. E.g. if positions 2, 3 and 4 start with A, A and B, the map gets A at 2 and B
        // at 4.
        for (int i = 0; i < size; i++) {
            String quanpin = PinyinUtils.getFirstLetter(cities.get(i).getQuanPin());
            // Index 0 compares against an empty string, so the first entry's letter is recorded.
            String lastQuanpin = i < 1 ? "" : PinyinUtils.getFirstLetter(
                    cities.get(i - 1).getQuanPin());
            if (!TextUtils.equals(quanpin, lastQuanpin)) {
                initialIndexMap.put(quanpin, i);
                initials[i] = quanpin;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 each have their own type, and every later position is type 2.
        return position < 2 ? position : VIEW_TYPE_COUNT - 1;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public CityTable getCity(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Types 0 and 1 ignore convertView and inflate a new view each time, so their state is rebuilt
     * on every call. Only type 2 reuses recycled views through the tag holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                convertView = inflater.inflate(R.layout.item_locate_city, parent, false);
                ViewGroup locateContainer = (ViewGroup) convertView.findViewById(R.id.layout_locate_container);
                LinearLayout locateLayout = (LinearLayout) convertView.findViewById(R.id.layout_locate);
                TextView locatedCityView = (TextView) convertView.findViewById(R.id.tv_located_city);
                TextView seekFailView = (TextView) convertView.findViewById(R.id.tv_seek_fail);
                switch (locateState) {
                    case LocateState.LOCATING:
                        locateLayout.setVisibility(View.VISIBLE);
                        seekFailView.setVisibility(View.GONE);
                        locatedCityView.setText(context.getString(R.string.locating));
                        break;
                    case LocateState.FAILED:
                        locateLayout.setVisibility(View.GONE);
                        seekFailView.setVisibility(View.VISIBLE);
                        break;
                    case LocateState.SUCCESS:
                        locateLayout.setVisibility(View.VISIBLE);
                        seekFailView.setVisibility(View.GONE);
                        locatedCityView.setText(locatedCity.getName());
                        break;
                }
                // The container responds only in FAILED (retry) and SUCCESS (pick the located
                // city). Taps while LOCATING do nothing.
                locateContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (locateState == LocateState.FAILED) {
                            if (listener != null) listener.onRetryLocate();
                        } else if (locateState == LocateState.SUCCESS) {
                            if (listener != null)
                                listener.onCitySelected(locatedCity);
                        }
                    }
                });
                break;
            case 1:
                convertView = inflater.inflate(R.layout.item_hot_city, parent, false);
                WrapHeightGridView hotCityGrid = (WrapHeightGridView) convertView.findViewById(R.id.gridview_hot_city);
                // A new grid adapter is built on each bind, and the grid's click handler looks up
                // the city in it by grid position.
                final HotCityGridAdapter hotCityAdapter = new HotCityGridAdapter(context, hotCities);
                hotCityGrid.setAdapter(hotCityAdapter);
                hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null)
                            listener.onCitySelected(hotCityAdapter.getCity(position));
                    }
                });
                break;
            case 2:
                CityViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_city_listview, parent, false);
                    holder = new CityViewHolder();
                    holder.letterView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }
                if (position >= 1) {
                    final CityTable city = cities.get(position);
                    if (city != null) {
                        holder.nameView.setText(city.getName());
                        // The letter header shows only on the first city of each letter group, the
                        // same rule the constructor used to build initialIndexMap.
                        String quanpin = PinyinUtils.getFirstLetter(cities.get(position).getQuanPin());
                        String lastQuanpin = position < 1 ? "" : PinyinUtils.getFirstLetter(cities.get(position - 1).getQuanPin());
                        if (!TextUtils.equals(quanpin, lastQuanpin)) {
                            holder.letterView.setVisibility(View.VISIBLE);
                            holder.letterView.setText(quanpin);
                        } else {
                            holder.letterView.setVisibility(View.GONE);
                        }
                    }
                    // The click target is the name text, not the whole row. A null city is passed
                    // to the listener as is.
                    holder.nameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onCitySelected(city);
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns off every callback.
     */
    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }
}
