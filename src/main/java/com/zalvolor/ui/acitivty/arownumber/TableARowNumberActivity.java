/*
 * Shows one merchant's queue-taking screen. onCreate reads the optional merchantId and pictureUrl
 * extras, binds the views and starts loader 256 through loaderCallbacks. showTableInfo reads
 * tableInfo, which must already be set, and lays out either a grid of table types built by
 * addTableRows or a single table row. It also shows the merchant's picture, name, address,
 * facility icons and up to two nearby merchants. The submit and exchange buttons each restart
 * their own loader after destroying the other two, and a logged-out submit goes to login first.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.CategoryBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;

public class TableARowNumberActivity<T>  extends BaseFragmentActivity implements View.OnClickListener
{

	/**
	 * Read from the merchantId extra and passed as busid when the merchant header is tapped; it
	 * stays null if the extra is missing.
	 */
	String merchantId = null;
	private String pictureUrl = null;
	
	private MultiPicturesChildImageView merchantImage;
	private TextView merchantNameText;
	private TextView merchantAddressText;
	private ImageView wlanIcon;
	private ImageView parkingIcon;
	private MultiPicturesChildImageView nearLeftImage;
	private MultiPicturesChildImageView nearRightImage;
	private TextView nearLeftContentText;
	private TextView nearRightContentText;
	private Button exchangeButton;

	LinearLayout mostLayout;

	RelativeLayout layoutOne;
	TextView waitOneText;
	private TextView submitOneButton;
	/**
	 * Must be non-null before showTableInfo or bindNearbyMerchants runs. children holds the table
	 * types, related the nearby merchants, and content, description, minCount and maxCount fill
	 * the merchant header.
	 */
	CategoryBean tableInfo;
	CategoryBean secondaryTableInfo;

	// 商家信息布局
	private RelativeLayout merchantLayout;

	/**
	 * Loader ids 2 and 4 sit beside 256, which is used for the initial load; request code 3 is
	 * used to open the login screen.
	 */
	private final int exchangeLoaderId = 2;
	private final int loginRequestCode = 3;
	private final int submitLoaderId = 4;
	
	
	int defaultTableId=6;
	
	
	String orderNumber="";

	// 取号成功后底部布局
	private View successBottomLayout;

	private Button backButton;

	private Button refreshButton;
	
	
	/**
	 * onActivityResult finishes this screen when a request with this code returns RESULT_OK.
	 */
	final int doneRequestCode = 1;

	final int refreshDelay = 20000;
	

	/**
	 * loaderCallbacks is created here so it exists before onCreate restarts loader 256.
	 */
	public TableARowNumberActivity() {
		super();
		loaderCallbacks = new TableLoaderCallbacks(this);

	}
	
	TextView remindTitleText;

	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks;

	


	Handler mHandler = new Handler();
	LinearLayout allTableLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_number_people_activity);
		// showTableInfo dismisses this dialog as its last step.
		showLoadingWithCancel("加载中...", true);
		// Both extras are optional. Without them merchantId stays null and the merchant picture
		// falls back to the default drawable.
		if (null != this.getIntent() && null != this.getIntent().getExtras()) {
			if (this.getIntent().getExtras().containsKey("merchantId")) {
				merchantId = this.getIntent().getExtras().getString("merchantId");
			}
			if (this.getIntent().getExtras().containsKey("pictureUrl")) {
				pictureUrl = this.getIntent().getExtras().getString("pictureUrl");
			}

		}
		merchantImage = (MultiPicturesChildImageView) findViewById(R.id.iv_table_merchant_img);
		merchantNameText = (TextView) findViewById(R.id.tx_table_merchant_name);
		merchantAddressText = (TextView) findViewById(R.id.tx_table_merchant_address);

		wlanIcon = (ImageView) findViewById(R.id.iv_table_wlan);
		parkingIcon = (ImageView) findViewById(R.id.iv_table_parking);

		nearLeftImage = (MultiPicturesChildImageView) findViewById(R.id.iv_table_nera_left_img);
		nearRightImage = (MultiPicturesChildImageView) findViewById(R.id.iv_table_nera_right_img);
		nearLeftContentText = (TextView) findViewById(R.id.tx_table_near_left_content);
		nearRightContentText = (TextView) findViewById(R.id.tx_table_near_right_content);

		exchangeButton = (Button) findViewById(R.id.btn_table_exchange);

		mostLayout = (LinearLayout) findViewById(R.id.layout_table_most);
		layoutOne = (RelativeLayout) findViewById(R.id.layout_table_one);

		waitOneText = (TextView) findViewById(R.id.tx_table_wait_one);
		submitOneButton = (TextView) findViewById(R.id.btn_table_submit_one);

		merchantLayout = (RelativeLayout) findViewById(R.id.rl_table_merchant_layout);
		merchantLayout.setOnClickListener(this);
		submitOneButton.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);

		successBottomLayout = findViewById(R.id.in_success_bottom_layout);
		backButton = (Button) findViewById(R.id.btn_back_bottom_layout);

		refreshButton = (Button) findViewById(R.id.btn_refresh_bottom_layout);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		
		
		
		this.remindTitleText= (TextView) findViewById(R.id.tx_remind_title);
		this.allTableLayout = (LinearLayout) findViewById(R.id.all_table_layout);
		
		// restartLoader discards any earlier loader with id 256 and starts a new one.
		this.getSupportLoaderManager().restartLoader(256, null, loaderCallbacks);
	
	}

	Runnable refreshTask;
	

	@Override
	protected void onResume() {
		super.onResume();
		// Posts refreshTask 20 seconds after each resume. onPause removes it, so it cannot fire
		// while the screen is paused.
		if (refreshTask != null && mHandler != null){
			try {
				mHandler.postDelayed(refreshTask, 20 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (refreshTask != null && mHandler != null) {
			try {
				mHandler.removeCallbacks(refreshTask);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending post so that refreshTask does not run after the activity is gone.
		if (refreshTask != null && mHandler != null) {
			try {
				mHandler.removeCallbacks(refreshTask);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public final void showTableInfo(boolean multTable) {
		// multTable chooses between the grid of all table types and the single-table row. The
		// single row shows the first child's name, so that case needs at least one child.
		if (multTable) {
			int trCount = tableInfo.children.size();
				addTableRows(trCount);
				allTableLayout.setVisibility(LinearLayout.VISIBLE);
				mostLayout.setVisibility(LinearLayout.VISIBLE);

		} else {
			allTableLayout.setVisibility(LinearLayout.VISIBLE);
			layoutOne.setVisibility(LinearLayout.VISIBLE);
			waitOneText.setText(tableInfo.children.get(0).name.toString());
		}
		String url = pictureUrl;
		if (url != null) {
			sessionManager.displayImage(merchantImage, url, null);
		} else {
			merchantImage.setImageResource(com.zalvolor.R.drawable.table_near_default_backgruond);
		}
		if (tableInfo.content != null) {
			merchantNameText.setText(tableInfo.content.toString());
		}
		if (tableInfo.description != null) {
			merchantAddressText.setText(tableInfo.description.toString());
		}
		// minCount and maxCount act as flags: any value other than 1 hides wlanIcon or parkingIcon
		// respectively.
		if (tableInfo.minCount != 1) {
			wlanIcon.setVisibility(View.GONE);
		}
		if (tableInfo.maxCount != 1) {
			parkingIcon.setVisibility(View.GONE);
		}
	    // related[0] and related[1] fill the left and right nearby slots, using startTime as the
	    // image URL and endTime as the caption. With one item the right image is made invisible,
	    // and with none the nearby section and rl_table_gn are hidden.
	    if (tableInfo.related.size() > 0) {
	    	
				String leftUrl = tableInfo.related.get(0).startTime;
				if (leftUrl != null) {
					sessionManager.displayImage(nearLeftImage, leftUrl, null);
				} else {
					nearLeftImage.setImageResource(com.zalvolor.R.drawable.table_near_default_backgruond);
				}
				if (tableInfo.related.get(0).endTime != null) {
					nearLeftContentText.setText(tableInfo.related.get(0).endTime.toString());
				}

				nearLeftImage.setOnClickListener(new TableFirstBusinessClickListener(TableARowNumberActivity.this));
				if (tableInfo.related.size() > 1) {
				
						String rightUrl = tableInfo.related.get(1).startTime;
						if (rightUrl != null) {
							sessionManager.displayImage(nearRightImage, rightUrl, null);
						} else {
							nearRightImage.setImageResource(com.zalvolor.R.drawable.table_near_default_backgruond);
						}
						if (tableInfo.related.get(1).endTime != null) {
							nearRightContentText.setText(tableInfo.related.get(1).endTime.toString());
						}

						// The nearby section is made visible only here, when there are at least
						// two related items.
						this.findViewById(R.id.ly_relation_mechant).setVisibility(LinearLayout.VISIBLE);
						nearRightImage.setOnClickListener(new TableSecondBusinessClickListener(TableARowNumberActivity.this));
				
				} else {
					nearRightImage.setVisibility(View.INVISIBLE);
				}
		} else {
			this.findViewById(R.id.ly_relation_mechant).setVisibility(LinearLayout.GONE);
			this.findViewById(R.id.rl_table_gn).setVisibility(LinearLayout.GONE);
		}
		dismissLoading();

	}

	// Lays out the table types two per row
	public final void addTableRows(int trCount) {
		int rowCount = 0;
		// Rows hold two cells each, rounding up. For example, 5 types give 5 / 2 + 1 = 3 rows, and
		// the sixth cell (num 5, equal to trCount) is kept but invisible so the last real cell
		// stays half width.
		if (trCount % 2 == 0) {
			rowCount = trCount / 2;
		} else {
			rowCount = trCount / 2 + 1;
		}
		for (int i = 0; i < rowCount; i++) {
			LinearLayout tableRowLayout = new LinearLayout(mContext);
			LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int j = 0; j < 2; j++) {
				int num = i * 2 + j;
				LayoutInflater factory = LayoutInflater.from(mContext);
				View finalView = factory.inflate(R.layout.table_statues_item_layout, null);
				if (num < trCount) {
					TextView peopleNumberText = ((TextView) finalView.findViewById(R.id.tx_table_number_people));
					peopleNumberText.setText(tableInfo.children.get(num).code.toString());
					TextView waitText = ((TextView) finalView.findViewById(R.id.tx_table_wait));
					waitText.setText(tableInfo.children.get(num).name.toString());
					TextView lineUpButton = ((TextView) finalView.findViewById(R.id.btn_table_line_up));
					// The tag carries the table's sortOrder to the click listener.
					lineUpButton.setTag(tableInfo.children.get(num).sortOrder);
					lineUpButton.setOnClickListener(new LoginRedirectClickListener(this));
				} else {
					finalView.setVisibility(View.INVISIBLE);
				}
				LinearLayout.LayoutParams paramsCell = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsCell.weight = 1.0f;
				// The first column gets 10 px margins on both sides and the second column gets 5
				// px.
				paramsCell.leftMargin = j == 0 ? 10 : 5;
				paramsCell.rightMargin = j == 0 ? 10 : 5;
				tableRowLayout.addView(finalView, paramsCell);
				System.out.println(paramsCell.height + "," + paramsCell.width);
			}
			paramsRow.topMargin = 10;
			// Rows are appended to mostLayout without clearing it, so each call adds to whatever
			// rows are already there.
			mostLayout.addView(tableRowLayout, paramsRow);
		}
	}

	/**
	 * Does the same nearby-merchant binding as showTableInfo, but puts NearLeftBusinessListener on
	 * the left image and ItemDetailClickListener on the right.
	 */
	public final void bindNearbyMerchants() {
		if (tableInfo.related.size() > 0) {
	
				String leftUrl = tableInfo.related.get(0).startTime;
				if (leftUrl != null) {
					sessionManager.displayImage(nearLeftImage, leftUrl, null);
				} else {
					nearLeftImage.setImageResource(com.zalvolor.R.drawable.table_near_default_backgruond);
				}
				if (tableInfo.related.get(0).endTime != null) {
					nearLeftContentText.setText(tableInfo.related.get(0).endTime.toString());
				}

				nearLeftImage.setOnClickListener(new NearLeftBusinessListener(TableARowNumberActivity.this));
				if (tableInfo.related.size() > 1) {
					
							String rightUrl = tableInfo.related.get(1).startTime;
							if (rightUrl != null) {
								sessionManager.displayImage(nearRightImage, rightUrl, null);
							} else {
								nearRightImage.setImageResource(com.zalvolor.R.drawable.table_near_default_backgruond);
							}
							if (tableInfo.related.get(1).endTime != null) {
								nearRightContentText.setText(tableInfo.related.get(1).endTime.toString());
							}

							this.findViewById(R.id.ly_relation_mechant).setVisibility(LinearLayout.VISIBLE);
							nearRightImage.setOnClickListener(new ItemDetailClickListener(TableARowNumberActivity.this));
						
				
				} else {
					nearRightImage.setVisibility(View.INVISIBLE);
				}
		} else {
			this.findViewById(R.id.ly_relation_mechant).setVisibility(LinearLayout.GONE);
			this.findViewById(R.id.rl_table_gn).setVisibility(LinearLayout.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back_bottom_layout) {
			finish();
		} else if (id == R.id.btn_table_submit_one) {
			// A logged-in user submits through loader 4 after loaders 2 and 256 are destroyed,
			// which leaves only this one of the three running. Anyone else goes to login with
			// request code 3.
			if (GoGoApp.getInstance().isLoggedIn()) {
				showLoadingWithCancel("请稍候!", true);
				this.getSupportLoaderManager().destroyLoader(exchangeLoaderId);
				this.getSupportLoaderManager().destroyLoader(256);
				this.getSupportLoaderManager().restartLoader(submitLoaderId, null, loaderCallbacks);
			} else {
				Intent intent = new Intent(mContext,LoginActivity.class);
	     		intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, loginRequestCode);
			}

		} else if (id == R.id.rl_table_merchant_layout) {
			Intent intent = new Intent(this, LifeFoodBusinessDetailActivity.class);
			intent.putExtra("busid", merchantId);
			startActivity(intent);
		} else if (id == R.id.btn_table_exchange) {
			showLoadingWithCancel("请稍候!", true);
			this.getSupportLoaderManager().destroyLoader(submitLoaderId);
			this.getSupportLoaderManager().destroyLoader(256);
			this.getSupportLoaderManager().restartLoader(exchangeLoaderId, null, loaderCallbacks);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK are ignored; only an OK result for doneRequestCode closes
		// the screen.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == doneRequestCode) {
			finish();
		}
	}

}
