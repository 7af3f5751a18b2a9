/*
 * Groups PVE heroes by star level (5, then 4, then 3) into sections of a pinned-header list, where
 * each child row holds up to five heroes. buildSections counts heroes per level into two parallel
 * lists, starLevels and starCounts, that back the group and row counts; it runs in the constructor
 * and again on every notifyDataSetChanged, so updateHeroes regroups the new list. getChildView
 * turns a group and row position into an index into the hero list by summing the counts of earlier
 * groups, which relies on the list being ordered 5-star, then 4-star, then 3-star. Tapping a hero
 * cell hides the soft keyboard and opens that hero's detail screen by code.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.games.pinnedheaderlistview.PinnedSectionAdapter;
import com.nd.he.box.R;
import com.nd.he.box.database.table.PVEHeroTable;
import com.nd.he.box.presenter.activity.PVEHeroDetailActivity;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.ResConverUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按星级分组显示英雄列表(PVE)
 */
public class PVEHeroListAdapter extends PinnedSectionAdapter implements View.OnClickListener {

    private final LayoutInflater inflater;
    private Context context;
    private List<PVEHeroTable> heroes;

    /**
     * Star levels that have at least one hero, in descending order; index i pairs with index i of
     * starCounts.
     */
    private List<Integer> starLevels;
    //value is heroCount of each starLevel
    private ArrayList<Integer> starCounts;

    public PVEHeroListAdapter(List<PVEHeroTable> heroes, Context context) {
        inflater = LayoutInflater.from(context);
        this.heroes = heroes;
        this.context = context;
        buildSections();
    }

    public void updateHeroes(List<PVEHeroTable> heroes) {
        this.heroes = heroes;
        notifyDataSetChanged();
    }

    public void buildSections() {
        // <hero_stars,hero_count>
        starLevels = new ArrayList<>();
        starCounts = new ArrayList<>();
        int four;
        int three;
        int five;
        // Heroes with a star level other than 3, 4 or 5 are not counted and get no section.
        three = four = five = 0;

        if (heroes != null && heroes.size() > 0) {
            for (PVEHeroTable pveHeroTable : heroes) {
                if (pveHeroTable.getStar_num() == 5) {
                    five++;
                }
                if (pveHeroTable.getStar_num() == 4) {
                    four++;
                }
                if (pveHeroTable.getStar_num() == 3) {
                    three++;
                }
            }
        }
        // Empty levels are skipped, so group positions stay compact: with no 4-star heroes, group
        // 1 is the 3-star section.
        if (five != 0) {
            starLevels.add(5);
            starCounts.add(five);
        }
        if (four != 0) {
            starLevels.add(4);
            starCounts.add(four);
        }
        if (three != 0) {
            starLevels.add(3);
            starCounts.add(three);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return starLevels == null ? 0 : starLevels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int rows = 0;
        if (starCounts != null) {
            int children = starCounts.get(groupPosition);
            // Ceiling division by five cells per row: 12 heroes give 12 / 5 = 2 plus 1 for the
            // remainder, so 3 rows; 10 heroes give exactly 2.
            rows = children / 5 + (children % 5 == 0 ? 0 : 1);//default number is 5 ,one line has five heroes

        }
        return rows;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PVEHeroTable pveHeroTable;
        // The holder is created once per inflated row and afterwards taken back from the view's
        // tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_heroes_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        //one line has five heroes
        int pos = 0;
        // Heroes of earlier groups come first in the list, so their counts are summed to find
        // where this group starts. Example: counts [3, 7], group 1, row 1 gives 3 + 1 * 5 = 8.
        for (int i = 0; i < groupPosition; i++) {
            pos += starCounts.get(i);
        }
        //use pos to get child 0,1,2,3,4
        pos += childPosition * 5;
        //refresh herogrid view
        for (int i = 0; i < 5; i++) {
            // Cells past the group's last hero are hidden; in the example, cells 0 and 1 show list
            // entries 8 and 9 (group slots 5 and 6 of 7), while cells 2 to 4 are hidden and lose
            // their listener.
            if ((childPosition * 5 + i) < starCounts.get(groupPosition)) {
                holder.logoViews[i].setVisibility(View.VISIBLE);
                holder.nameViews[i].setVisibility(View.VISIBLE);
                pveHeroTable = heroes.get(pos + i);
                holder.nameViews[i].setText(pveHeroTable.getName());
                ImageUtil.loadImage(context, pveHeroTable.getIcon(), holder.logoViews[i]);
                // The hero is stored on the cell's tag so the shared onClick can find it.
                holder.gridViews[i].setTag(pveHeroTable);
                holder.gridViews[i].setOnClickListener(this);
            } else {
                holder.logoViews[i].setVisibility(View.GONE);
                holder.nameViews[i].setVisibility(View.GONE);
                holder.gridViews[i].setOnClickListener(null);
            }
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_heroes_pve_head, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder)convertView.getTag();
        }

        // The header draws this group's star level as its row of stars.
        ResConverUtil.showHeroStars(context, holder.starsLayout, starLevels.get(groupPosition));
        return convertView;
    }

    @Override
    public int getItemViewTypeCount() {
        // Matches the two layouts inflated here: the star header and the five-cell hero row.
        return 2;
    }

    /**
     * Holds a row's five cells with their logo and name views, gathered into index-aligned arrays
     * so getChildView can loop over cells 0 to 4.
     */
    public static class ViewHolder {
        private View gridCell1;
        private View gridCell2;
        private View gridCell3;
        private View gridCell4;
        private View gridCell5;

        private ImageView logo1;
        private TextView nameText1;
        private ImageView logo2;
        private TextView nameText2;
        private ImageView logo3;
        private TextView nameText3;
        private ImageView logo4;
        private TextView nameText4;
        private ImageView logo5;
        private TextView nameText5;

        private View[] gridViews = new View[5];
        private ImageView[] logoViews = new ImageView[5];
        private ImageView[] badgeImages = new ImageView[5];
        private TextView[] nameViews = new TextView[5];
        ViewHolder(View convertView) {
            gridCell1 = convertView.findViewById(R.id.grid1);
            gridCell2 = convertView.findViewById(R.id.grid2);
            gridCell3 = convertView.findViewById(R.id.grid3);
            gridCell4 = convertView.findViewById(R.id.grid4);
            gridCell5 = convertView.findViewById(R.id.grid5);

            logo1 = (ImageView) gridCell1.findViewById(R.id.herologo);
            // Logos are made non-clickable so taps reach the enclosing cell, which carries the
            // click listener.
            logo1.setClickable(false);
            nameText1 = (TextView) gridCell1.findViewById(R.id.heroname);
            logo2 = (ImageView) gridCell2.findViewById(R.id.herologo);
            logo2.setClickable(false);
            nameText2 = (TextView) gridCell2.findViewById(R.id.heroname);
            logo3 = (ImageView) gridCell3.findViewById(R.id.herologo);
            logo3.setClickable(false);
            nameText3 = (TextView) gridCell3.findViewById(R.id.heroname);
            logo4 = (ImageView) gridCell4.findViewById(R.id.herologo);
            logo4.setClickable(false);
            nameText4 = (TextView) gridCell4.findViewById(R.id.heroname);
            logo5 = (ImageView) gridCell5.findViewById(R.id.herologo);
            logo5.setClickable(false);
            nameText5 = (TextView) gridCell5.findViewById(R.id.heroname);

            gridViews[0] = gridCell1;
            gridViews[1] = gridCell2;
            gridViews[2] = gridCell3;
            gridViews[3] = gridCell4;
            gridViews[4] = gridCell5;
            logoViews[0] = logo1;
            logoViews[1] = logo2;
            logoViews[2] = logo3;
            logoViews[3] = logo4;
            logoViews[4] = logo5;
            nameViews[0] = nameText1;
            nameViews[1] = nameText2;
            nameViews[2] = nameText3;
            nameViews[3] = nameText4;
            nameViews[4] = nameText5;
        }
    }

    public static class HeaderViewHolder {
        LinearLayout starsLayout;
        HeaderViewHolder(View convertView) {
            starsLayout = (LinearLayout) convertView.findViewById(R.id.ly_starts);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag was set in getChildView; only cells that show a hero have this listener.
        PVEHeroTable heroTable = (PVEHeroTable)v.getTag();
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the tapped view's window token before the detail screen
        // opens.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        PVEHeroDetailActivity.startActivty(context, heroTable.getCode());
    }

    @Override
    public void notifyDataSetChanged() {
        // Sections are rebuilt before the base notification so the counts the list reads next
        // match the current heroes.
        buildSections();
        super.notifyDataSetChanged();
    }
}
