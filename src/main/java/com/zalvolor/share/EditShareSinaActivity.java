/*
 * Builds in code an editable text field over a share button. A click shares the entity with the
 * edited text and closes the screen.
 */
package com.zalvolor.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalvolor.domain.share.SocialShareEntity;

/**
 * 分享到新浪微博前编辑文字, 点"分享"后分享编辑后的内容.
 */
public final class EditShareSinaActivity extends Activity implements View.OnClickListener {

	public static final String EXTRA_SHARE_ENTITY = "share_entity";

	private SocialShareEntity entity;

	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is required, because the entity is used below without a null check.
		entity = (SocialShareEntity) getIntent().getSerializableExtra(EXTRA_SHARE_ENTITY);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		contentEdit = new EditText(this);
		contentEdit.setText(entity.getContent());
		root.addView(contentEdit);
		Button shareButton = new Button(this);
		shareButton.setText("分享");
		shareButton.setOnClickListener(this);
		root.addView(shareButton);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		// Writes the edited text into the same entity, so the title, link and image go on as
		// received.
		entity.setContent(contentEdit.getText().toString());
		// The Handler is created here on the main thread and so posts to it; the application
		// context outlives this activity, which finish() closes right after.
		ShareUtil.shareEntity(ShareUtil.sinaWeiboName, entity, getApplicationContext(), true, new Handler());
		finish();
	}
}
