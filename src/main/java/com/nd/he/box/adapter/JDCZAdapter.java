/*
 * Binds each ItemTable to a cell showing its icon and name through the shared CommonAdapter base,
 * and opens the item's detail screen when the cell is tapped.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.database.table.ItemTable;
import com.nd.he.box.presenter.activity.ItemDetailActivity;

import java.util.List;

public class JDCZAdapter extends CommonAdapter<ItemTable> {
    public JDCZAdapter(Context context, List<ItemTable> data, int item_layout_id) {
        super(context, data, item_layout_id);
    }

    @Override
    protected void convert(CommonViewHolder holder, final ItemTable item, int position) {
        // A null entry leaves the recycled cell exactly as it was last bound.
        if (item != null) {
            ImageView herologo = (ImageView) holder.getView(R.id.herologo);
            holder.setImageUrl(herologo, item.getIcon());
            // The logo does not take taps, so they reach the listener set on the whole cell below.
            herologo.setClickable(false);
            holder.setText(R.id.heroname, item.getName());
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured item is the one bound at this position, so each cell opens its
                    // own entry.
                    ItemDetailActivity.startActivty(context, item);
                }

            }, holder.getConvertView());
        }
    }
}
