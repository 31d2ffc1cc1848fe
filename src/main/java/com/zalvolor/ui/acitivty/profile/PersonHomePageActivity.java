/*
 * Shows a user's profile page as a pull-to-refresh list, with a header of user info above a paged
 * list of dynamic items. In mode 1 the intent bundle goes to loader 256, and bindUserInfo parses
 * user JSON into the cached current user and the header. In mode 2 the header is built at once
 * from the current user and counts in the intent. onRefreshData and onLoadMore request pages
 * through loader 273 after refilling the shared parameter map, with page and hasMore tracking
 * progress. A dialog also offers camera or album picking, and the chosen image path is passed on
 * to WriteTrackActivity.
 */
package com.zalvolor.ui.acitivty.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.AppPaths;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.push.PushBinder;
import com.zalvolor.bean.media.FileUtils;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.DynamicItemBean;
import com.zalvolor.entities.UserBean;
import com.zalvolor.ui.acitivty.WriteTrackActivity;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.adapter.DynamicListAdapter;
import com.zalvolor.ui.widgets.ImageViewBorder;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonHomePageActivity<T> extends BaseListFragmentActivity implements DialogInterface.OnClickListener {
    private DynamicListAdapter adapter;
    String userId;
    /**
     * Values of the intent's "type" extra. Mode 1 registers for login broadcasts and builds the
     * full header from loaded JSON; mode 2 builds a simpler header from the stored user and intent
     * counts.
     */
    public final int modeMine = 1, modeVisitor = 2;
    View loadingView3;// 加载提示View组
    TextView titleView;
    private SessionReceiver loginStateReceiver = null;
    /**
     * Current page number. onRefreshData resets it to defaultPage, and onLoadMore advances it
     * before each request.
     */
    int page = 1;
    private int size = 10;
    int type = 0;
    private final int defaultPage = 1;
    private File photoFile;
    /**
     * Rebuilt from scratch before every restart of loader 273, so it holds only the parameters of
     * the latest page request.
     */
    Map<String, String> map = new HashMap<String, String>();
    /**
     * Set back to true on refresh. While it is false, onLoadMore only shows a toast instead of
     * requesting more.
     */
    boolean hasMore = true;
    /**
     * Backing list handed to DynamicListAdapter. List positions are offset by one from it because
     * of the header row.
     */
    LinkedList<DynamicItemBean> dynamicItems = new LinkedList<DynamicItemBean>();
    View headerView = null;
    /**
     * Last non-empty user JSON seen in mode 1, kept so onRefreshData can rebuild a lost header
     * from it.
     */
    String jsonData = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the camera output path so the capture result can still find the file if the
        // activity is recreated while the camera is open.
        super.onSaveInstanceState(outState);
        if (photoFile != null)
            outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output file saved in onSaveInstanceState before anything else can
        // use it.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null)
            photoFile = new File(savedInstanceState.getString("photoFile"));
        setContentView(R.layout.specialedition_list_activity);
        Bundle data = getIntent().getBundleExtra("data");
        // The launching intent must carry a "data" bundle; without it this line throws.
        userId = data.getString("userid");
        type = data.getInt("type");
        if (type == modeMine) {
            // The receiver is registered only in mode 1, which is why onDestroy unregisters it
            // under the same condition.
            loginStateReceiver = new SessionReceiver(this, (byte) 0);
            IntentFilter filter = new IntentFilter("com.zalvolor.login_scu");
            filter.addAction("com.zalvolor.login_out");
            filter.addAction(" com.zalvolor.newmessage_push");
            registerReceiver(loginStateReceiver, filter);
        }

        findViewById(R.id.rl_top).setVisibility(View.GONE);
        if (type == modeMine) {
            findViewById(R.id.rl_bottom).setVisibility(View.GONE);
        }

        setClickToFinish(R.id.iv_button_menu_back);
        initListView(R.id.empty, R.id.include_progress, R.id.listView, false);
        listView.setDivider(null);
        // With a null divider only the 15-pixel gap remains between rows, and the transparent
        // selector hides the press highlight.
        listView.setDividerHeight(15);
        listView.setSelector(new ColorDrawable(0));

        if (type == modeMine) {
            // Mode 1 passes the whole intent bundle to loader 256; its header is built later in
            // bindUserInfo.
            getSupportLoaderManager().restartLoader(256, data, loaderCallbacks);
        } else if (type == modeVisitor) {
            // Visitor mode draws its header from the stored current user. With no current user,
            // nothing is built or scheduled here.
            UserBean user = GoGoApp.getInstance().getCurrentUser();
            if (user != null) {
                if (headerView == null) {
                    headerView = LayoutInflater.from(mContext).inflate(R.layout.person_track_header_layout, null, false);

                    ImageView ivLogo = (ImageView) headerView.findViewById(R.id.iv_widget);
                    sessionManager.displayImage(ivLogo, user.getAvatarUrl(), null);
                    loadingView3 = headerView.findViewById(R.id.view_person_loadingdynimic);
                    ((TextView) headerView.findViewById(R.id.tv_person_name)).setText(user.getName());
                    // Counts come as strings from the intent bundle; a missing key is shown as the
                    // text null before the suffix.
                    Bundle bundle = getIntent().getBundleExtra("data");
                    ((TextView) headerView.findViewById(R.id.tv_person_track))
                            .setText(bundle.getString("track") + " 条足迹");
                    ((TextView) headerView.findViewById(R.id.tv_person_location))
                            .setText(bundle.getString("friend") + " 个地点");

                    pullRefreshListView.addHeaderView(headerView);
                    if (adapter == null) {
                        // The 2 passed here matches visitor mode, whereas bindUserInfo and
                        // onLoadComplete pass 1.
                        adapter = new DynamicListAdapter(mContext, listView, dynamicItems, 2, mHandler);
                        listView.setAdapter(adapter);
                    }
                }
                hideLoadingView();
                // Runs HomePageRefreshTask one second after the header is attached.
                pullRefreshListView.postDelayed(new HomePageRefreshTask(this), 1000);
            }
        } else {
            // Any type other than 1 or 2 skips the header and triggers a pull-to-refresh after one
            // second.
            pullRefreshListView.refreshDelayed(1000);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The same picker is returned for any dialog id. Its items are answered by
        // onClick(DialogInterface, int) with 0 for camera and 1 for album.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择图片方式");
        String[] modes = new String[] { "照相", "相册" };
        builder.setItems(modes, this);
        return builder.create();
    }

    protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new HomePageLoaderCallbacks(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so position - 1 indexes dynamicItems. With 10 items, position
        // 0 and position 11 (a row past the last item) are both ignored.
        if (position - 1 != dynamicItems.size() && position - 1 >= 0) {
            Bundle data = new Bundle();
            data.putString("id", dynamicItems.get(position - 1).getId());
            // Only items of type 5 are opened with the delete flag set.
            data.putBoolean("delete", dynamicItems.get(position - 1).getType() == 5);
            // Request code 4 equals requestCode, so coming back with RESULT_OK reloads the list.
            IntentHelper.startActivityWithData(this, data,
                    PersonDynamicInfoActivity.class, 4);
        }
    }

    @Override
    protected void onLoadMore() {
        if (!hasMore) {
            Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
            stopLoadingAnimation();
        } else {
            // The page advances before the request, so starting from page 1 the first load-more
            // asks for page 2.
            ++page;
            map.clear();
            map.put("page", String.valueOf(page));
            map.put("size", String.valueOf(size));
            if (type == modeMine) {
                // Only mode 1 sends type=1. Both modes send the viewer's id as myuserid and the
                // page owner's id as userid.
                map.put("type", "1");
            }
            map.put("myuserid", UserSession.getUserId());
            map.put("userid", userId);
            getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
        }
    }

    @Override
    protected void onRefreshData() {
        // When the header is missing, up to three refreshes in a row rebuild it from the cached
        // JSON instead of loading items. The next one, or any refresh with a header present,
        // resets the counter and reloads page one. In mode 2 jsonData stays empty, so those
        // retries do nothing.
        if(listView.getHeaderViewsCount()<=0&&retryCount<3){
            // Clearing both makes bindUserInfo inflate a new header and create a new adapter.
            headerView = null;
            adapter = null;
            retryCount++;
            bindUserInfo(jsonData);
            return;
        }
        retryCount = 0;
        hasMore = true;
        map.clear();
        page = defaultPage;
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        if (type == modeMine) {
            map.put("type", "1");
        }
        map.put("myuserid", UserSession.getUserId());
        map.put("userid", userId);
        Bundle args = new Bundle();
        // The "fresh" flag marks a reload from page one, while onLoadMore passes null arguments.
        args.putBoolean("fresh", true);
        getSupportLoaderManager().restartLoader(273, args, loaderCallbacks);
    }
    final int requestCode = 4;
    @Override
    protected void onActivityResult(int requestedCode, int resultCode, Intent data) {
        super.onActivityResult(requestedCode, resultCode, data);
        // Only successful results are handled, so a cancelled camera or picker does nothing.
        if (resultCode == RESULT_OK) {
            // 照相
            if (requestedCode == 2305) {
                // The camera image path is tried in order: the returned URI's own path, then the
                // _data column of that URI, then a non-empty photoFile, and finally the thumbnail
                // bitmap saved into photoFile.
                Bitmap bitmap = null;
                String path = null;
                if (data != null) {
                    if (data.getData() != null) {
                        Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                        path = data.getData().getPath();
                        // Leaves silently when the URI yields neither a cursor nor a path.
                        if (cursor == null && path == null) {
                            return;
                        } else {
                            if (path != null) {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            } else if (cursor != null && cursor.moveToFirst()) {
                                path = cursor.getString(cursor.getColumnIndex("_data"));
                                cursor.close();
                            } else {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                // The cursor is empty, so there is no path to use.
                                return;
                            }
                        }
                    } else {
                        // Without a URI, the only image may be a small bitmap in the "data" extra.
                        bitmap = (Bitmap) (data.getExtras() == null ? null : data.getExtras().get("data"));
                    }
                }
                // Covers a camera that wrote to EXTRA_OUTPUT and returned no data. An empty file
                // is not accepted.
                if (path == null && photoFile != null && photoFile.exists() && photoFile.length() > 0) {
                    path = photoFile.getAbsolutePath();
                }
                if (path == null && bitmap != null) {
                    try {
                        // Writes the thumbnail into photoFile so a file path can be passed on; any
                        // error is only logged.
                        ScreenUtils.saveBitmap(photoFile, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (path == null && photoFile != null) {
                        path = photoFile.getAbsolutePath();
                    }
                }

                // Both the camera and album branches pass the path to WriteTrackActivity under
                // "path", and an empty path shows the failed-photo toast instead.
                if (!TextUtils.isEmpty(path)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    IntentHelper.startActivityWithData(this, bundle, WriteTrackActivity.class, RESULT_OK);
                } else {
                    Toast.makeText(this, ResourceUtil.getString(R.string.hint_failphoto), Toast.LENGTH_SHORT).show();
                }

            }

            // 从相册选取
            else if (requestedCode == 2306) {
                // FileUtils.getPath resolves the picked content URI to a file path.
                String path = FileUtils.getPath(PersonHomePageActivity.this, data.getData());
                if (!TextUtils.isEmpty(path)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    IntentHelper.startActivityWithData(this, bundle, WriteTrackActivity.class,
                            RESULT_OK);
                } else {
                    Toast.makeText(this, ResourceUtil.getString(R.string.hint_failphoto), Toast.LENGTH_SHORT).show();
                }
            } else if (requestedCode == requestCode) {
                // Returning from the item detail screen reloads the list from page one.
                onRefreshData();
            }
        }

    }

    /**
     * Counts consecutive header rebuilds in onRefreshData, capped at three.
     */
    int retryCount = 0;
    /**
     * Acts only in mode 1 with non-empty JSON. It copies fields of the "data" object into the
     * current user and saves it, fills and attaches the header once, creates the adapter if needed
     * and schedules follow-up tasks. A parse error is logged and leaves the page unchanged.
     */
    final void bindUserInfo(String json) {
        if(!TextUtils.isEmpty(json)&&type==modeMine){
            jsonData = json;
        try {
            JSONObject root = new JSONObject(json);
            JSONObject jo = root.optJSONObject("data");
            if (dynamicItems == null) {
                showErrorState();
            } else {
                UserBean userBean = GoGoApp.getInstance().getCurrentUser();
                // The numeric id is stored on the user as a string.
                userBean.setUserId(String.valueOf(jo.optInt("id")));
                userBean.setPhone(jo.optString("mobile"));
                userBean.setName(jo.optString("username"));
                userBean.setNickname(jo.optString("nickname"));
                userBean.setAvatarUrl(jo.optString("headimg"));
                userBean.setNewsfeedCount(jo.optInt("newfeedcount"));
                userBean.setPoints(jo.optInt("point"));
                userBean.setEmail(root.optString("email"));
                userBean.setTalentName(jo.optString("talentname"));
                userBean.setVisitorScope(jo.optString("visitor"));
                GoGoApp.getInstance().saveCurrentUser();
                // 常用设置
                if (headerView == null) {
                    headerView = LayoutInflater.from(mContext).inflate(R.layout.person_maininfo_header_layout, null, false);
                }
                TextView tv = (TextView) headerView.findViewById(R.id.tv_person_name);
                ImageViewBorder ivLogo = (ImageViewBorder) headerView.findViewById(R.id.iv_widget);
                TextView tvFriends = (TextView) headerView.findViewById(R.id.tv_person_friends);
                TextView tvTrack = (TextView) headerView.findViewById(R.id.tv_person_track);
                tvFriends.setText(jo.optString("friendscount"));
                tvTrack.setText(jo.optString("newsfeedcount"));
                View newMessageButton = headerView.findViewById(R.id.bt_person_newmessage);
                // The new-message button starts hidden, though it still receives the click
                // listener below.
                newMessageButton.setVisibility(View.GONE);
                /** 昵称、头像、性别 */
                tv.setText( userBean.getName());
                // Only sex "1" gets the male icon; any other value, including null, gets
                // the other one.
                tv.setCompoundDrawables(null, null, ResourceUtil.getDrawable("1"
                        .equals(userBean.getSex()) ? R.drawable.ic_person_male : R.drawable.ic_person_fale),
                        null);
                loadingView3 = headerView.findViewById(R.id.view_person_loadingdynimic);
                sessionManager.displayImage(ivLogo, userBean.getAvatarUrl(), null);
                // UI交互
                HomePageClickListener bottomButtonClickListener = new HomePageClickListener(this, jo);
                headerView.findViewById(R.id.bt_person_setting).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.bt_person_coupon).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.bt_person_message).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.bt_person_record).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.bt_person_collect).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.bt_person_comment).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.bt_person_publish).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.bt_person_takephoto).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.bt_person_takevideo).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.bt_person_newmessage).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.ly_person_track).setOnClickListener(bottomButtonClickListener);
                headerView.findViewById(R.id.ly_person_friends).setOnClickListener(bottomButtonClickListener);
                headerView.invalidate();
                // The header is added only once, since onRefreshData can call this method again.
                if (listView.getHeaderViewsCount() <= 0) {
                    pullRefreshListView.addHeaderView(headerView);
                }
                if (adapter == null) {
                    adapter = new DynamicListAdapter(mContext, listView, dynamicItems, 1, mHandler);
                    listView.setAdapter(adapter);
                }
                hideLoadingView();
                // Two tasks run one second after binding, and refreshRunnable is posted on
                // mHandler to run after 30 seconds.
                pullRefreshListView.postDelayed(new HomePageReloadTask(this), 1000);
                pullRefreshListView.postDelayed(new HomePageUpdateTask(this), 1000);
                mHandler.postDelayed(refreshRunnable, 30000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        }
    }

    // 用户信息获取失败
    final void onUserInfoLoadFailed() {
        showErrorState();
    }

    // 退出登录：通知服务器，清除本地用户信息并广播
    static void logout(PersonHomePageActivity activity) {
        // Push unbinding runs only when logged in, and a JSONException from it is logged without
        // stopping logout.
        if (GoGoApp.getInstance().isLoggedIn()) {
            try {
                Context context = activity.mContext;
                PushBinder.unbindPush(UserSession.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Local login state is cleared either way. The login_out broadcast then reaches receivers
        // registered for it, including this activity's own in mode 1.
        UserSession.setUserId("");
        GoGoApp.getInstance().getCurrentUser().setLoginState(0);
        GoGoApp.getInstance().saveCurrentUser();
        IntentHelper.sendBroadcastWithData(activity.mContext, "com.zalvolor.login_out", null);
    }

    @Override
    public void onLoadComplete(boolean newsCenterMessage) {
        // Runs after a page arrives. It hides both loading indicators, then creates the adapter on
        // first use or refreshes it.
        hideLoadingView();
        if (loadingView3 != null && loadingView3.getVisibility() == View.VISIBLE) {
            loadingView3.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new DynamicListAdapter(mContext, listView, dynamicItems, 1, mHandler);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // With a header present, an empty list shows no empty text, so the profile stays visible.
        if (dynamicItems != null && dynamicItems.size() == 0 && listView.getHeaderViewsCount() <= 0) {
            showEmptyText("暂时没有动态");
        } else {
            hideEmptyText();
        }

        super.onLoadComplete(newsCenterMessage);
    }

    final int pollIntervalSeconds = 30;
    /**
     * This handler is given to every DynamicListAdapter created here and also runs
     * refreshRunnable.
     */
    Handler mHandler = new HomePageHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When this activity is hosted inside a parent activity, key presses are not handled and
        // false is returned; standalone it behaves normally.
        if (getParent() == null) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    Runnable refreshRunnable = new NewMessagePollTask(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only in mode 1, matching the registration in onCreate.
        if (type == modeMine) {
            try {
                unregisterReceiver(loginStateReceiver);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // Item order follows the array in onCreateDialog: 0 is the camera, 1 the album.
        if (position == 0) {
            // 拍照
            if (!ScreenUtils.isSdCardAvailable()) {
                Toast.makeText(mContext, "SD卡不可用，请检查SD卡", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A new timestamp-named file receives the camera output, and its path survives
                // recreation through onSaveInstanceState.
                photoFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                // Request 2305 is handled by the camera branch of onActivityResult.
                startActivityForResult(intent, 2305);
            }

        } else if (position == 1) {
            // 从相册选取
            Intent getImageIntent = new Intent(Intent.ACTION_PICK, null);
            getImageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request 2306 is handled by the album branch of onActivityResult.
            startActivityForResult(getImageIntent, 2306);
        }
    }

}
