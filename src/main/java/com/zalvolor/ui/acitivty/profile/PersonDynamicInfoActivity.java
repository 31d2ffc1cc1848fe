/*
 * Opens one feed entry: reads the id and the delete flag from the launch intent's "data" bundle
 * and shows them in a DynamicInfoListFragment with dynamic-type comments.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.base.comment.CommentType;

public class PersonDynamicInfoActivity<T> extends BaseFragmentActivity {
	final int modeFirst = 1;
	final int modeSecond = 2;
	final int modeThird = 3;
	final int modeEighteen = 18;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_info_activity);
		Bundle dataBundle = getIntent().getBundleExtra("data");
		String id = dataBundle.getString("id");
		boolean isDie = dataBundle.getBoolean("delete");
		// replace swaps out whatever fragment is already in content_frame, so a recreated activity
		// does not stack a second list.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new DynamicInfoListFragment(this,id,CommentType.dynamic,isDie))
				.commit();
	}

}
