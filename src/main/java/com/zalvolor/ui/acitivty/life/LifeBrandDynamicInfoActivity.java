/*
 * Detail screen for one brand dynamic. The "data" bundle's "type" picks the fragment: "store"
 * shows BrandDynamicFragment2, and any other value shows BrandGoodsFragment. The chosen fragment
 * is placed into ly_content, tagged with its class name.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.base.comment.BaseCommentFragment;
import com.zalvolor.ui.acitivty.list.BrandGoodsFragment;
import com.zalvolor.ui.acitivty.list.BrandDynamicFragment2;

/** 生活商家品牌动态详情
 */
public class LifeBrandDynamicInfoActivity<T> extends BaseFragmentActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_activity);
		((TextView) findViewById(R.id.tv_title)).setText("动态详情");
		Bundle extras=getIntent().getBundleExtra("data");
		// Without a "data" bundle only the title and back button are set up; when the bundle is
		// present, its "type" must not be null.
		if(extras!=null){
			BaseCommentFragment fragment;
			if(extras.getString("type").equals("store")){
				fragment = new BrandDynamicFragment2<>(extras.getString("id"));
			}else{
				// The same id is passed as both constructor arguments.
				fragment = new BrandGoodsFragment<>(extras.getString("id"), extras.getString("id"));
			}
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.ly_content,fragment,fragment.getClass().getName()).commit();
		}
		setClickToFinish(R.id.iv_button_menu_back);
	}
}
