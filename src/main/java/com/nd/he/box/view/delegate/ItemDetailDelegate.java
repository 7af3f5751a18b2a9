/*
 * Shows one item: icon, name, price, attributes, an optional extra-skill section and an optional
 * recipe row. addSyntheticItems builds the recipe row from the comma-separated part codes: the
 * item itself, an equals sign, each resolvable part with plus signs between them, then a gold cell
 * for the price left over. Tapping a part's icon opens that part's own detail screen.
 */
package com.nd.he.box.view.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.database.table.ItemTable;
import com.nd.he.box.presenter.activity.ItemDetailActivity;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.StringUtil;

public class ItemDetailDelegate extends HeaderDelegate {

    private ImageView logoImage;
    private TextView itemNameText;
    private TextView priceText;
    private TextView attriText;

    private TextView additionSkillText;
    private LinearLayout skillTitleLayout;

    private LinearLayout syntheticLayout;
    private LinearLayout syntheticTitleLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_item_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        logoImage = (ImageView) findView(R.id.iv_item_logo);
        itemNameText = (TextView) findView(R.id.tv_item_name);
        priceText = (TextView) findView(R.id.tv_item_price);
        attriText = ((TextView) findView(R.id.tv_item_attri));
        skillTitleLayout = (LinearLayout) findView(R.id.fdjnTitle);
        additionSkillText = (TextView) findView(R.id.skill_desc);
        syntheticTitleLayout = (LinearLayout) findView(R.id.hcgsTitle);
        syntheticLayout = (LinearLayout) findView(R.id.hcgs);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * A null item throws at the first getter. Both optional sections hide their title and body
     * when their text is empty.
     */
    public void bindItem(ItemTable item) {

        ImageUtil.loadImage(getActivity(), item.getIcon(), logoImage);
        itemNameText.setText(item.getName());
        priceText.setText(getActivity().getString(R.string.price, item.getPrice()));
        attriText.setText(item.getAttributes());

        if (StringUtil.isEmpty(item.getAddition_skill_desc())) {
            setViewVisible(skillTitleLayout, false);
            setViewVisible(additionSkillText, false);
        } else {
            setViewVisible(skillTitleLayout, true);
            setViewVisible(additionSkillText, true);
            additionSkillText.setText(item.getAddition_skill_desc());
        }

        // Recipe views are only appended, so binding again without a fresh layout repeats them.
        if (StringUtil.isEmpty(item.getSynthetic_formula())) {
            setViewVisible(syntheticTitleLayout, false);
            setViewVisible(syntheticLayout, false);
        } else {
            setViewVisible(syntheticTitleLayout, true);
            addSyntheticItems(item);
        }
    }


    private void addSyntheticItems(ItemTable item) {
        // Item cells use wrap width, match height and weight 1 so they share the row evenly. Sign
        // icons are 30x30px with weight 1 and a 50px bottom margin.
        final LinearLayout.LayoutParams innerLineImageView = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        final LinearLayout.LayoutParams plusLayoutParams = new LinearLayout.LayoutParams(
                30, 30, 1.0f);
        plusLayoutParams.setMargins(5, 5, 5, 50);
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        View itemView = inflater.inflate(R.layout.item_hcgs, null);
        ImageView itemLogo = (ImageView) itemView.findViewById(R.id.hcgs_itemlogo);
        ImageUtil.loadImage(getActivity(), item.getIcon(), itemLogo);

        TextView itemName = (TextView) itemView.findViewById(R.id.hcgs_itemname);
        itemName.setText(item.getName());

        TextView itemPrice = (TextView) itemView.findViewById(R.id.hcgs_price);
        itemPrice.setText(item.getPrice() + "");

        syntheticLayout.addView(itemView, innerLineImageView);

        ImageView denghaoIcon = new ImageView(getActivity());
        denghaoIcon.setImageResource(R.drawable.denghao);
        syntheticLayout.addView(denghaoIcon, plusLayoutParams);

        // Empty entries are skipped, so "12,,34" gives the parts 12 and 34. A code that fails to
        // parse or throws during lookup is dropped by the catch, and a code with no matching item
        // is skipped.
        String[] formulas = item.getSynthetic_formula().split(",");
        // The loop subtracts each found part's price from this total, leaving the gold still
        // needed on top of the parts.
        int totalPrice = item.getPrice();
        // The plus sign goes only between parts, never before the first one.
        boolean partAdded = false;
        for (int i = 0; i < formulas.length; i++) {
            if (formulas[i].equals("")) continue;
            try {
                // The final local is captured by the click listener below.
                final ItemTable itemTable = ItemTable.getItemByCode(Integer.parseInt(formulas[i]));
                if (itemTable != null) {
                    totalPrice -= itemTable.getPrice();
                    View imageLayout = inflater.inflate(R.layout.item_hcgs, null);
                    ImageView image = (ImageView) imageLayout.findViewById(R.id.hcgs_itemlogo);
                    ImageUtil.loadImage(getActivity(), itemTable.getIcon(), image);

                    TextView piceView = (TextView) imageLayout.findViewById(R.id.hcgs_price);
                    piceView.setText(itemTable.getPrice() + "");

                    TextView nameView = (TextView) imageLayout.findViewById(R.id.hcgs_itemname);
                    nameView.setText(itemTable.getName());
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ItemDetailActivity.startActivty(v.getContext(), itemTable);
                        }
                    });
                    // A plus sign separates this part from the part shown before it.
                    if (partAdded) {
                        ImageView plusView = new ImageView(getActivity());
                        plusView.setImageResource(R.drawable.jiahao);
                        syntheticLayout.addView(plusView, plusLayoutParams);
                    }
                    syntheticLayout.addView(imageLayout, innerLineImageView);
                    partAdded = true;
                }
            } catch (Exception e) {
            }
        }

        // A gold cell is added only when some part lowered the total and a positive remainder is
        // left. For example, price 2000 with parts of 800 and 700 shows 500 gold. If no part
        // resolves, or the parts cost 2000 or more, no gold cell is added.
        if (totalPrice > 0 && totalPrice != item.getPrice()) {
            ImageView plusView = new ImageView(getActivity());
            plusView.setImageResource(R.drawable.jiahao);
            syntheticLayout.addView(plusView, plusLayoutParams);

            View moneyLayout = inflater.inflate(R.layout.item_hcgs, null);
            ImageView imageView = (ImageView) moneyLayout.findViewById(R.id.hcgs_itemlogo);
            imageView.setImageResource(R.drawable.jinbi);

            TextView piceView = (TextView) moneyLayout.findViewById(R.id.hcgs_price);
            piceView.setText(totalPrice + "");

            TextView nameView = (TextView) moneyLayout.findViewById(R.id.hcgs_itemname);
            nameView.setText(getActivity().getString(R.string.e_money));
            syntheticLayout.addView(moneyLayout, innerLineImageView);
        }
    }
}
