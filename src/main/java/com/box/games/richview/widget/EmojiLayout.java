/*
 * Builds a paged emoji keyboard. It loads every emoji from EmojiData and splits them into grid
 * pages of twenty, each ending with a delete key. The pages go into a ViewPager with a matching
 * row of dot indicators. Tapping a cell calls insertText or deleteText on the RichEditor attached
 * through setEditTextSmile, and tapping that editor hides this panel. Pages and dots are built
 * once during construction, except in the layout editor preview.
 */
package com.box.games.richview.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.anthony.rvhelper.R;
import com.box.games.richview.RichEditor;
import com.box.games.richview.adapter.EmojiGridAdapter;
import com.box.games.richview.adapter.ViewPagerAdapter;
import com.box.games.richview.model.Emoji;
import com.box.games.richview.util.DisplayUtil2;
import com.box.games.richview.util.EmojiData;

import java.util.ArrayList;
import java.util.List;

public class EmojiLayout extends LinearLayout {
    ViewPager viewPager;
    LinearLayout faceIndicatorGroup, faceContainer, moreLayout;
    /**
     * Target editor; it stays null until setEditTextSmile is called, and grid taps are ignored
     * while it is null.
     */
    private RichEditor editTextSmile;
    /**
     * One dot per page, in the same order as the pager's pages; onPageSelected relies on that
     * match.
     */
    private ImageView[] indicators;
    private List<Emoji> emojis = new ArrayList<>();

    public EmojiLayout(Context context) {
        super(context);
        initViews(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_emoji_container, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.edittext_bar_vPager);
        faceIndicatorGroup = (LinearLayout) view.findViewById(R.id.edittext_bar_viewGroup_face);
        faceContainer = (LinearLayout) view.findViewById(R.id.edittext_bar_ll_face_container);
        moreLayout = (LinearLayout) view.findViewById(R.id.edittext_bar_more);
        // Skipped in the layout editor preview so that EmojiData loading and page inflation do not
        // run there.
        if(!isInEditMode()) {
            initPager();
        }
    }

    private void initPager() {
        int margin = DisplayUtil2.dpToPx(getContext(), 5.0F);
        int width = DisplayUtil2.dpToPx(getContext(), 5.0F);
        emojis.addAll(EmojiData.getAll());
        List<View> views = new ArrayList<>();
        // Page count rounds up so a partial last page is kept, e.g. 45 emojis give ceil(2.25) = 3
        // pages; with no emojis there are no pages and no dots.
        int count = (int) Math.ceil(emojis.size() / (double) 20);
        for (int i = 1; i <= count; i++) {
            views.add(createPage(i));
        }
        indicators = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            // These params, with a 5dp left gap, are the ones passed to addView, so they replace
            // the params set on the image view below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
            lp.setMargins(margin, 0, 0, 0);
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, width));
            indicators[i] = imageView;
            // Only the first dot starts focused, matching the pager's initial page 0.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            faceIndicatorGroup.addView(indicators[i], lp);
        }
        viewPager.setAdapter(new ViewPagerAdapter(views));
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * page is 1-based; index is the position of that page's first emoji in the full list.
     */
    private View createPage(int page) {
        View view = View.inflate(getContext(), R.layout.expression_gridview, null);
        LockGridView gridView = (LockGridView) view.findViewById(R.id.gridview);
        List<Emoji> subList = new ArrayList<>();
        int numberPerEmojiPage = 20;
        int index = (page - 1) * numberPerEmojiPage;
        // The last page takes whatever remains, e.g. page 3 of 45 emojis has index 40 and takes
        // items 40 to 44; the rounded-up page count keeps index below the list size, so subList
        // never starts past the end.
        if (index + numberPerEmojiPage >= emojis.size()) {
            subList.addAll(emojis.subList(index, emojis.size()));
        } else {
            subList.addAll(emojis.subList(index, index + numberPerEmojiPage));
        }
        // Every page ends with a delete cell, recognised in the click handler by the name del.
        subList.add(new Emoji("del", 0));
        EmojiGridAdapter adapter = new EmojiGridAdapter(getContext(), subList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes this page's subList through the adapter, so the last cell on
                // each page is the delete entry.
                String emoji = adapter.getItem(position).getName();
                if (editTextSmile != null) {
                    if (emoji.equals("del")) {
                        editTextSmile.deleteText();
                    } else {
                        editTextSmile.insertText(emoji);
                    }
                }
            }
        });
        return view;
    }

    public void hideSoftInput() {
        // The view's context must be an Activity, otherwise this cast throws.
        Activity activity = (Activity) getContext();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Hides only when the window is not already set to keep the keyboard hidden and some view
        // has focus to supply a window token.
        if (params.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInput2() {
        // setEditTextSmile must have been called first; focus is requested before asking the input
        // method to show the keyboard for the editor.
        editTextSmile.requestFocus();
        InputMethodManager manager = ((InputMethodManager) editTextSmile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.showSoftInput(editTextSmile, 0);
    }

    public EditText getEditTextSmile() {
        return editTextSmile;
    }

    public void setEditTextSmile(RichEditor smile) {
        this.editTextSmile = smile;
        // smile must not be null, since a listener is set on it at once; tapping the editor then
        // hides this whole panel.
        this.editTextSmile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {}

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int arg0) {
            // change dot
            for (int i = 0; i < indicators.length; i++) {
                // The selected dot is set focused and every other dot unfocused, so exactly one
                // dot is highlighted after each page change.
                indicators[arg0].setBackgroundResource(R.drawable.page_indicator_focused);
                if (arg0 != i) {
                    indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
            }
        }
    }
}
