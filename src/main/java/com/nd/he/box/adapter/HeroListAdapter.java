/*
 * Shows heroes in a pinned-section list grouped by type, five to a row. buildSections counts
 * heroes of types 1, 2 and 3 and creates one section per non-empty type, in that order.
 * getChildView finds a row's heroes by adding up the counts of earlier sections and then adding
 * childPosition*5. This only works if the heroes list is already sorted into that same type order.
 * Tapping a cell hides the soft keyboard and opens the hero's detail screen. notifyDataSetChanged
 * is overridden to rebuild the sections, so setHeroes and any other refresh keep the counts in
 * step with the list.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.games.pinnedheaderlistview.PinnedSectionAdapter;
import com.nd.he.box.R;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.presenter.activity.HeroDetailActivity;
import com.nd.he.box.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HeroListAdapter extends PinnedSectionAdapter implements View.OnClickListener {
    /**
     * Must be ordered type 1, then 2, then 3 for the index arithmetic in getChildView. Heroes of
     * any other type are not counted in any section.
     */
    private List<HeroTable> heroes;
    private final LayoutInflater inflater;
    private List<String> sectionTitles;
    private ArrayList<Integer> sectionCounts;
    private Context context;
    private boolean pendingRefresh = false;
    /**
     * When true, every bound cell shows the purchased badge in place of the activity and new
     * badges. It takes effect on the next bind.
     */
    private boolean purchasedMode = false;

    private static final int TYPE_ITEM  = 0;
    private static final int TYPE_HEADER  = 1;

    /**
     * Sections are built right away, so context must be non-null here, because buildSections reads
     * string resources.
     */
    public HeroListAdapter(List<HeroTable> heroes, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.heroes = heroes;
        this.context = context;
        buildSections();
    }

    /**
     * The notify call goes through the override below, so the sections are rebuilt for the new
     * list.
     */
    public void setHeroes(List<HeroTable> heroes) {
        this.heroes = heroes;
        notifyDataSetChanged();
    }

    //Build the heroes sections
    public void buildSections() {
        // Fresh lists on every call, so counts never add up across rebuilds.
        sectionTitles = new ArrayList<String>();
        sectionCounts = new ArrayList<Integer>();
        // Example: types [1,1,2,3,3,3] give ll=2, mj=1 and zl=3. That yields three sections in the
        // order lltype (2), mjtype (1), zltype (3).
        int zl = 0,mj = 0,ll = 0;
        if(heroes != null && heroes.size() > 0){
            for(HeroTable entity : heroes){
                if(entity.getType() == 1){//力量
                    ll++;
                }
                if(entity.getType() == 2){//敏捷
                    mj++;
                }
                if(entity.getType() == 3){//智力
                    zl++;
                }
            }
        }
        // An empty type gets no section, so group indexes shift. With no type-2 heroes, for
        // example, group 1 is the zltype section.
        if(ll != 0){
            sectionTitles.add(context.getResources().getString(R.string.lltype));
            sectionCounts.add(ll);
        }
        if(mj != 0){
            sectionTitles.add(context.getResources().getString(R.string.mjtype));
            sectionCounts.add(mj);
        }
        if(zl != 0){
            sectionTitles.add(context.getResources().getString(R.string.zltype));
            sectionCounts.add(zl);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Rows are bound straight from heroes by index, so no child object is returned.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return sectionTitles == null ? 0 : sectionTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if(sectionCounts != null){
            // Rows per section are the count divided by five, rounded up. Example: 12 heroes give
            // 12/5 = 2 plus 1 for the remainder, so 3 rows; 10 heroes give exactly 2.
            count = sectionCounts.get(groupPosition) / 5 + (sectionCounts.get(groupPosition) % 5 == 0 ? 0 : 1);
        }
        return count;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_heroes_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: with section counts [2,1,3], groupPosition 2 and childPosition 0 give dataIndex
        // 2+1+0 = 3, so this row shows heroes 3 to 5.
        int dataIndex  = 0;
        for (int i = 0; i <groupPosition; i++) {
            dataIndex += sectionCounts.get(i);
        }
        dataIndex += childPosition * 5;

        for(int idx = 0; idx < 5; idx ++){

            // Cells past the end of the section are hidden. Example: in a section of 3, row 0
            // fills cells 0 to 2 and hides cells 3 and 4.
            if((childPosition * 5 + idx) < sectionCounts.get(groupPosition)){
                holder.heroLogos[idx].setVisibility(View.VISIBLE);
                holder.heroNames[idx].setVisibility(View.VISIBLE);

                HeroTable entry = heroes.get(dataIndex + idx);
                bindHeroBadges(entry, holder.gridCells[idx]);//绑定图标状态
                holder.heroNames[idx].setText(entry.getName());
                ImageUtil.loadImage(context,entry.getIcon(),holder.heroLogos[idx]);
                // The HeroTable tag is what onClick reads to find which hero was tapped.
                holder.gridCells[idx].setTag(entry);
                holder.gridCells[idx].setOnClickListener(this);
            }else{
                // Badges in unused cells are hidden explicitly, because a recycled row may still
                // show badges from an earlier bind.
                holder.gridCells[idx].findViewById(R.id
                        .activity_weekfree_iv).setVisibility(View.GONE);
                holder.gridCells[idx].findViewById(R.id.is_new).setVisibility(View.GONE);
                holder.gridCells[idx].findViewById(R.id.iv_purchased).setVisibility(View.GONE);
                holder.heroLogos[idx].setVisibility(View.GONE);
                holder.heroNames[idx].setVisibility(View.GONE);
                holder.gridCells[idx].setOnClickListener(null);
            }
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_heroes_head, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.titleView.setText(sectionTitles.get(groupPosition));
        return convertView;
    }

    /**
     * Two view types: section headers and five-cell item rows.
     */
    @Override
    public int getItemViewTypeCount() {
        return 2;
    }

    public static class HeaderViewHolder {
        TextView titleView;
        HeaderViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.heroheadtv);
        }
    }

    /**
     * Holds the five cells of a row in arrays, so index idx matches a cell's position within the
     * row. Each logo is made non-clickable so taps fall through to the cell's own listener.
     */
    public static class ViewHolder{
        private View[] gridCells = new View[5];
        private ImageView[] heroLogos       = new ImageView[5];
        private ImageView[] gridBadges      = new ImageView[5];//图标集合
        private TextView[] heroNames        = new TextView[5];

        private View gridCell1;
        private View gridCell2;
        private View gridCell3;
        private View gridCell4;
        private View gridCell5;

        private ImageView heroLogo1;
        private TextView heroName1;
        private ImageView heroLogo2;
        private TextView heroName2;
        private ImageView heroLogo3;
        private TextView heroName3;
        private ImageView heroLogo4;
        private TextView heroName4;
        private ImageView heroLogo5;
        private TextView heroName5;


        ViewHolder(View convertView) {
            gridCell1 = convertView.findViewById(R.id.grid1);
            gridCell2 = convertView.findViewById(R.id.grid2);
            gridCell3 = convertView.findViewById(R.id.grid3);
            gridCell4 = convertView.findViewById(R.id.grid4);
            gridCell5 = convertView.findViewById(R.id.grid5);
            heroLogo1 = (ImageView) gridCell1.findViewById(R.id.herologo);
            heroLogo1.setClickable(false);
            heroName1 = (TextView) gridCell1.findViewById(R.id.heroname);
            heroLogo2 = (ImageView) gridCell2.findViewById(R.id.herologo);
            heroLogo2.setClickable(false);
            heroName2 = (TextView) gridCell2.findViewById(R.id.heroname);
            heroLogo3 = (ImageView) gridCell3.findViewById(R.id.herologo);
            heroLogo3.setClickable(false);
            heroName3 = (TextView) gridCell3.findViewById(R.id.heroname);
            heroLogo4 = (ImageView) gridCell4.findViewById(R.id.herologo);
            heroLogo4.setClickable(false);
            heroName4 = (TextView) gridCell4.findViewById(R.id.heroname);
            heroLogo5 = (ImageView) gridCell5.findViewById(R.id.herologo);
            heroLogo5.setClickable(false);
            heroName5 = (TextView) gridCell5.findViewById(R.id.heroname);
            gridCells[0] = gridCell1;
            gridCells[1] = gridCell2;
            gridCells[2] = gridCell3;
            gridCells[3] = gridCell4;
            gridCells[4] = gridCell5;

            heroLogos[0] = heroLogo1;
            heroLogos[1] = heroLogo2;
            heroLogos[2] = heroLogo3;
            heroLogos[3] = heroLogo4;
            heroLogos[4] = heroLogo5;

            heroNames[0] = heroName1;
            heroNames[1] = heroName2;
            heroNames[2] = heroName3;
            heroNames[3] = heroName4;
            heroNames[4] = heroName5;


        }
    }

    @Override
    public void onClick(View v) {
        // Only cells that hold a hero get this listener, so the tag here is the HeroTable set in
        // getChildView.
        HeroTable t = (HeroTable) v.getTag();

        // The keyboard is hidden with the tapped view's window token before navigating to the
        // detail screen.
        InputMethodManager sm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        sm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   //收起软键盘
        HeroDetailActivity.startActivty(context, t.getCode());
    }



    /**
     * In purchased mode only the purchased badge is shown; the activity and new badges are not
     * touched and keep their previous state. Otherwise the purchased badge is hidden, and each of
     * the other two badges is shown or hidden from isActivity and isNew.
     */
    private void bindHeroBadges(HeroTable table, View cell) {

        ImageView purchaseImageView = (ImageView) cell.findViewById(R.id.iv_purchased);

        if(purchasedMode){

            purchaseImageView.setVisibility(View.VISIBLE);

        }else{
            purchaseImageView.setVisibility(View.GONE);
            ImageView freeImageView = (ImageView) cell.findViewById(R.id.activity_weekfree_iv);
            ImageView newImageView = (ImageView) cell.findViewById(R.id.is_new);
            //判断是否需要显示"新"或"本周TIP"图标
            if (table.isActivity()) {
                freeImageView.setImageResource(R.drawable.heros_activity);
                freeImageView.setVisibility(View.VISIBLE);
            } else {
                freeImageView.setVisibility(View.GONE);
            }
            if (table.isNew()) {
                newImageView.setImageResource(R.drawable.heros_new);
                newImageView.setVisibility(View.VISIBLE);
            } else {
                newImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Sections are rebuilt before notifying, so group and child counts already match the
        // current heroes when the list queries them again.
        buildSections();
        super.notifyDataSetChanged();
    }

    /**
     * Only stores the flag; call notifyDataSetChanged so visible cells are bound again with the
     * new mode.
     */
    public void setPurchasedMode(boolean mode)
    {
        purchasedMode = mode;
    }
}
