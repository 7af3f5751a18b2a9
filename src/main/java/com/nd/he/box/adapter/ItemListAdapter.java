/*
 * Groups ItemTable entries into sections by use_type (values 1 to 5) and shows each section as a
 * pinned header followed by rows of up to five icon-and-name cells. buildSections counts the items
 * of each type and records a title and count only for types that occur, in fixed type order.
 * getChildView finds an item by adding up the counts of earlier sections, so the items list must
 * hold each section's items together and in that same type order. updateItems swaps the list, and
 * when its flag is set, notifyDataSetChanged rebuilds the sections before the list refreshes.
 * Tapping a cell hides the soft keyboard and opens the detail screen for the item stored in that
 * cell's tag.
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
import com.nd.he.box.database.table.ItemTable;
import com.nd.he.box.presenter.activity.ItemDetailActivity;
import com.nd.he.box.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:PinnedHeaderListView适配器
 */
public class ItemListAdapter extends PinnedSectionAdapter implements View.OnClickListener {

    /**
     * getItemViewTypeCount reports two types to match these constants, but getChildType returns
     * TYPE_ITEM for every child.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * sectionTitles and sectionCounts are parallel lists: index i holds group i's header text and
     * how many items it contains.
     */
    private ArrayList<String> sectionTitles;
    private ArrayList<Integer> sectionCounts;
    /**
     * Flat list read by offset in getChildView; each section's items must sit together, in the
     * same order as the sections.
     */
    private List<ItemTable> items;
    private Context context;
    /**
     * Set by updateItems and read by notifyDataSetChanged to decide whether to recompute the
     * sections from the new items.
     */
    private boolean rebuildOnChange;
    private boolean dirty = false;

    /**
     * Uses the given sections unchanged; their counts must match how the items are laid out, or
     * getChildView reads the wrong items or runs past the list.
     */
    public ItemListAdapter(Context context, List<ItemTable> items, ArrayList<String> sectionTitles, ArrayList<Integer> sectionCounts) {
        this.context = context;
        this.items = items;
        this.sectionTitles = sectionTitles;
        this.sectionCounts = sectionCounts;
    }

    /**
     * context is assigned before buildSections runs, because buildSections reads the section
     * titles from string resources.
     */
    public ItemListAdapter(List<ItemTable> items, Context context) {
        this.items = items;
        this.context = context;
        this.buildSections();
    }

    /**
     * Replaces the titles without refreshing the list; with rebuildOnChange set, the next
     * notifyDataSetChanged overwrites them with rebuilt sections.
     */
    public void setSectionTitles(ArrayList<String> sectionTitles) {
        this.sectionTitles = sectionTitles;
    }

    /**
     * Like setSectionTitles, this does not refresh, and a rebuild on notify replaces it; keep it
     * the same length as the titles.
     */
    public void setSectionCounts(ArrayList<Integer> sectionCounts) {
        this.sectionCounts = sectionCounts;
    }

    /**
     * The flag is stored before the notify call because the overridden notifyDataSetChanged reads
     * it to decide on a rebuild.
     */
    public void updateItems(List<ItemTable> items, boolean rebuildOnChange) {
        this.rebuildOnChange = rebuildOnChange;
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * 必须cat 要有序
     */
    public void buildSections() {

        // Each call starts from new lists, so old sections are dropped. Example: use types [1, 1,
        // 3] give titles [wltype, sctype] and counts [2, 1]; types 2, 4 and 5 get no section.
        sectionTitles = new ArrayList<>();
        sectionCounts = new ArrayList<>();
        int wlCount = 0, fsCount = 0, scCount = 0,
                xzCount = 0, zcCount = 0;
        // A null or empty list leaves both lists empty, so getGroupCount returns 0 and no rows are
        // shown.
        if (items != null && items.size() > 0) {
            for (ItemTable item : items) {
                if (item.getUse_type() == 1) {
                    wlCount++;
                }
                if (item.getUse_type() == 2) {
                    fsCount++;
                }
                if (item.getUse_type() == 3) {
                    scCount++;
                }
                if (item.getUse_type() == 4) {
                    xzCount++;
                }
                if (item.getUse_type() == 5) {
                    zcCount++;
                }
            }
        }
        // Only types with items get a section, so a group index does not map to a fixed type;
        // group 1 may be type 3 when type 2 is absent.
        if (wlCount != 0) {
            sectionTitles.add(context.getResources().getString(R.string.wltype));
            sectionCounts.add(wlCount);
        }
        if (fsCount != 0) {
            sectionTitles.add(context.getResources().getString(R.string.fstype));
            sectionCounts.add(fsCount);
        }
        if (scCount != 0) {
            sectionTitles.add(context.getResources().getString(R.string.sctype));
            sectionCounts.add(scCount);
        }
        if (xzCount != 0) {
            sectionTitles.add(context.getResources().getString(R.string.xztype));
            sectionCounts.add(xzCount);
        }
        if (zcCount != 0) {
            sectionTitles.add(context.getResources().getString(R.string.zctype));
            sectionCounts.add(zcCount);
        }
    }

    /**
     * Child objects are not exposed; getChildView finds its items itself from sectionCounts and
     * items.
     */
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
        // Null-safe because the first constructor accepts section lists from the caller as they
        // are.
        return (sectionTitles == null) ? 0 : sectionTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Rows per section are the count divided by five, rounded up: 12 items give 2 + 1 = 3
        // rows, and 10 items give exactly 2.
        int itemrow = 0;
        if (sectionCounts != null) {
            itemrow = sectionCounts.get(groupPosition) / 5;
            itemrow += sectionCounts.get(groupPosition) % 5 == 0 ? 0 : 1;
        }
        return itemrow;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        if (getChildType(groupPosition, childPosition) == TYPE_HEADER) {
        } else {
            ViewHolder holder;
            // create convertView
            if (convertView == null || convertView.getTag() == null) {
                // A recycled view without a holder tag is inflated again, so every reused row has
                // a ViewHolder.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_heroes_grid, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // get the view from the holder
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The holder's five named fields are copied into arrays so the loop below can reach
            // each cell by index.
            final LinearLayout[] container = new LinearLayout[5];
            final ImageView[] logo = new ImageView[5];
            final TextView[] name = new TextView[5];
            int size = 5;
            container[0] = holder.container1;
            container[1] = holder.container2;
            container[2] = holder.container3;
            container[3] = holder.container4;
            container[4] = holder.container5;
            logo[0] = holder.logo1;
            logo[1] = holder.logo2;
            logo[2] = holder.logo3;
            logo[3] = holder.logo4;
            logo[4] = holder.logo5;
            name[0] = holder.name1;
            name[1] = holder.name2;
            name[2] = holder.name3;
            name[3] = holder.name4;
            name[4] = holder.name5;
            // count becomes the list index of this row's first item: the total of earlier sections
            // plus five per earlier row. Example: counts [2, 12], group 1, row 2 gives 2 + 10 =
            // 12.
            int count = 0;
            for (int i = 0; i < groupPosition; i++) {
                count += sectionCounts.get(i);
            }
            count += childPosition * 5;
            for (int k = 0; k < size; k++) {
                // Checks the position inside the section. In the example above, 10 + k < 12 holds
                // only for k = 0 and 1, so items 12 and 13 are shown and cells 2 to 4 are hidden.
                if ((childPosition) * 5 + k < sectionCounts.get(groupPosition)) {
                    logo[k].setVisibility(View.VISIBLE);
                    name[k].setVisibility(View.VISIBLE);
                    ItemTable table = items.get(count + k);
                    bindItemViews(table, container[k]);
                    name[k].setText(table.getName());
                    ImageUtil.loadImage(context, table.getIcon(), logo[k]);
                    // Keeps the logo from taking taps so the container's click listener receives
                    // them.
                    logo[k].setClickable(false);
                    // onClick reads this tag to know which item to open.
                    container[k].setTag(table);
                    container[k].setOnClickListener(this);
                } else {
                    // Unused cells in a recycled row are hidden and lose their listener, so they
                    // show nothing from an earlier item and do not respond to taps.
                    container[k].findViewById(R.id.activity_weekfree_iv).setVisibility(View.GONE);
                    container[k].findViewById(R.id.is_new).setVisibility(View.GONE);
                    logo[k].setVisibility(View.GONE);
                    name[k].setVisibility(View.GONE);
                    container[k].setOnClickListener(null);
                }
            }
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        // Header views are reused by holder tag; the title comes from the section at this group
        // index.
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_heroes_head, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        }
        // get the view from the holder
        else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.title.setText(sectionTitles.get(groupPosition));
        return convertView;
    }

    @Override
    public int getItemViewTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return TYPE_ITEM;
    }

    @Override
    public void onClick(View v) {
        // The item comes from the tag set in getChildView. The keyboard is hidden before the
        // detail screen opens.
        ItemTable item = (ItemTable) v.getTag();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ItemDetailActivity.startActivty(context, item);
    }

    /**
     * Caches the five cells of a grid row. Each cell's logo and name share the same ids, so they
     * are looked up inside their own container, not in the whole row.
     */
    public static class ViewHolder {
        LinearLayout container1, container2, container3, container4, container5;
        ImageView logo1, logo2, logo3, logo4, logo5;
        TextView name1, name2, name3, name4, name5;

        ViewHolder(View view) {
            container1 = (LinearLayout) view.findViewById(R.id.grid1);
            container2 = (LinearLayout) view.findViewById(R.id.grid2);
            container3 = (LinearLayout) view.findViewById(R.id.grid3);
            container4 = (LinearLayout) view.findViewById(R.id.grid4);
            container5 = (LinearLayout) view.findViewById(R.id.grid5);
            logo1 = (ImageView) container1.findViewById(R.id.herologo);
            name1 = (TextView) container1.findViewById(R.id.heroname);
            logo2 = (ImageView) container2.findViewById(R.id.herologo);
            name2 = (TextView) container2.findViewById(R.id.heroname);
            logo3 = (ImageView) container3.findViewById(R.id.herologo);
            name3 = (TextView) container3.findViewById(R.id.heroname);
            logo4 = (ImageView) container4.findViewById(R.id.herologo);
            name4 = (TextView) container4.findViewById(R.id.heroname);
            logo5 = (ImageView) container5.findViewById(R.id.herologo);
            name5 = (TextView) container5.findViewById(R.id.heroname);
        }
    }

    /**
     * Caches the header's title view so getGroupView does not look it up again on reuse.
     */
    public static class HeaderViewHolder {
        TextView title;

        HeaderViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.heroheadtv);
        }
    }

    private void bindItemViews(ItemTable item, View view) {
        ImageView weekfree = (ImageView) view.findViewById(R.id.activity_weekfree_iv);
        ImageView updateWillIcon = (ImageView) view.findViewById(R.id.is_new);
    }


    @Override
    public void notifyDataSetChanged() {
        // Sections are rebuilt before the base refresh so the list reads counts that match the new
        // items. Without the flag, the old sections stay and must still fit the list.
        if (rebuildOnChange) {
            buildSections();
        }
        super.notifyDataSetChanged();
    }
}
