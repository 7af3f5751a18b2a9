/*
 * Drives a discovery screen with three tabs: a hero list that can be searched and filtered, this
 * week's free heroes, and an item list. onLazyLoad shows every hero from HeroTable and starts a
 * background download of a script file, then pulls a comma list of hero codes out of its text with
 * regexes. Filter buttons flip boolean flags and ask the delegate to refilter. Keyword input is
 * cleaned and routed by mEtType, which the tab listener sets to 0 for heroes and 1 for items,
 * while lastKeyword stops the same keyword from running the search twice.
 */
package com.nd.he.box.presenter.fragment;

import android.os.AsyncTask;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.nd.he.box.R;
import com.nd.he.box.adapter.HeroFreeAdapter;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.callback.TouchListener;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.database.table.ItemTable;
import com.nd.he.box.presenter.activity.MainActivity;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.view.delegate.DiscoveryFragDelegate;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoveryFragment extends BaseFragment<DiscoveryFragDelegate> implements TextWatcher,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Last keyword handled by afterTextChanged. Because it starts as null, the first callback
     * always counts as a change, even for empty text, since "".equals(null) is false.
     */
    private String lastKeyword = null;
    private HeroFreeAdapter freeAdapter;
    /**
     * One toggle per filter button. Each click flips its flag, and hasAnyFilter() reports whether
     * any flag is set.
     */
    boolean isJz = false, isYc = false, isTj = false, isKz = false, isYz = false, isTk = false, isHq = false,
            isBf = false;
    /**
     * Picks which list the keyword searches: 0 for heroes, which is the default, and 1 for items.
     * The week-free tab leaves it unchanged, so typing there still searches the list of the
     * previously chosen tab.
     */
    private int mEtType;

    @Override
    protected Class<DiscoveryFragDelegate> getDelegateClass() {
        return DiscoveryFragDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        freeAdapter = new HeroFreeAdapter(activity, R.layout.item_heroes);
        MobclickAgent.onEvent(getActivity(), "hero_yx");
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        getHeroData();
        getWeekFreeHero();
    }

    private void getHeroData() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewDelegate.setHeroList(HeroTable.getAllHero());
            }
        });
    }


    private void getWeekFreeHero() {
        // Each call starts a new task, so selecting the week-free tab again downloads the file
        // again. The download runs off the main thread, and the parsing in onPostExecute runs on
        // it.
        new DownloadJSFileTask().execute(AppConfig.WEEK_FREE_HERO_URL);
    }

    /**
     * 使用AsyncTask方式
     */
    private class DownloadJSFileTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return readHeroJsFile(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // readHeroJsFile returns an empty string when nothing could be read, and in that case
            // the current week-free list stays as it is.
            if (!StringUtil.isEmpty(result)) {
                String regEx;
                Pattern pWeek = Pattern.compile("var update =(.*);");
                Matcher mWeek = pWeek.matcher(result);
                // Stays false when no update line is found, so the new array is chosen. Otherwise
                // today's MMdd text and the captured value are both parsed as integers, and the
                // old array is selected only when today's value is smaller.
                boolean useOld = false;
                if (mWeek.find()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
                    String todayInfo = sdf.format(new Date());
                    String weekEnd = mWeek.group(1);
                    useOld = Integer.parseInt(todayInfo) < Integer.parseInt(weekEnd);
                }
                if (useOld) {
                    // [ =]* accepts any run of spaces and equals signs after the name. The greedy
                    // (.*) takes everything up to the last ] on that same line, because . does not
                    // match the newline that readHeroJsFile appends after each line.
                    regEx = "var heroZmOld[ =]*\\[(.*)\\]"; // 提取旧英雄正则
                } else {
                    regEx = "var heroZmNew[ =]*\\[(.*)\\]"; // 提取新英雄正则
                }
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(result); // 提取英雄数组
                if (matcher.find()) {
                    result = matcher.group(1);
                    if (StringUtil.isEmpty(result)) return;
                    // The bracket contents are split on commas without trimming, so "a,b,c" gives
                    // three codes, while "a, b" gives "a" and " b" with its leading space.
                    List<HeroTable> heroList = HeroTable.getWeekFreeHero(result.split(","));
                    // The view may already be gone when the download finishes, and a null delegate
                    // skips the update.
                    if(viewDelegate!=null)
                    viewDelegate.setFreeHeroList(freeAdapter, heroList);
                }
            }
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.jzbtn1);
        viewDelegate.setOnClickListener(this, R.id.ycbtn1);
        viewDelegate.setOnClickListener(this, R.id.tjbtn1);
        viewDelegate.setOnClickListener(this, R.id.hqbtn1);
        viewDelegate.setOnClickListener(this, R.id.bfbtn1);
        viewDelegate.setOnClickListener(this, R.id.kzbtn1);
        viewDelegate.setOnClickListener(this, R.id.yzbtn1);
        viewDelegate.setOnClickListener(this, R.id.tkbtn1);
        viewDelegate.setOnClickListener(this, R.id.clear_input);
        viewDelegate.setOnClickListener(this, R.id.tv_change_item, R.id.tv_change_item_2);
        viewDelegate.addKeywordWatcher(this);
        viewDelegate.setOnTabCheckedListener(this);
        ((MainActivity) getActivity()).setTouchListener(new TouchListener() {
            // Touches that the host activity reports are handed to the delegate. The cast above
            // requires the host to be a MainActivity.
            @Override
            public void onTouchEvent(MotionEvent event) {
                viewDelegate.handleTouchOutside(event);
            }
        });
    }


    /**
     * 读取js文件中的数据到String
     *
     * @param path
     * @return String 文件内容
     */
    public static String readHeroJsFile(String path) {
        // Starts empty and grows line by line. If an exception stops the read, the method returns
        // whatever was read so far, or an empty string when nothing was read.
        String fileContent = "";
        HttpURLConnection connection = null;
        InputStream inStream = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect(); //数据进行网络请求加载
            inStream = connection.getInputStream();

            if (inStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(
                        inStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = "";
                fileContent = "";
                while ((line = reader.readLine()) != null) {
                    // readLine drops line endings, and appending \n keeps lines apart so the
                    // regexes in onPostExecute still match within single lines.
                    fileContent += line + "\n";
                }
                inStream.close();
            }
        } catch (Exception e) {

        } finally {
            // Runs on every path, so the stream is closed and the connection released even after a
            // failure. Errors from close are ignored.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return fileContent;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int resId = v.getId();
        // Every filter branch follows the same steps: flip its flag, pass it to the matching
        // delegate filter, mark the button selected or not, then refilter the hero list with
        // hasAnyFilter.
        if (resId == R.id.jzbtn1) {
            isJz = !isJz;
            viewDelegate.setJzFilter(isJz);
            viewDelegate.setViewSelected(isJz, v);
            searchOfThread();
        } else if (resId == R.id.ycbtn1) {
            isYc = !isYc;
            viewDelegate.setYcFilter(isYc);
            viewDelegate.setViewSelected(isYc, v);
            searchOfThread();
        } else if (resId == R.id.tjbtn1) {
            isTj = !isTj;
            viewDelegate.setMoveToFilter(isTj);
            viewDelegate.setViewSelected(isTj, v);
            searchOfThread();
        } else if (resId == R.id.kzbtn1) {
            isKz = !isKz;
            viewDelegate.setControlFilter(isKz);
            viewDelegate.setViewSelected(isKz, v);
            searchOfThread();

        } else if (resId == R.id.yzbtn1) {
            isYz = !isYz;
            viewDelegate.setRunForGankFilter(isYz);
            viewDelegate.setViewSelected(isYz, v);
            searchOfThread();
        } else if (resId == R.id.tkbtn1) {
            isTk = !isTk;
            viewDelegate.setTankFilter(isTk);
            viewDelegate.setViewSelected(isTk, v);
            searchOfThread();
        } else if (resId == R.id.hqbtn1) {
            isHq = !isHq;
            viewDelegate.setLongAfterFilter(isHq);
            viewDelegate.setViewSelected(isHq, v);
            searchOfThread();
        } else if (resId == R.id.bfbtn1) {
            isBf = !isBf;
            viewDelegate.setBombFilter(isBf);
            viewDelegate.setViewSelected(isBf, v);
            searchOfThread();
        } else if (resId == R.id.clear_input) {
            viewDelegate.onClearClick(0);
        } else if (resId == R.id.tv_change_item) {
            viewDelegate.toggleChangeItem();
        } else if (resId == R.id.tv_change_item_2) {
            // The label is read before switchChangeItem is called, and the load follows that
            // earlier label. If it was the final-item text, all items are loaded; otherwise the
            // final-item groups are loaded.
            String text = viewDelegate.getChangeItemText();
            viewDelegate.switchChangeItem(text);
            if (getActivity().getString(R.string.final_item).equals(text)) {
                getAllItems();
            } else {
                getFinalItemData();
            }
        }
    }

    private void searchOfThread() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewDelegate.filterHeroes(hasAnyFilter());
            }
        });
    }

    private void getAllItems() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewDelegate.setItemList(ItemTable.getAllItems(), true);
            }
        });
    }

    public boolean hasAnyFilter() {
        return isJz || isYc || isTj || isKz || isYz || isTk || isHq || isBf;
    }

    private void getFinalItemData() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds four groups, each from a fixed list of item codes, and passes them to
                // setItemGroups in this order. Each selection must have as many placeholders as
                // codes: five for each of the first three groups and three for the last.
                List<ItemTable> jdjj = ItemTable
                        .getFinalItem("code=? or code=? or code=? or code=? or code=?",
                                "10065", "10237", "10047", "10127", "10115");
                List<ItemTable> finalattack = ItemTable
                        .getFinalItem("code=? or code=? or code=? or code=? or code=?",
                                "12313", "12310", "10228", "10083", "12305");
                List<ItemTable> magic = ItemTable
                        .getFinalItem("code=? or code=? or code=? or code=? or code=?",
                                "10048", "10069", "10300", "10257", "10265");
                List<ItemTable> spoil = ItemTable
                        .getFinalItem("code=? or code=? or code=?", "10087", "10097",
                                "10085");
                viewDelegate.setItemGroups(jdjj, finalattack, magic, spoil);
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
        String content = s.toString().trim();
        if (content.length() != 0) {
            // Matches runs of characters that are neither ASCII letters nor CJK ideographs from
            // U+4E00 to U+9FA5. Digits, spaces and punctuation are therefore stripped, so "ab 1c"
            // becomes "abc", and the cleaned text is passed back through setKeyword.
            String regExp = "[^a-zA-Z\u4e00-\u9fa5]+";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(content);
            if (m.find()) {
                content = content.replaceAll(regExp, "").trim();
                Log.e("sgl", "ss-----");
                viewDelegate.setKeyword(content);
            }

            // Text made only of stripped characters, such as "12", is empty by this point but
            // still takes this branch: the clear button shows and the search runs with click set
            // to false.
            if (!content.equals(lastKeyword)) {
                Log.e("sgl", "ff-----");
                viewDelegate.showClearButton();
                searchByContent(false);
                lastKeyword = content;
            }
        } else {
            // An emptied box hides the clear button and searches with click set to true, which on
            // the item tab reloads a full list.
            if (!content.equals(lastKeyword)) {
                viewDelegate.hideClearButton();
                searchByContent(true);
                lastKeyword = content;
            }
        }
    }

    /**
     * click is true only when the keyword is empty. On the item tab, it then reloads the list
     * named by the change-item label; otherwise the delegate filters the items. The change-item
     * toggle is clickable only while the keyword is empty.
     */
    private void searchByContent(final boolean click) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mEtType == 0) {
                    viewDelegate.filterHeroes(hasAnyFilter());
                } else if (mEtType == 1) {
                    MobclickAgent.onEvent(getActivity(), "item_search");
                    if (click) {
                        String text = viewDelegate.getChangeItemText();
                        if (getActivity().getString(R.string.final_item).equals(text)) {
                            getFinalItemData();
                        } else {
                            getAllItems();
                        }
                    } else {
                        viewDelegate.filterItems();
                    }
                    viewDelegate.setChangeItemClickable(click);
                }
            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.rbTabHero) {
            MobclickAgent.onEvent(getActivity(), "hero_yx");
            // Switching to the hero tab only changes which list later keystrokes search; the
            // current keyword is not applied again here.
            mEtType = 0;
            viewDelegate.showHeroSearch();
        } else if (checkedId == R.id.rbTabWeekFree) {
            MobclickAgent.onEvent(getActivity(), "hero_zm");
            getWeekFreeHero();
            viewDelegate.hideAll();
        } else if (checkedId == R.id.rbTabItem) {
            MobclickAgent.onEvent(getActivity(), "hero_wp");
            mEtType = 1;
            // If a keyword is present, it is cleared instead of loading items here. Otherwise the
            // full item list is loaded directly.
            if (!StringUtil.isEmpty(viewDelegate.getKeyword())) {
                viewDelegate.clearKeyword();
            } else {
                getAllItems();
            }
            viewDelegate.showItemSearch();

        }
    }
}
