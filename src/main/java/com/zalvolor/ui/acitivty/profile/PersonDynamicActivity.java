/*
 * Shows another user's profile header and a paged list of their feed entries, packed three to a
 * row into ItemGroupBean groups for TrackAdapter. Loading goes through the support LoaderManager:
 * loader 256 is started for types 1 and 2 and after a successful login, and loader 273 fetches
 * feed pages whose parameters onRefreshData and onLoadMore rebuild in map. showHeader builds the
 * header from the profile JSON and uses its visitor setting to decide whether the feed may be
 * loaded, storing the answer in visitorAllowed, which gates both paging methods. A greeting dialog
 * holds a ViewFlipper that this activity, as its own gesture listener, swipes among up to three
 * pages.
 */
package com.zalvolor.ui.acitivty.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ItemGroupBean;
import com.zalvolor.entities.ItemBean;
import com.zalvolor.entities.ItemKind;
import com.zalvolor.ui.adapter.TrackAdapter;
import com.zalvolor.ui.acitivty.ChatMessageActivity;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.widgets.ImageViewBorder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 他人动态
 */
public class PersonDynamicActivity<T> extends BaseListFragmentActivity
		implements OnGestureListener, OnClickListener {

	private final int defaultPage = 1;

	View loadingView2;
	/**
	 * Rows of the list; each group holds up to three feed items in a fixed three-slot array filled
	 * from the front, and its label is normally the category its items share.
	 */
	LinkedList<ItemGroupBean> dynamicItems = new LinkedList<ItemGroupBean>();

	/**
	 * Query parameters for loader 273; onRefreshData and onLoadMore clear and refill it before
	 * each restart, so values from an earlier request never carry over.
	 */
	Map<String, String> map = new HashMap<String, String>();

	int page = 1;

	/**
	 * Page size sent as the size parameter with every feed request.
	 */
	private int size = 10;

	String userId;

	TrackAdapter dynamicAdapter;

	/**
	 * From the launch bundle: 1 or 2 start loader 256 at once, 3 shows the titled top bar and
	 * makes showHeader do nothing, and other values only trigger a delayed refresh.
	 */
	int type = 0;

	/**
	 * When false, load-more only shows a toast; each refresh sets it back to true.
	 */
	boolean hasMore = true;

	private final int loadingState2 = 1;

	View headerView;

	TextView trackCountView;

	/**
	 * Request codes checked in onActivityResult: a login result reruns loader 256, and a refresh
	 * result reloads the feed from page one.
	 */
	final int loginRequestCode = 3;
	final int refreshRequestCode = 4;

	View.OnClickListener itemClickListener = new DynamicItemClickListener(this);

	/**
	 * Builds the profile header from the user JSON and decides whether the
	 * dynamics of this user may be loaded.
	 */
	static void showHeader(PersonDynamicActivity activity, JSONObject object) {
		// Runs only with profile data, and never for type 3, which shows no header.
		if (object != null && activity.type != 3) {
			// Dropping the earlier header keeps repeated calls from stacking a second header on
			// the list.
			if (activity.headerView != null) {
				activity.listView.removeHeaderView(activity.headerView);
			}
			activity.headerView = LayoutInflater.from(activity.mContext)
					.inflate(R.layout.dynamic_item_header_layout, null, false);
			TextView nameView = (TextView) activity.headerView
					.findViewById(R.id.tv_person_name);
			ImageViewBorder avatarView = (ImageViewBorder) activity.headerView
					.findViewById(R.id.iv_widget);
			TextView friendsView = (TextView) activity.headerView
					.findViewById(R.id.tv_person_friends);
			activity.trackCountView = (TextView) activity.headerView
					.findViewById(R.id.tv_person_track);
			activity.trackCountView.setText(object.optInt("newsfeedcount") + "条足迹");
			nameView.setText(object.optString("username"));
			friendsView.setText(object.optString("friendscount"));
			nameView.setCompoundDrawables(null, null,
					ResourceUtil.getDrawable(object.optInt("sex") == 1 ? R.drawable.ic_person_male
							: R.drawable.ic_person_fale), null);
			activity.loadingView2 = activity.headerView
					.findViewById(R.id.view_person_loadingdynimic);
			activity.headImageUrl = object.optString("headimg");
			activity.sessionManager.loadImage(avatarView, activity.headImageUrl, null);
			PersonActionClickListener headerClickListener = new PersonActionClickListener(activity, object);
			activity.headerView.findViewById(R.id.bt_person_message).setOnClickListener(headerClickListener);
			activity.headerView.findViewById(R.id.tv_person_info).setOnClickListener(headerClickListener);
			activity.headerView.findViewById(R.id.ly_person_friends).setOnClickListener(headerClickListener);
			activity.pullRefreshListView.addHeaderView(activity.headerView);
			activity.headerView.findViewById(R.id.bt_person_message).setVisibility(
					object.optInt("is_friend") == 1 ? View.VISIBLE : View.GONE);
			String visitor = object.optString("visitor");
			boolean friend = object.optInt("is_friend") == 1;
			activity.isFriend = friend;
			activity.visitor = visitor;
			boolean loggedIn = GoGoApp.getInstance().isLoggedIn();
			// A non-friend gets a single placeholder row right away; appendDynamics(null) also
			// finishes the load.
			if (!activity.isFriend) {
				activity.appendDynamics(null);
			}
			// Feed access: an empty visitor or "all" lets anyone load; otherwise a logged-out
			// viewer is blocked, and a logged-in one passes only when visitor is "friends" and
			// is_friend is 1. For example, a logged-in non-friend with visitor "friends" gets
			// visitorAllowed false and onLoadComplete(false), while allowed viewers get a loading
			// runnable posted after one second.
			if (!loggedIn) {
				if (!TextUtils.isEmpty(activity.visitor) && !activity.visitor.equals("all")) {
					activity.visitorAllowed = false;
					activity.onLoadComplete(false);
				} else {
					activity.pullRefreshListView.postDelayed(new FirstLoadRunnable(activity), 1000L);
				}
			} else if (!TextUtils.isEmpty(activity.visitor) && !activity.visitor.equals("all")
					&& (!friend || !activity.visitor.equals("friends"))) {
				activity.visitorAllowed = false;
				activity.onLoadComplete(false);
			} else {
				activity.pullRefreshListView.postDelayed(new RetryLoadRunnable(activity), 1000L);
			}
			// onLoadComplete also creates the adapter if it is missing, so whichever runs first
			// makes it.
			if (activity.dynamicAdapter == null) {
				activity.dynamicAdapter = new TrackAdapter(activity.mContext, activity.listView,
						activity.dynamicItems, activity.itemClickListener);
				activity.listView.setAdapter(activity.dynamicAdapter);
			}
			activity.hideLoadingView();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialedition_list_activity);
		gestureDetector = new GestureDetector(PersonDynamicActivity.this);
		// The launch intent must carry a "data" bundle holding userid and type.
		Bundle b = getIntent().getBundleExtra("data");
		userId = b.getString("userid");
		type = b.getInt("type");
		if (type == 3) {
			findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_title)).setText("好友动态");

		} else {
			findViewById(R.id.rl_top).setVisibility(View.GONE);
		}
		setClickToFinish(R.id.iv_button_menu_back);
		initListView(R.id.empty, R.id.include_progress, R.id.listView, false);
		listView.setDivider(null);
		listView.setDividerHeight(5);
		listView.setSelector(new ColorDrawable(0));
		// Types 1 and 2 pass the launch bundle itself as loader 256's arguments; other types start
		// with a delayed pull-to-refresh instead.
		if (type == 1 || type == 2) {
			getSupportLoaderManager().restartLoader(256, b,
					loaderCallbacks);
		} else {
			pullRefreshListView.refreshDelayed(1000L);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle data) {
		// Greeting dialog: avatar from headImageUrl, a ViewFlipper with a dot indicator, and a
		// send button handed the dialog args and the dialog itself.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dynamic_togreet_dialog, null);
		dialogBuilder.setView(view);
		sessionManager.loadImage((ImageView) view.findViewById(R.id.iv_widget),
				headImageUrl, null);
		dotLayout = (LinearLayout) view.findViewById(R.id.layout_dot);
		viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
		// Touches on the dialog go to gestureDetector, whose fling callback pages the flipper; the
		// fields assigned above must be set before onFling can act.
		view.setOnTouchListener(touchListener);
		view.setOnClickListener(new EmptyDynamicClickListener(this));
		final AlertDialog alertDialog = dialogBuilder.create();
		view.findViewById(R.id.bt_send).setOnClickListener(
				new GreetDialogClickListener(this,data,alertDialog));
		return alertDialog;
	}



	/**
	 * Adds a page of feed items to dynamicItems, first topping up the last row's empty slots, then
	 * packing the rest in threes. The passed list is consumed: items are removed and it ends
	 * empty. A null or empty list instead appends one placeholder row whose regardType item
	 * records the friend flag, and ends the load.
	 */
	final void appendDynamics(List<ItemBean> list) {
		if (list != null && list.size() != 0) {
			// The last row may take more items when it is the placeholder or when its label
			// matches the first new item's category.
			if (dynamicItems.size() > 0
					&& dynamicItems.get(dynamicItems.size() - 1).getItems() != null
					&& (dynamicItems.get(dynamicItems.size() - 1).getItems()[0]
							.getKind() == ItemKind.regardType || !TextUtils
							.isEmpty(dynamicItems
									.get(dynamicItems.size() - 1).getLabel())
							&& dynamicItems.get(dynamicItems.size() - 1)
									.getLabel()
									.equals(list.get(0).getCategory()))) {
				// Slot 1 is free, so it takes the first item; a placeholder row then adopts that
				// item's category as its label, and slot 2 only takes a following item of the same
				// category.
				if (dynamicItems.get(dynamicItems.size() - 1).getItems()[1] == null) {
					dynamicItems.get(dynamicItems.size() - 1).getItems()[1] = list
							.get(0);
                    if (dynamicItems.get(dynamicItems.size() - 1).getItems()[0]
							.getKind() == ItemKind.regardType) {
						dynamicItems.get(dynamicItems.size() - 1).setLabel(
								list.get(0).getCategory());
					}
					list.remove(0);
					if (list.size() > 0
							&& dynamicItems
									.get(dynamicItems.size() - 1)
									.getLabel()
									.equals(list.get(0).getCategory())) {
						dynamicItems.get(dynamicItems.size() - 1).getItems()[2] = list
								.get(0);
						list.remove(0);
					}
				} else if (dynamicItems.get(dynamicItems.size() - 1).getItems()[2] == null) {
					if (list.size() > 0
							&& dynamicItems
									.get(dynamicItems.size() - 1)
									.getLabel()
									.equals(list.get(0).getCategory())) {
						dynamicItems.get(dynamicItems.size() - 1).getItems()[2] = list
								.get(0);
						list.remove(0);
					}
				}
			}
			// Leftovers become new rows, with the count rounded up: 7 items give 3 rows holding 3,
			// 3 and 1 (num is 7, 4 and 1, capped at 3).
			if (list != null && !list.isEmpty()) {
				int count = list.size() % 3 == 0 ? list.size() / 3 : list
						.size() / 3 + 1;
				for (int i = 0; i < count; i++) {
					ItemGroupBean b = new ItemGroupBean();
					int num = list.size() % 3 == 0 ? 3 : list.size() - i * 3;
					ItemBean[] items = new ItemBean[3];
					for (int k = i * 3, j = 0; j < Math.min(num, 3)
							&& k < list.size(); k++, j++) {
						items[j] = list.get(k);
					}
					// A new row's label comes from its first item.
					b.setLabel(items[0].getCategory());
					b.setItems(items);
					dynamicItems.add(b);
				}
				list.clear();
			}
		} else {
			// Placeholder: empty category and label, with type 1 for a friend and 0 otherwise.
			ItemBean bean = new ItemBean(ItemKind.regardType);
			bean.setCategory("");
			bean.setType(isFriend ? 1 : 0);
			ItemGroupBean b = new ItemGroupBean();
			ItemBean[] items = new ItemBean[3];
			items[0] = bean;
			b.setLabel("");
			b.setItems(items);
			dynamicItems.add(b);
			onLoadComplete(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Reports OK to the launching activity whenever the user backs out.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public final void onLoadComplete(boolean isSuc) {
		hideLoadingView();
		if (loadingView2 != null) {
			if (loadingView2.getVisibility() == View.VISIBLE) {
				loadingView2.setVisibility(View.GONE);
			}
		}
		// Creates the adapter on the first completion; after that it only refreshes the rows.
		if (dynamicAdapter == null) {
			dynamicAdapter = new TrackAdapter(mContext, listView,
					dynamicItems, itemClickListener);
			listView.setAdapter(dynamicAdapter);
		} else {
			dynamicAdapter.notifyDataSetChanged();
		}
		hideEmptyText();
		super.onLoadComplete(isSuc);
	}

	@Override
	protected final void onLoadMore() {
		// Paging is blocked until visitorAllowed is true; only the refresh indicator is stopped.
		if (!visitorAllowed) {
			stopRefreshing();
			return;
		}
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
			return;
		}
		// Advances to the next page; page starts at 1 and onRefreshData resets it.
		page++;
		map.clear();
		map.put("page", page + "");
		map.put("size", size + "");
		map.put("myuserid", UserSession.getUserId());
		map.put("userid", userId);
		getSupportLoaderManager().restartLoader(273, null,
				loaderCallbacks);
	}

	@Override
	protected final void onRefreshData() {
		if (!visitorAllowed) {
			stopRefreshing();
			return;
		}
		hasMore = true;
		map.clear();
		page = 1;
		map.put("page", page + "");
		map.put("size", size + "");
		map.put("myuserid", UserSession.getUserId());
		map.put("userid", userId);
		// The loader args differ only in this fresh flag; load-more passes null.
		Bundle b = new Bundle();
		b.putBoolean("fresh", true);
		getSupportLoaderManager().restartLoader(273, b, loaderCallbacks);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// After login the profile loader reruns with no args, and paging restarts at page one.
			if(requestCode==loginRequestCode){
				getSupportLoaderManager().restartLoader(256, null,
						loaderCallbacks);
				page=1;
			}else if(requestCode==refreshRequestCode){
				onRefreshData();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_person_message) {
			if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent i = new Intent(mContext, LoginActivity.class);
				i.setAction("com.zalvolor.login_default");
				startActivityForResult(i, loginRequestCode);
				return;
			}
			Bundle b = new Bundle();
			b.putString("userid", userId);
			// The username comes from the first row's user, so dynamicItems must not be empty
			// here.
			b.putString("username", dynamicItems.get(0).getUser().getName());
			IntentHelper.startActivityWithData(PersonDynamicActivity.this, b,
					ChatMessageActivity.class, -1);
		}
	}

	GestureDetector gestureDetector = null;
	ViewFlipper viewFlipper = null;
	LinearLayout dotLayout=null;
	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			return gestureDetector.onTouchEvent(event);
		}
	};

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Nothing to page until onCreateDialog has set the flipper and dot layout.
		if (viewFlipper != null && dotLayout != null) {
			System.out.println("in------------>>>>>>>");
			// A horizontal travel over 100 px counts as a swipe: a start x of 400 and an end x of
			// 250 give 150, a swipe left to the next page.
			if (e1.getX() - e2.getX() > 100) {
				// flipIndex stays within 0..2; the dot at flipIndex is focused and the rest are
				// reset.
				if (flipIndex < 2) {
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
							this, R.anim.push_right_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							this, R.anim.push_left_out));
					viewFlipper.showNext();
					flipIndex++;
					if (dotLayout != null) {
						for (int count = 0; count < dotLayout.getChildCount(); count++) {
							if (count == flipIndex) {
								dotLayout.getChildAt(count).setBackgroundResource(
										R.drawable.dot_focused);
							} else {
								dotLayout.getChildAt(count).setBackgroundResource(
										R.drawable.dot_normal);
							}
						}
					}
				}
			} else if (e1.getX() - e2.getX() < -100) {
				if (flipIndex > 0) {
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
							this, R.anim.push_left_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							this, R.anim.push_right_out));
					viewFlipper.showPrevious();
					flipIndex--;
					if (dotLayout != null) {
						for (int count = 0; count < dotLayout.getChildCount(); count++) {
							if (count == flipIndex) {
								dotLayout.getChildAt(count).setBackgroundResource(
										R.drawable.dot_focused);
							} else {
								dotLayout.getChildAt(count).setBackgroundResource(
										R.drawable.dot_normal);
							}
						}
					}
				}
			} else {
				return false;
			}
			// The event is consumed whenever the swipe passed the threshold, even when already at
			// the first or last page.
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	String headImageUrl = null;
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new DynamicLoaderCallbacks(
			this);

	boolean isFriend = false;
	/**
	 * Starts false; showHeader sets it false again when the visitor rule excludes the viewer.
	 */
	boolean visitorAllowed = false;
	String visitor = null;
	/**
	 * Index of the flipper page shown in the greeting dialog, matching the focused dot.
	 */
	int flipIndex = 0;


}
