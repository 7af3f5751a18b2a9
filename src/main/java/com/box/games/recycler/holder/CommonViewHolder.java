/*
 * RecyclerView holder that keeps the row's context and a cache of its child views by id. getView
 * looks a child up once with findViewById and serves it from the cache after that. The setters go
 * through getView and return this so calls can be chained. The image setters start Glide loads
 * with the stored context.
 */
package com.box.games.recycler.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * RecyclerView 通用 ViewHolder：按 id 缓存控件，并提供常用的设置方法。
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    /**
     * Glide.with uses this context, so image loads are tied to it rather than to the view.
     */
    private final Context context;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public static CommonViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating with attachToRoot false leaves attaching to RecyclerView while keeping the
        // parent's layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id is cached as null, and null reads as not cached, so the next call
            // searches again.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false uses GONE, so the hidden view takes up no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageUrl(int viewId, String url) {
        return setImageUrl((ImageView) getView(viewId), url, 0);
    }

    public CommonViewHolder setImageUrl(int viewId, String url, int placeholder) {
        return setImageUrl((ImageView) getView(viewId), url, placeholder);
    }

    public CommonViewHolder setImageUrl(ImageView view, String url) {
        return setImageUrl(view, url, 0);
    }

    public CommonViewHolder setImageUrl(ImageView view, String url, int placeholder) {
        RequestOptions options = new RequestOptions();
        // Zero means no placeholder or error image.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(view);
        return this;
    }

    public CommonViewHolder setOnClickListener(View.OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            // Missing ids are skipped here, while setText and the other setters throw on them.
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
        return this;
    }

    /**
     * Overload for views already in hand, such as ones fetched earlier with getView. Null entries
     * are skipped.
     */
    public CommonViewHolder setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
        return this;
    }
}
