/*
 * Binds one Section of the food list into a recycled row and handles its clicks. setContent fills
 * the header texts, then rebuilds the goods grid from the section's entries at two cells per row.
 * It tags each image and records in idMap which goods id that tag stands for. onClick tells the
 * header apart from goods images by view id. The header opens the business detail screen with the
 * section code, and a goods image opens the goods detail screen with the id found in idMap.
 */
package com.zalvolor.ui.life.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.catalog.Entry;
import com.zalvolor.entities.catalog.Section;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;

import java.util.HashMap;
import java.util.Map;

final class FoodItemViewHolder implements android.view.View.OnClickListener {
    RelativeLayout headLayout;
    TextView       countView;
    TextView       nameView;
    TextView       priceView;
    TextView       recommendationView;
    LinearLayout   gridLayout;
    /**
     * Maps each goods image's tag to the entry label that onClick sends as goodsid; entries put
     * here by earlier bindings of this holder stay in the map.
     */
    Map<String, String> idMap;
    final FoodListAdapter adapter;

    private FoodItemViewHolder(FoodListAdapter foodlistadapter) {
        adapter = foodlistadapter;
        idMap = new HashMap<String, String>();
    }

    FoodItemViewHolder(FoodListAdapter foodlistadapter, byte dummy) {
        this(foodlistadapter);
    }

    /**
     * Built with the adapter's context; setContent puts up to two goods cells in each row.
     */
    private LinearLayout createRow() {
        LinearLayout linearlayout = new LinearLayout(adapter.context);
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearlayout;
    }

    /**
     * Each cell asks for 280 by 280 pixels with weight 1, so any spare row width is split evenly
     * between the two cells, with a 15 pixel gap to the right and above.
     */
    private static LinearLayout.LayoutParams createCellParams() {
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(280, 280);
        layoutparams.weight = 1.0F;
        layoutparams.rightMargin = 15;
        layoutparams.topMargin = 15;
        return layoutparams;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        intent = new Intent();
        int i = view.getId();
        switch (i) {
            case R.id.layout_item_musteat_food_head:
                // The header's tag is the section code set in setContent, forwarded as busid.
                intent.setClass(adapter.context, LifeFoodBusinessDetailActivity.class);
                intent.putExtra("busid", view.getTag().toString());
                adapter.context.startActivity(intent);
                break;
            default:
                break;
            // id shared by all goods images in the grid
            case 17895697:
                // Any exception here, including a failed Activity cast or a missing tag, is logged
                // and the click is ignored.
                try {
                    System.out.println(view.getTag());
                    // The tag is either the entry's value or its label, depending on which one
                    // setContent used; either way the map returns the label.
                    String gid = idMap.get(view.getTag().toString());
                    if(gid != null){
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsid", gid);
                        bundle.putInt("type", 1);
                        IntentHelper.startActivityWithData((Activity) adapter.context, bundle,
                                LifeGoodsDetailActivity.class, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        
    }

    public final void setContent(int i) {
        Section foodChannel = adapter.getItemAt(i);
        if (foodChannel == null) {
            return;
        }
        // Read back by onClick as the busid extra for the business detail screen.
        headLayout.setTag(foodChannel.code);
        // The rank is 1-based, so position 0 shows "1".
        countView.setText((new StringBuilder())
                .append(i + 1).toString());
        nameView.setText(foodChannel.name);
        // The alias is wrapped between a fixed prefix text and a fixed suffix text.
        priceView.setText((new StringBuilder())
                .append("\u4EBA\u5747\uFF1A").append(foodChannel.alias)
                .append("\u5143").toString());
        recommendationView.setText(foodChannel.link);
        // Cleared first because a recycled row still holds the cells of the section it showed
        // before.
        gridLayout.removeAllViews();
        // Goods are laid out two per row
        LinearLayout linearLayout = createRow();
        for(int index = 0; index < foodChannel.entries.size(); index++){
            Entry googoo = foodChannel.entries.get(index);
            View view = adapter.inflater.inflate(R.layout.item_musteat_food_grid,
                    null, false);
            MultiPicturesChildImageView image = (MultiPicturesChildImageView) view
                    .findViewById(R.id.iv_img);
            TextView nameTxt = (TextView) view
                    .findViewById(R.id.tv_foodname);
            // The image is loaded from the entry's value, and the entry's hint becomes the
            // caption.
            adapter.imageLoader.displayImage(image, googoo.value, null);
            nameTxt.setText(googoo.hint);
            // All goods images share this id so that onClick handles them in one branch; the tag,
            // not the id, tells them apart.
            image.setId(17895697);
            // A null or empty value falls back to the label as the tag, so the later lookup still
            // resolves to the label.
            if (googoo.value != null && !googoo.value.equals("")){
                image.setTag(googoo.value);
                idMap.put(googoo.value, googoo.label);
            } else {
                image.setTag(googoo.label);
                idMap.put(googoo.label, googoo.label);
            }
            image.setOnClickListener(this);
            linearLayout.addView(view, createCellParams());
            // After each odd index the full row is committed to the grid and a fresh row is
            // started, and the second cell loses its right margin. For three entries, indexes 0
            // and 1 fill the first row and index 2 starts the second.
            if (index != 0 && index % 2 == 1) {
                LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) view
                        .getLayoutParams();
                layoutparams.rightMargin = 0;
                gridLayout.addView(linearLayout);
                linearLayout = createRow();
            }
        }
        // Pad an unfinished last row with an empty cell
        if (foodChannel.entries.size() % 2F != 0.0F) {
            TextView placeholder = new TextView(adapter.context);
            linearLayout.addView(placeholder, createCellParams());
            gridLayout.addView(linearLayout);
        }
        // Attached on every binding; the busid it sends comes from the tag set at the top of this
        // method.
        headLayout.setOnClickListener(this);
    }
}
