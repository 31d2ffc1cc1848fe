/*
 * Shows one feed item's detail above its comment list. showDynamicHeader turns the item's detail
 * JSON into a header view with a type label, title, comment count, time and up to six thumbnails.
 * It adds that header to the list, attaches a CommentAdapter once, and then restarts the praise
 * loader. The fragment also reaches into its owning activity's views: when the view is created it
 * wires the praise, comment and back buttons to one listener. Thumbnail taps reach openImageViewer
 * with the stored URLs, and a successful comment result refreshes the list and raises the shown
 * count locally.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.ui.acitivty.base.comment.CommentListFragment;
import com.zalvolor.ui.acitivty.base.comment.CommentType;
import com.zalvolor.ui.adapter.CommentAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DynamicInfoListFragment extends CommentListFragment {
    /**
     * Hosting activity; the fragment looks up its delete, praise, comment, back and comment-count
     * views directly.
     */
    final PersonDynamicInfoActivity activity;
    /**
     * Set from comm_num when the header is built and raised by one after each successful comment
     * result, so the label can change without a reload.
     */
    int commentCount = 0;
    /**
     * Thumbnail URLs in the same order as the header's image slots, at most six; stays null when
     * the item has no images, and openImageViewer passes it on as is.
     */
    String[] imageUrls;
    /**
     * Must be true, together with a logged-in user whose id equals the item's user_id, before the
     * delete button is shown.
     */
    boolean isOwner = false;
    /**
     * Praise loader callbacks, restarted under id 272 when the view is created and under id 2
     * after the header is built.
     */
    LoaderManager.LoaderCallbacks loaderCallbacks2 = new PraiseLoaderCallbacks(this);
    /**
     * Loading indicator inside the header; null until the header exists, and hidden by
     * updateHasMore the first time paging state arrives.
     */
    View loadingView;
    /** Runs the delayed reloads of the praise callbacks. */
    final Handler handler = new Handler();

    /**
     * Passes 10001 unchanged as the superclass's third argument; the header is not built here but
     * later, by showDynamicHeader.
     */
    public DynamicInfoListFragment(PersonDynamicInfoActivity activity, String tag, CommentType type, boolean isOwner) {
        super(tag, type, 10001);
        this.activity = activity;
        this.isOwner = isOwner;
    }

    /** Builds the list header from the dynamic's detail JSON and starts loading its comments. */
    static void showDynamicHeader(DynamicInfoListFragment fragment, String json) {
        // Null or empty json skips all work, so no header, adapter or praise load happens and the
        // list keeps its current state.
        boolean empty = TextUtils.isEmpty(json);
        try {
            if (!empty) {
                JSONObject data = new JSONObject(json).optJSONObject("data");
                int type = data.optInt("type");
                View header = LayoutInflater.from(fragment.mContext).inflate(R.layout.dynamic_info_header_layout, null, false);
                TextView typeText = (TextView) header.findViewById(R.id.dynamic_tx_type);
                TextView commentText = (TextView) header.findViewById(R.id.dynamic_tx_comment);
                TextView timeText = (TextView) header.findViewById(R.id.dynamic_tx_time);
                fragment.loadingView = header.findViewById(R.id.view_person_loadingdynimic);
                commentText.setTextColor(ResourceUtil.getColorStateList(R.color.list_text_color));
                fragment.commentCount = data.optInt("comm_num");
                // The label is the count followed by a fixed suffix; onActivityResult rebuilds the
                // same format after incrementing.
                commentText.setText(new StringBuilder(String.valueOf(fragment.commentCount)).append("条评论").toString());
                timeText.setText(data.optString("add_time"));
                // The delete button belongs to the activity, not the header, so it is made visible
                // (0) and wired only when all three checks pass; otherwise its visibility is left
                // as it was.
                if (GoGoApp.getInstance().isLoggedIn() && UserSession.getUserId().equals(data.optString("user_id")) && fragment.isOwner) {
                    fragment.activity.findViewById(R.id.bt_delete).setVisibility(0);
                    fragment.activity.findViewById(R.id.bt_delete).setOnClickListener(new DeleteTopicDialogListener(fragment));
                }
                JSONObject info = null;
                JSONArray images;
                // Types 8 and 5 carry their own content and images; 2, 3 and 7 use topicinfo; 4
                // uses goodsinfo, with its single pic wrapped into a one-element array; any other
                // type reads bloginfo. For example, type 6 takes the bloginfo branch.
                if (type != 8 && type != 5) {
                    if (type != 2 && type != 3 && type != 7) {
                        if (type == 4) {
                            info = data.optJSONObject("goodsinfo");
                            images = new JSONArray();
                            images.put(info.optJSONObject("pic"));
                        } else {
                            info = data.optJSONObject("bloginfo");
                            images = info.optJSONArray("imglist");
                        }
                    } else {
                        info = data.optJSONObject("topicinfo");
                        images = info.optJSONArray("imglist");
                    }
                } else {
                    // For these two types info stays null, so the title and type block below is
                    // skipped and no header click listener is set; the title view is removed (8)
                    // when content is empty.
                    typeText.setText(type == 8 ? "评论了说说" : "发表了说说");
                    if (TextUtils.isEmpty(data.optString("content"))) {
                        header.findViewById(R.id.dynamic_tx_title).setVisibility(8);
                    } else {
                        ((TextView) header.findViewById(R.id.dynamic_tx_title)).setText(data.optString("content"));
                    }
                    images = data.optJSONArray("images");
                }
                // Only a sub-object sets the header click target and title. The type label is then
                // chosen per type, and a type with no branch here, for example 9, keeps the label
                // as laid out.
                if (info != null) {
                    header.setOnClickListener(new ProfileItemClickListener(fragment, type, info));
                    ((TextView) header.findViewById(R.id.dynamic_tx_title)).setText(info.optString("title"));
                    if (type == 3) {
                        typeText.setText("喜欢了话题 ");
                    } else if (type == 1) {
                        typeText.setText("喜欢了博文");
                    } else if (type == 2) {
                        // The label is built from HTML font tags so the group name shows in a
                        // different colour from the text around it.
                        typeText.setText(Html.fromHtml("<font color=#828282>在圈子 </font><font color=#12a1c4>"
                                + info.optString("group_name")
                                + " </font><font color=#828282>中发表话题</font>"));
                    } else if (type == 4) {
                        typeText.setText("收藏了商品");
                        ((TextView) header.findViewById(R.id.dynamic_tx_title)).setText(info.optString("goods_name"));
                    } else if (type == 8) {
                        typeText.setText("评论了说说");
                    } else if (type == 6) {
                        typeText.setText("评论了博文");
                    } else if (type == 7) {
                        typeText.setText(Html.fromHtml("<font color=#828282>评论了话题 </font><font color=#12a1c4>"
                                + info.optString("group_name") + " </font>"));
                    }
                }
                if (images != null && images.length() != 0) {
                    // The header has six tagged slots, iv_pic_01 to iv_pic_06; with 8 images,
                    // count is 6 and the last two images are ignored.
                    int count = Math.min(images.length(), 6);
                    fragment.imageUrls = new String[count];
                    for (int i = 0; i < count; i++) {
                        try {
                            // Each slot has its own try, so a missing image object or slot view
                            // skips only that index and the rest still load.
                            JSONObject image = images.optJSONObject(i);
                            ImageView imageView = (ImageView) header.findViewWithTag(String.format("iv_pic_0%d",
                                    Integer.valueOf(i + 1)));
                            fragment.cache.displayImage(imageView, image.optString("thumb_url"), null);
                            fragment.imageUrls[i] = image.optString("thumb_url");
                            // The listener gets the slot index, which lines up with imageUrls, so
                            // the viewer can open at the tapped picture.
                            imageView.setOnClickListener(new ProfileOptionClickListener(fragment, i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Slots 4 to 6 sit in a second row, which is shown only when there are more
                    // than three pictures.
                    if (count > 3) {
                        header.findViewById(R.id.ly_images_group2).setVisibility(0);
                    } else {
                        header.findViewById(R.id.ly_images_group2).setVisibility(8);
                    }
                    // Hide the unused image slots after the last shown picture
                    switch (count) {
                        // The cases fall through on purpose and count is pre-incremented before
                        // each lookup. For count 2, slots 03, 04, 05 and 06 become invisible (4)
                        // and keep their space; count 6 hits default and hides nothing.
                        case 1:
                            header.findViewWithTag(String.format("iv_pic_0%d", ++count)).setVisibility(4);
                        case 2:
                            header.findViewWithTag(String.format("iv_pic_0%d", ++count)).setVisibility(4);
                        case 3:
                            header.findViewWithTag(String.format("iv_pic_0%d", ++count)).setVisibility(4);
                        case 4:
                            header.findViewWithTag(String.format("iv_pic_0%d", ++count)).setVisibility(4);
                        case 5:
                            header.findViewWithTag(String.format("iv_pic_0%d", ++count)).setVisibility(4);
                            break;
                        default:
                            break;
                    }
                } else {
                    // With no images, both rows are removed (8).
                    header.findViewById(R.id.ly_images_group1).setVisibility(8);
                    header.findViewById(R.id.ly_images_group2).setVisibility(8);
                }
                // Each call with non-empty json adds another header view; nothing here removes an
                // earlier one.
                fragment.refreshListView.addHeaderView(header);
                // The adapter is created only once and is given the comment list's comments, so
                // later calls reuse the same adapter.
                if (fragment.adapter == null) {
                    fragment.adapter = new CommentAdapter(fragment.getActivity(), fragment.commentList.getComments(), fragment.listView, fragment);
                    fragment.listView.setAdapter(fragment.adapter);
                }
                fragment.showContent();
                // Praise data is reloaded under loader id 2 only after the header exists.
                fragment.getActivity().getSupportLoaderManager().restartLoader(2, null, fragment.loaderCallbacks2);
            }
        } catch (JSONException e) {
            // A JSON error stops processing wherever it occurs, so a partly filled header may
            // never be added to the list.
            e.printStackTrace();
        }
    }

    @Override
    public final void updateHasMore(boolean hasMore) {
        // After the base paging update, the header's loading view is hidden once; later calls find
        // it already gone (8) and do nothing.
        super.updateHasMore(hasMore);
        if (this.loadingView != null && this.loadingView.getVisibility() == 0) {
            this.loadingView.setVisibility(8);
        }
    }

    /** The feed item could not be loaded: its header stays out and the load error shows. */
    final void onInfoLoadFailed() {
        showError(ResourceUtil.getString(R.string.net_error));
    }

    protected final void openImageViewer(int i) {
        // Opens the photo preview at index i over all stored thumbnail URLs.
        IntentHelper.openPhotoPreview(this.mContext, i, this.imageUrls);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 18 with RESULT_OK (-1) marks a posted comment: the list is refreshed and
        // the count label, found through the activity, goes up by one. For example, 12 becomes 13
        // without re-reading comm_num.
        if (resultCode == -1 && requestCode == 18) {
            refresh();
            ((TextView) this.activity.findViewById(R.id.dynamic_tx_comment)).setText(new StringBuilder(String.valueOf(++this.commentCount)).append("条评论").toString());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.refreshListView != null) {
            // The reload runnable is posted 100 ms later, and only once the list view exists, so a
            // resume before view creation posts nothing.
            this.refreshListView.postDelayed(new ProfileReloadRunnable(this), 100);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Cleared before the superclass call so the value is already false while the base class
        // sets itself up.
        this.autoRefresh = false;
        super.onViewCreated(view, savedInstanceState);
        // The praise loader starts under id 272 as soon as the view exists, before any header is
        // built.
        getActivity().getSupportLoaderManager().restartLoader(272, null, this.loaderCallbacks2);
        // One listener serves praise, comment and back; it tells the buttons apart itself.
        View.OnClickListener profileActionClickListener = new ProfileActionClickListener(this);
        this.activity.findViewById(R.id.bt_praise).setOnClickListener(profileActionClickListener);
        this.activity.findViewById(R.id.bt_dynamic_comment).setOnClickListener(profileActionClickListener);
        this.activity.findViewById(R.id.iv_button_menu_back).setOnClickListener(profileActionClickListener);
        applyDefaultMargins();
    }
}
