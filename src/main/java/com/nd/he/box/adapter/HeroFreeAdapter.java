/*
 * Binds each HeroTable to a grid cell showing its icon and name, and opens HeroDetailActivity with
 * the hero's code when the cell is tapped.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.presenter.activity.HeroDetailActivity;

public class HeroFreeAdapter extends CommonAdapter<HeroTable> {

	public HeroFreeAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	protected void convert(CommonViewHolder holder, final HeroTable table, int position) {
		// A null item leaves a recycled cell's icon and name unchanged. It still gets a click
		// listener, which then does nothing.
		if(table != null){
			ImageView logo = holder.getView(R.id.herologo);
			logo.setClickable(false);
			holder.setImageUrl(logo, table.getIcon());
			holder.setText(R.id.heroname, table.getName());
		}
		//加点击事件
				holder.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(table != null){
							HeroDetailActivity.startActivty(context, table.getCode());
						}
						
					}
				}, holder.getConvertView());
	}

}
