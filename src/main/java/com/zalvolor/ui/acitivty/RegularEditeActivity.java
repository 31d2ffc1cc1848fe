/*
 * Sets up one text editor from the intent's "data" bundle: "content" fills the field, and "type"
 * picks the title, hint, line mode and maximum length. The send button is handled by
 * RegularEditSubmitListener, and ValidateNameLoaderCallbacks is created for this activity at
 * construction.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 一般编辑页面
 * 
 * 
 */
public class RegularEditeActivity<T> extends BaseFragmentActivity {

	// 页面类型
	int type = 0;
	final int singleLineType = 1, multiLineType = 2;

	private TextView hintView, tvTitle;
	EditText contentEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regular_edite_activity);
		setClickToFinish(R.id.iv_button_menu_back);
		
		hintView = (TextView) findViewById(R.id.tv_hint);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		contentEdit = (EditText) findViewById(R.id.ed_content);

		Bundle data = getIntent().getBundleExtra("data");
		// getInt returns 0 for a missing key, and any value outside 1 to 4 matches no case,
		// leaving the layout's title and hint and adding no length filter.
		type = data.getInt("type");
		// The content is set before the filters, and setFilters applies only to later edits, so
		// loaded text longer than the limit stays whole.
		contentEdit.setText(data.getString("content"));

		switch (type) {
		// 用户名
		case 1:
			contentEdit.setSingleLine(true);
			hintView.setText("4-14位数字，字符或者7个中文");
			// Each case replaces the field's filters with one LengthFilter, so typing past the
			// limit is dropped: 14 for the user name, 100 for the bio and the address, 40 for the
			// email.
			InputFilter[] nameFilters = { new InputFilter.LengthFilter(14) };
			contentEdit.setFilters(nameFilters);
			tvTitle.setText("编辑用户名");
			break;
		// 个人简介
		case 3:
			contentEdit.setMinLines(8);
			hintView.setText("一句话介绍自己");
			InputFilter[] md = { new InputFilter.LengthFilter(100) };
			contentEdit.setFilters(md);
			tvTitle.setText("编辑个人简介");
			break;
		case 2:// 编辑地址
			contentEdit.setMinLines(1);
			InputFilter[]mf = { new InputFilter.LengthFilter(100) };
			contentEdit.setFilters(mf);
			hintView.setText("请输入你常用的住址");
			tvTitle.setText("编辑地址");
			break;
		case 4:
			contentEdit.setSingleLine(true);
			InputFilter[] nf = { new InputFilter.LengthFilter(40) };
			contentEdit.setFilters(nf);
			hintView.setText("请输入准确的邮箱");
			tvTitle.setText("编辑邮箱");
			break;
		}

		findViewById(R.id.bt_send).setOnClickListener(new RegularEditSubmitListener(this));
	}

	protected LoaderManager.LoaderCallbacks<Object> loaderCallbacks = new ValidateNameLoaderCallbacks(this);

}
