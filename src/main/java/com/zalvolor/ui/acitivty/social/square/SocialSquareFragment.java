/*
 * Builds the social square screen from two loads that run in sequence. Loader 100001 fetches the
 * square: its slides fill a banner gallery with indicator dots, and its topic sections become
 * paged rows. Only after that succeeds does loader 1 fetch subjects, which label preset tag
 * buttons. SocialSquareLoaderCallbacks sends results back through showSquare and showSubjects, and
 * the listener classes read this fragment's slides list and context. AppState.isFirstLaunch gates
 * the screen: when it is false, message 10 on mHandler sends the user to the coming-soon screen.
 * needReload marks a failed load so the next onResume retries it.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.view.adapter.BannerAdapter;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.state.AppState;
import com.zalvolor.ui.acitivty.base.comment.BaseCommentFragment;
import com.zalvolor.ui.widgets.ImageGallery;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SocialSquareFragment<T> extends BaseCommentFragment implements View.OnClickListener {
    Context mContext;
    /**
     * Id of the square loader. SocialSquareLoaderCallbacks matches the literal 100001, so the two
     * values must change together.
     */
    private final int loaderId = 100001;
    /**
     * Created in the constructor, so it exists before onViewCreated first calls refresh.
     */
    protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks;
    /**
     * Stays null until setupBanner runs, which is why onDestroy checks it.
     */
    ImageGallery addsGallery = null;
    /**
     * Set by the loader callbacks when a load returns nothing, and consumed once by onResume.
     */
    boolean needReload = false;
    Handler mHandler = new RestartHandler(this);
    private BannerAdapter galleryAdapter = null;
    LinkedList<Object> pendingTopics = new LinkedList<>();
    /**
     * Filled by showSquare in server order. setupBanner and HotItemClickListener index it by
     * gallery position.
     */
    ArrayList slides = null;

    public SocialSquareFragment() {
        this.loaderCallbacks = new SocialSquareLoaderCallbacks(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected final void refresh() {
        // restartLoader replaces any loader already running under this id, so each call starts a
        // new square request with the same callbacks.
        getSupportLoaderManager().restartLoader(this.loaderId, null, this.loaderCallbacks);
    }

    @Override
    public void showError(String errorMessage) {
    }

    @Override
    public void showErrorState() {
    }

    @Override
    public void showLoading(String loadMessage) {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showEmptyHint(String hintMessage) {
    }

    @Override
    public void prepareLayout() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity's base context, used later for intents, toasts and the dp conversion
        // in setupBanner.
        this.mContext = getActivity().getBaseContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.social_square_layout, container, false);
    }

    @Override
    public void onDestroy() {
        if (this.addsGallery != null) {
            // Releases the gallery before the fragment goes away. This is skipped when no banner
            // was built.
            this.addsGallery.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A false isFirstLaunch takes priority over a pending reload, so no retry runs while the
        // coming-soon redirect applies.
        if (!AppState.isFirstLaunch) {
            // Message 10 opens the coming-soon screen.
            this.mHandler.sendEmptyMessage(10);
        } else if (this.needReload) {
            refresh();
            // Cleared after the retry is requested. If the retry fails, the callbacks set it
            // again.
            this.needReload = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts once the view exists, because showSquare and showSubjects fill the
        // screen through getView().
        refresh();
    }

    /**
     * Expects a JSONObject with "result", "slideShow" and "topicList". "result" is stored in
     * AppState.isFirstLaunch; when it is false, only message 10 is sent and nothing is drawn.
     */
    final void showSquare(Object data) {
        JSONObject squareObject = (JSONObject) data;
        JSONArray slideArray = squareObject.optJSONArray("slideShow");
        AppState.isFirstLaunch = squareObject.optBoolean("result");
        if (!AppState.isFirstLaunch) {
            this.mHandler.sendEmptyMessage(10);
        } else {
            if (slideArray != null && slideArray.length() != 0) {
                this.slides = new ArrayList();
                for (int i = 0; i < slideArray.length(); i++) {
                    JSONObject slideObject = slideArray.optJSONObject(i);
                    // optString turns missing id, url or cover fields into empty strings instead
                    // of failing.
                    SlideItem slide = new SlideItem(this);
                    slide.id = slideObject.optString("id");
                    slide.url = slideObject.optString("url");
                    slide.coverUrl = slideObject.optString("cover");
                    this.slides.add(slide);
                }
                setupBanner();
            } else {
                // A missing or empty slideShow hides the banner container (8 is View.GONE) instead
                // of building it.
                getView().findViewById(R.id.lv_addsbaner).setVisibility(8);
            }
            JSONArray topicArray = squareObject.optJSONArray("topicList");
            LinearLayout layout = (LinearLayout) getView().findViewById(R.id.ly_socail_square);
            if (topicArray != null && topicArray.length() != 0) {
                for (int i = 0; i < topicArray.length(); i++) {
                    JSONObject topicObject = topicArray.optJSONObject(i);
                    // Each topicList entry is an object whose first key names the section and maps
                    // to that section's topic array. The loop index picks the section icon in
                    // addTopicSection.
                    addTopicSection(layout, topicObject, topicObject.keys().next().toString(), i);
                }
            }
        }
    }

    /**
     * Labels preset buttons tagged topic_01, topic_02 and so on with each subject title wrapped in
     * '#'. The topic block is made visible (0 is View.VISIBLE) only when at least one subject
     * exists.
     */
    final void showSubjects(Object data) {
        JSONArray subjectArray = ((JSONObject) data).optJSONArray("subjectList");
        if (subjectArray != null && subjectArray.length() != 0) {
            getView().findViewById(R.id.topic).setVisibility(0);
            for (int i = 0; i < subjectArray.length(); i++) {
                // Tags are built as "topic_0" plus the one-based index, so the tenth subject looks
                // up "topic_010". Each returned subject needs a button with its tag in the layout.
                Button button = (Button) getView().findViewWithTag(String.format("topic_0%d", Integer.valueOf(i + 1)));
                String subject = subjectArray.optJSONObject(i).optString("title");
                button.setText("#" + subject + "#");
                button.setTextColor(getResources().getColor(R.color.blue));
                // Each button gets its own listener bound to that subject's title.
                button.setOnClickListener(new SubjectClickListener(this, subject));
            }
        }
    }

    /**
     * Shows the banner, feeds the slide cover URLs to a BannerAdapter sized to the full screen
     * width by 102 dp, attaches the click and selection listeners, and then adds one indicator dot
     * per slide to ly_socail_points.
     */
    final void setupBanner() {
        if (this.slides != null && this.slides.size() != 0) {
            int i;
            int slideSize;
            getView().findViewById(R.id.lv_addsbaner).setVisibility(0);
            this.addsGallery = (ImageGallery) getView().findViewById(R.id.ig_addsbaner);
            int mScreenWidth = GoGoApp.getInstance().getDisplayMetrics().widthPixels;
            int bannerHeight = ScreenUtils.dip2px(this.mContext, 102.0f);
            ArrayList<String> bannerUrl = new ArrayList<>();
            for (i = 0; i < this.slides.size(); i++) {
                bannerUrl.add(((SlideItem) this.slides.get(i)).coverUrl);
            }
            this.galleryAdapter = new BannerAdapter(this.mContext, bannerUrl, cache, mScreenWidth, bannerHeight);
            this.addsGallery.setAdapter(this.galleryAdapter);
            LinearLayout layout = (LinearLayout) getView().findViewById(R.id.ly_socail_points);
            this.addsGallery.setOnItemClickListener(new HotItemClickListener(this));
            this.addsGallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this, layout));
            // Dots are added only when there are at least two slides, with the first one enabled
            // to match GalleryItemSelectedListener's starting index of 0. For example, 4 slides
            // give 4 dots with dot 0 enabled; 1 slide gives none.
            i = 0;
            while (true) {
                slideSize = this.slides.size();
                if (i < slideSize && this.slides.size() != 1) {
                    ImageView view = new ImageView(getActivity());
                    view.setImageResource(R.drawable.social_square_point_select);
                    if (i == 0) {
                        view.setEnabled(true);
                    } else {
                        view.setEnabled(false);
                    }
                    layout.addView(view);
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Turns one section into an inflated view. Its topic entries become TopicItems shown by
     * TopicPagerAdapter, a dot row tracks the current page, and the view is appended to layout. A
     * missing or empty array adds nothing.
     */
    final void addTopicSection(LinearLayout layout, JSONObject sectionObject, String title, int index) {
        JSONArray topicArray = sectionObject.optJSONArray(title);
        if (topicArray != null && topicArray.length() != 0) {
            int pageCount;
            List items = new ArrayList();
            for (int i = 0; i < topicArray.length(); i++) {
                TopicItem item = new TopicItem(this);
                item.id = topicArray.optJSONObject(i).optString("topic_id");
                item.imageUrl = topicArray.optJSONObject(i).optString("cover");
                item.title = topicArray.optJSONObject(i).optString("title");
                items.add(item);
            }
            View sectionView = LayoutInflater.from(getActivity()).inflate(R.layout.social_square_item_view, null);
            ((TextView) sectionView.findViewById(R.id.load_hot)).setText(title);
            ImageView view = (ImageView) sectionView.findViewById(R.id.hot_img);
            // Sections at index 1 and 2 get specific icon backgrounds; every other index keeps the
            // layout's default.
            if (index == 1) {
                view.setBackgroundResource(R.drawable.ic_regular_dialog_neterror);
            } else if (index == 2) {
                view.setBackgroundResource(R.drawable.ic_regular_dialog_error);
            }
            ViewPager viewPager = (ViewPager) sectionView.findViewById(R.id.HotGallery);
            // Three topics per page.
            if (items.size() % 3 == 0) {
                // Ceiling division: 7 items give 7/3 = 2 with remainder 1, so 3 pages; 6 items
                // give exactly 2 pages.
                pageCount = items.size() / 3;
            } else {
                pageCount = (items.size() / 3) + 1;
            }
            int page = 0;
            // A single page gets no dots. Otherwise there is one dot per page with the first
            // enabled, matching PointsPageChangeListener, which enables the dot whose index equals
            // the selected page.
            while (page < pageCount && pageCount != 1) {
                ImageView view2 = new ImageView(getActivity());
                view2.setImageResource(R.drawable.social_square_point_select);
                if (page == 0) {
                    view2.setEnabled(true);
                } else {
                    view2.setEnabled(false);
                }
                ((LinearLayout) sectionView.findViewById(R.id.ly_points)).addView(view2);
                page++;
            }
            viewPager.setAdapter(new TopicPagerAdapter(this, items));
            viewPager.setOnPageChangeListener(new PointsPageChangeListener(this, sectionView));
            layout.addView(sectionView);
        }
    }
}
