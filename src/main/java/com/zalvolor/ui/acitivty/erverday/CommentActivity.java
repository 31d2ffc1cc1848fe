/*
 * Content screen that reads its title, id and share fields from the "data" bundle extra and builds
 * a share entity from the fields that are present. It wires the back and share buttons to listener
 * objects that receive this activity. It then starts loader 0 with the callbacks created alongside
 * the activity.
 */
package com.zalvolor.ui.acitivty.erverday;

import lib.image.loader.AppSession;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.domain.share.SocialShareEntity;

public class CommentActivity<T>  extends FragmentActivity {

	public static String TYPE_1="1";
	
	public static String TYPE_2="2";
	
	String id;
	
	AppSession cacheManager;
	
	Context mContext;

	LayoutInflater mInflater;
	
	private ImageView backButton;
	
	private TextView titleView;
	
	private Button shareButton;
	
	private String title;
	
	String shareTitle;
	
	String shareContent;
	
	String shareImageUrl;
	
	String shareUrl;
	
	SocialShareEntity shareEntity;
	
	TextView contentTitleView;
	
	TextView decisionView;

	LinearLayout pageLayout;

    LinearLayout lightLayout;
    
    /**
     * Built when the activity object is constructed, so it already exists when onCreate hands it
     * to the loader manager.
     */
    @SuppressWarnings("unchecked")
    private LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new EveryDayDetailLoaderCallbacks(this);
	
	/**
	 * Replaces `shareEntity` with a new entity each call and copies only the non-null share
	 * fields. With no "data" bundle all four stay null and the entity is left empty.
	 */
	final void fillShareEntity() {
		shareEntity = new SocialShareEntity();
		if (shareTitle != null) {
			shareEntity.setTitle(shareTitle);
		}
		if (shareImageUrl != null) {
			shareEntity.setImageUrl(shareImageUrl);
		}
		if (shareContent != null) {
			shareEntity.setContent(shareContent);
		}
		if (shareUrl != null) {
			shareEntity.setUrl(shareUrl);
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        mInflater = this.getLayoutInflater();

        GoGoApp.getInstance();
        cacheManager=AppSession.getInstance(GoGoApp.getContext());
        cacheManager.initialize();
        
        this.setContentView(R.layout.teji_page_main);
		Bundle bundle = getIntent().getBundleExtra("data");
		
		if (bundle!=null) {
			title=bundle.getString("title");
			id=bundle.getString("id");
			shareTitle=bundle.getString("shareTitle");
			shareContent=bundle.getString("shareContent");
			shareImageUrl=bundle.getString("shareImage");
			shareUrl=bundle.getString("shareUrl");
		}
		
		// Runs after the bundle is read, so it sees the share values taken from the extras.
		fillShareEntity();
		
		titleView=(TextView) this.findViewById(R.id.tvTopTitle);
		backButton=(ImageView) this.findViewById(R.id.iv_button_menu_back);
		shareButton=(Button) this.findViewById(R.id.bt_everyday_share);
		
		shareButton.setOnClickListener(new ShareClickListener(this));
		
		contentTitleView=(TextView) this.findViewById(R.id.tvContentTitle);
		decisionView=(TextView) this.findViewById(R.id.tvDeci);
		pageLayout = (LinearLayout) this.findViewById(R.id.llPage);
        lightLayout = (LinearLayout) this.findViewById(R.id.llJuguang);
		
		titleView.setText(title);
		backButton.setOnClickListener(new FinishClickListener(this));
		// `restartLoader` replaces any existing loader with id 0, so the content is requested
		// again on every creation.
		this.getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
	}
}
