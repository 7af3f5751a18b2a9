/*
 * Grid adapter for hot cities that shows each city's name and reuses cell views through a holder
 * kept in the view tag.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.database.table.CityTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市adapter
 */
public class HotCityGridAdapter extends BaseAdapter {
    private Context context;
    private List<CityTable> cities;

    @Override
    public Object getItem(int position) {
        // Delegates to getCity, so it shares its null and range behavior.
        return getCity(position);
    }

    public HotCityGridAdapter(Context context, List<CityTable> cities) {
        this.context = context;
        this.cities = cities;
        if (cities == null) {
            cities = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return cities == null ? 0 : cities.size();
    }

    public CityTable getCity(int index) {
        // Returns null only when the list is null; an out-of-range index still throws from
        // List.get.
        return cities == null ? null : cities.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than the city.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder holder;
        //重用convertView
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so grid layout params apply
            // while the grid adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_city_gridview,parent,false);
            holder = new HotCityViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(holder);
        } else {
            holder = (HotCityViewHolder) convertView.getTag();
        }
        // Reads the list directly rather than through getCity.
        holder.nameView.setText(cities.get(position).getName());
        return convertView;
    }

    public static class HotCityViewHolder {
        TextView nameView;
    }
}
