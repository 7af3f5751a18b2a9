/*
 * Turns one page of Emoji into square 32dp image cells for a grid. An entry named exactly "del"
 * shows the delete drawable instead of its own resource. Cells are reused through convertView, so
 * every call resets the image.
 */
package com.box.games.richview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.anthony.rvhelper.R;
import com.box.games.richview.model.Emoji;
import com.box.games.richview.util.DisplayUtil2;

import java.util.List;

/**
 * 一页表情的网格，名字为 "del" 的一项显示删除图标
 */
public class EmojiGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<Emoji> emojis;

    public EmojiGridAdapter(Context context, List<Emoji> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        // The list from the constructor is used as is, so later changes to it need
        // notifyDataSetChanged.
        return emojis.size();
    }

    @Override
    public Emoji getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be an ImageView built by this method.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = DisplayUtil2.dpToPx(context, 32);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        Emoji emoji = getItem(position);
        imageView.setImageResource("del".equals(emoji.getName()) ? R.drawable.maker_emoji_del : emoji.getResId());
        return imageView;
    }
}
