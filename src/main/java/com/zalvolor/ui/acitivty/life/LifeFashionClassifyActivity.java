/*
 * Shows nine category buttons; tapping one opens the goods list for that category after adding a
 * type, a title and a category id to the bundle this screen was launched with. onCreate must run
 * first, because it finds the buttons by tag and registers the listener that onClick depends on.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 分类界面
 */
public class LifeFashionClassifyActivity extends BaseFragmentActivity
        implements View.OnClickListener {

    /**
     * Nine buttons; entry i is the view tagged "ly_life_fashion_classify" followed by i, and that
     * index chooses the category id in onClick.
     */
    private Button[] categoryButtons;

    @Override
    public void onClick(View v) {
        // The tapped button is found by comparing it against each array entry, so i is its index
        // in tag order.
        for (int i = 0; i < categoryButtons.length; i++) {
            if (categoryButtons[i].equals(v)) {
                // Starts from the launch intent's "data" extra, adding "type" 1, the button's text
                // as "title" and a category id.
                Bundle data = this.getIntent().getBundleExtra("data");
                data.putInt("type", 1);
                data.putString("title", categoryButtons[i].getText().toString());
                System.out.println(i);
                // Index to category id is a fixed table, not a formula: for example, the third
                // button (i = 2) sends "13" and the last (i = 8) sends "5".
                switch (i) {
                    case 0:
                        data.putString("categoryId", String.valueOf(10));
                        break;
                    case 1:
                        data.putString("categoryId", String.valueOf(9));
                        break;
                    case 2:
                        data.putString("categoryId", String.valueOf(13));
                        break;
                    case 3:
                        data.putString("categoryId", String.valueOf(12));
                        break;
                    case 4:
                        data.putString("categoryId", String.valueOf(11));
                        break;
                    case 5:
                        data.putString("categoryId", String.valueOf(6));
                        break;
                    case 6:
                        data.putString("categoryId", String.valueOf(7));
                        break;
                    case 7:
                        data.putString("categoryId", String.valueOf(8));
                        break;
                    case 8:
                        data.putString("categoryId", String.valueOf(5));
                        break;
                    default:
                        break;
                }

                IntentHelper.startActivityWithData(this, data,
                        LifeGoodsListActivity.class, -1);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.life_fashion_classify_activity);

        setClickToFinish(R.id.iv_button_menu_back);

        // The size 9 must match both the tagged buttons in the layout and the cases of the switch
        // in onClick; a missing tag leaves a null entry, which fails on setOnClickListener.
        categoryButtons = new Button[9];

        for (int i = 0; i < categoryButtons.length; i++) {
            categoryButtons[i] = (Button) this.getWindow().getDecorView()
                    .findViewWithTag(
                            String.format("ly_life_fashion_classify%d", i));
            categoryButtons[i].setOnClickListener(this);
        }
    }
}
