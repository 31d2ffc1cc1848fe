/*
 * Hosts SocialInfoFragment for the circle id passed in the "circleid" extra, placing it in
 * content_frame on each create.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.social.SocialInfoFragment;

public class SocialInfoActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private String circleId;
	
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socialinfo_slidemenu_layout);
		this.circleId = getIntent().getStringExtra("circleid");
		// The id is read as a string extra and may be null if the caller did not set it. It is
		// handed to the fragment through its constructor.
		SocialInfoFragment fragment = new SocialInfoFragment(circleId);
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();
		// replace is used rather than add, so on a recreate the fresh fragment takes the place of
		// any fragment restored into content_frame.
		mFragmentTransaction.replace(R.id.content_frame, fragment);
		mFragmentTransaction.commit();
	}
}
