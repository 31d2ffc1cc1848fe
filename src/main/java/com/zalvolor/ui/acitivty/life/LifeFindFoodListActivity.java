/*
 * Lists restaurants for one food street or business circle, with three drop-down filter menus and
 * paged loading. onCreate reads the incoming "data" bundle, uses its "tag" to pick streetId or
 * circleId and the title, starts loader 1, and builds the fixed sort choices. Tapping a menu
 * button opens a panel in menuContainer: a choice list for categories or sort order, or a flow of
 * tag labels. Refresh and load-more both restart loader 2, steered by pageNumber and hasMoreData.
 * The loader callbacks and listener classes each receive this activity and share its
 * package-visible fields such as the selections, lists and page number.
 */
package com.zalvolor.ui.acitivty.life;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.catalog.Choice;
import com.zalvolor.entities.catalog.Filter;
import com.zalvolor.entities.catalog.Group;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.adapter.FoodStreetAdapter;
import com.zalvolor.ui.life.adapter.FoodStreetMenuAdapter;
import com.zalvolor.ui.widgets.FlowLayout;
import com.zalvolor.ui.widgets.LifeFoodStreetMenuView;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美食街 美食取餐厅的类
 */
public class LifeFindFoodListActivity<T> extends BaseListFragmentActivity implements
        View.OnClickListener {
    LifeFoodStreetMenuView allFoodMenu;
    LifeFoodStreetMenuView tagMenu;
    LifeFoodStreetMenuView sortMenu;
    LinearLayout menuContainer;
    /**
     * Holds the view id of the menu whose panel was last opened; onClick compares against it to
     * toggle that panel closed.
     */
    int selectedMenuId;
    /**
     * sortSelected and allFoodSelected are given to the menu adapter as the selected position.
     * tagSelectedId is instead compared with Choice.id.
     */
    int sortSelected;
    int allFoodSelected;
    /**
     * Empty by default. onCreate sets at most one of circleId and streetId, depending on the
     * bundle's "tag".
     */
    String circleId = "";
    String streetId = "";
    List<Choice> allFoodList;
    List<Choice> sortList;
    List<Choice> tagList;
    List<Group> businessList = new ArrayList<Group>();
    Bundle extras;
    Filter district;
    private AdapterView typeListView;
    private TextView titleView;
    FoodStreetMenuAdapter typeAdapter;
    FoodStreetAdapter listAdapter;
    /**
     * Starts at 1. Load-more raises it, while refresh and resetPageNumber set it back to 1.
     */
    int pageNumber = 1;
    int size = 10;
    private FlowLayout tagFlowLayout;
    int tagSelectedId;
    /**
     * When false, load-more only shows a toast. onRefreshData sets it back to true.
     */
    boolean hasMoreData = true;
    private Map<String, String> map = new HashMap<String, String>();
    View.OnClickListener tagClickListener = new FoodMenuClickListener(this);

    private AdapterView.OnItemClickListener typeItemClickListener = new FoodItemClickListener(
            this);

    protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = (LoaderCallbacks) new FoodListLoaderCallbacks(this);
    /**
     * onCreate turns these into Choices with ids 0 to 4 in this order, so a sort choice's id
     * equals its index. The sort menu's first label matches the first entry.
     */
    String[] sortNames = new String[]{"默认排序", "距离最近", "费用从低到高", "费用从高到低", "最新发布"};

    /**
     * Static so the helper listener and callback classes can reset paging on this activity.
     */
    static void resetPageNumber(LifeFindFoodListActivity activity) {
        activity.pageNumber = 1;
    }

    @Override
    protected final void onLoadComplete(boolean isDataCache) {
        // Shows the empty hint whenever businessList holds no rows after a load.
        findViewById(R.id.tv_showText).setVisibility(businessList.size() == 0 ? View.VISIBLE : View.GONE);
        // The first completion creates and attaches the adapter. Later ones attach it again if the
        // list lost it, then refresh the rows.
        if (listAdapter == null) {
            listAdapter = new FoodStreetAdapter(this);
            listView.setAdapter(listAdapter);
        } else {
            if (listView.getAdapter() == null) {
                listView.setAdapter(listAdapter);
            }
            listAdapter.notifyDataSetChanged();
        }
        super.onLoadComplete(isDataCache);
    }

    /**
     * 销毁 loader 1 后重新启动指定的 loader
     *
     * @param i loaderID
     */
    public final void reloadLoader(int i) {
        // Loader 1 is always destroyed first, so reloadLoader(1), as called from onCreate, starts
        // a fresh loader rather than reusing an old one.
        getSupportLoaderManager().destroyLoader(1);
        getSupportLoaderManager().restartLoader(i, null, loaderCallbacks);
    }


    @Override
    protected final void onLoadMore() {
        // With no more data the page number stays as it is, and the loading animation is stopped
        // so the footer does not spin forever.
        if (!hasMoreData) {
            Toast.makeText(this.mContext, "暂无更多", Toast.LENGTH_SHORT).show();
            stopLoadingAnimation();
        } else {
            // Raised before the restart, so the load runs for the next page; for example, page 1
            // becomes 2.
            pageNumber++;
            getSupportLoaderManager().restartLoader(2, null,
                    loaderCallbacks);
        }
    }

    @Override
    protected final void onRefreshData() {
        hasMoreData = true;
        pageNumber = 1;
        Bundle args = new Bundle();
        // The "fresh" flag is the only difference from load-more, which restarts the same loader 2
        // with null args.
        args.putBoolean("fresh", true);
        getSupportLoaderManager().restartLoader(2, args,
                loaderCallbacks);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_food:/*美食menu*/
            case R.id.icon_food:/*餐厅标签menu*/
            case R.id.sort_food:/*排序menu*/
                // All three menus are reset to one colour, then the tapped menu is highlighted.
                sortMenu.setColor(0xFF7f7f7f);
                tagMenu.setColor(0xFF7f7f7f);
                allFoodMenu.setColor(0xFF7f7f7f);
                LifeFoodStreetMenuView menuView = (LifeFoodStreetMenuView) v;
                menuView.setColor(0xFFFF4E6B);
                // Tapping the menu whose panel is already open closes the panel. Any other tap
                // rebuilds the panel from scratch.
                if (selectedMenuId == v.getId() && menuContainer.getChildCount() != 0) {
                    menuContainer.setBackgroundColor(Color.TRANSPARENT);
                    menuContainer.removeAllViews();
                } else {
                    menuContainer.removeAllViews();
                    // A semi-transparent backdrop is drawn behind the open panel; the closing path
                    // sets it back to transparent.
                    menuContainer.setBackgroundColor(0x46000000);
                    selectedMenuId = v.getId();
                    View contentView = LayoutInflater.from(this).inflate(
                            R.layout.life_foodstreet_allfood_item, null);
                    typeListView = (ListView) contentView.findViewById(R.id.type_list);
                    int selected = 0;
                    List<Choice> choiceList = null;
                    switch (selectedMenuId) {
                        case R.id.all_food:
                            selected = allFoodSelected;
                            choiceList = allFoodList;
                            break;
                        case R.id.icon_food:
                            selected = tagSelectedId;
                            // The tag panel replaces the inflated view's children with a flow of
                            // labels. choiceList stays null, so the panel is added here and the
                            // adapter block below is skipped. If tagList is null, only the
                            // backdrop shows.
                            if (tagList != null) {
                                View contentViews = LayoutInflater.from(this).inflate(
                                        R.layout.custom_listview, null);
                                tagFlowLayout = (FlowLayout) contentViews.findViewById(R.id.fl_tx_tags);
                                for (int i = 0; i < tagList.size(); i++) {
                                    Choice choice = tagList.get(i);
                                    View view = LayoutInflater.from(this).inflate(R.layout.custom_listview_item, null);
                                    TextView tagNameTv = (TextView) view.findViewById(R.id.custom_item);
                                    tagNameTv.setText(choice.name);
                                    tagNameTv.setTag(choice);
                                    // Highlights the label whose Choice.id matches the current tag
                                    // selection.
                                    if (selected == choice.id) {
                                        tagNameTv.setTextColor(0xFFFF4E6B);
                                    }
                                    tagNameTv.setOnClickListener(tagClickListener);
                                    // -2 is WRAP_CONTENT for the width; the height of 70 is in
                                    // pixels.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, 70);
                                    tagFlowLayout.addView(view, params);
                                }
                                tagFlowLayout.setOnTouchListener(new ConsumeTouchListener(this));
                                ((LinearLayout) contentView).removeAllViews();
                                ((LinearLayout) contentView).addView(contentViews);
                                if (contentView != null) {
                                    menuContainer.addView(contentView);
                                    contentView.setTag(v.getId());
                                }
                            }
                            break;
                        case R.id.sort_food:
                            selected = sortSelected;
                            // sortList is built in onCreate, so after creation the sort panel
                            // always has its five choices.
                            if (sortList != null) {
                                choiceList = sortList;
                            }


                            break;
                    }
                    // For the all-food menu this needs allFoodList, which is null until another
                    // class fills it. Until then, only the backdrop appears.
                    if (choiceList != null) {
                        typeAdapter = new FoodStreetMenuAdapter(this, choiceList, selected,
                                selectedMenuId);
                        typeListView.setAdapter(typeAdapter);
                        typeListView.setOnItemClickListener(typeItemClickListener);
                        // The selection is passed both to the constructor and here, so the
                        // adapter's highlight starts at the current choice.
                        typeAdapter.setSelectedPosition(selected);
                        if (contentView != null) {
                            menuContainer.addView(contentView);
                            contentView.setTag(v.getId());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.findfood_list_activity);
        // extras may be null, and the title and id setup below checks for that.
        this.extras = this.getIntent().getBundleExtra("data");
        showLoadingWithCancel("请稍候", true);
        titleView = (TextView) this.findViewById(R.id.tv_findfood_title);
        titleView.setEnabled(false);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        pullRefreshListView.setPullLoadEnabled(false);
        pullRefreshListView.setScrollLoadEnabled(true);
        listView = pullRefreshListView.getRefreshableView();
        pullRefreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(getResources().getDrawable(itemSelector));
        listView.setDivider(getResources().getDrawable(R.drawable.ic_tag_horizontal_line));

        allFoodMenu = (LifeFoodStreetMenuView) this.findViewById(R.id.all_food);
        tagMenu = (LifeFoodStreetMenuView) this.findViewById(R.id.icon_food);
        sortMenu = (LifeFoodStreetMenuView) this.findViewById(R.id.sort_food);

        allFoodMenu.setText("全部美食");
        tagMenu.setText("标签");
        sortMenu.setText("默认排序");

        allFoodMenu.setImagesResouce(R.drawable.foodstreet_all_food);
        tagMenu.setImagesResouce(R.drawable.foodstreet_food_icon);
        sortMenu.setImagesResouce(R.drawable.foodstreet_food_sort);
        menuContainer = (LinearLayout) this.findViewById(R.id.menu_item);
        if (extras != null) {
            String valueFrom = extras.getString("tag");
            // Only "foodstreetName" and "circleName" are recognised. Any other tag leaves both ids
            // empty and the title as set in the layout.
            if ("foodstreetName".equals(valueFrom)) {
                String foodstreetName = extras.getString("name");
                titleView.setText(foodstreetName + "—美食");
                streetId = extras.getString("streetId");
            } else if ("circleName".equals(valueFrom)) {
                String circleName = extras.getString("name");
                titleView.setText(circleName + "—美食");
                circleId = extras.getString("circleID");
            }
        }
        allFoodMenu.setOnClickListener(this);
        tagMenu.setOnClickListener(this);
        sortMenu.setOnClickListener(this);
        // Touches on the backdrop go to a separate listener so the panel can be dismissed.
        menuContainer.setOnTouchListener(new MenuDismissTouchListener(this));
        final int id;
        id = 1;
        // Starts the first load through reloadLoader, which destroys loader 1 first.
        reloadLoader(id);
        setClickToFinish(R.id.iv_button_menu_back);
        //数据查询条件
        sortList = new ArrayList<Choice>();
        for (int i = 0; i < sortNames.length; i++) {
            Choice item = new Choice(i, sortNames[i]);
            sortList.add(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //商家的code
        String businessCode = businessList.get(position).code;
        Bundle bundle = new Bundle();
        bundle.putString("busid", businessCode);
        IntentHelper.startActivityWithData(this, bundle,
                LifeFoodBusinessDetailActivity.class, -1);

    }
}
