/*
 * Shows city search results in a ListView, one name per row, from a list of CityTable records that
 * setCities can replace at any time. Rows reuse recycled views and keep the name TextView in a
 * ResultViewHolder stored as the view's tag.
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

import java.util.List;

public class ResultListAdapter extends BaseAdapter {

    private List<CityTable> cities;
    private Context context;

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public ResultListAdapter(Context mContext, List<CityTable> cities) {
        this.cities = cities;
        this.context = mContext;
    }

    public void setCities(List<CityTable> cities) {
        // With no list yet, the given list is adopted as it is. Otherwise its items are copied
        // into the existing list, so the list passed to the constructor is changed in place.
        if(this.cities == null) {
            this.cities = cities;
        }else{
            this.cities.clear();
            this.cities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    public CityTable getCity(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResultViewHolder viewHolder;
        // A new row is inflated and its holder attached only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_listview, parent, false);
            viewHolder = new ResultViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_result_listview_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResultViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(cities.get(position).getName());

        return convertView;
    }

    public static class ResultViewHolder {
        TextView nameView;
    }
}
