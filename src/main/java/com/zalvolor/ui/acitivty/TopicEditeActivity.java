/*
 * Edits a topic that is held as a list of HTML items. onCreate creates the item list and an
 * HtmlDocument over it, drops any loader 2 and restarts loader 1 to load the topic. addEditorViews
 * builds a title editor and one editor per item: text fields for types 1, 6 and 2, and an image
 * with a remove button for type 3. Each editor's watcher is given its item. The submit button
 * turns the items back into HTML and restarts loader 2 with it as "source". Both loaders share
 * loaderCallbacks.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.html.HtmlDocument;
import com.zalvolor.bean.html.HtmlItem;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题编辑页面
 *
 */

public class TopicEditeActivity<T> extends BaseFragmentActivity implements View.OnClickListener {

	// 存放items
	List<HtmlItem> items;

	HtmlDocument htmlDocument;

	// 编辑区布局
	LinearLayout editorLayout;

	int editorIndex;
	
	/**
	 * Used as the starting text of the title editor built in addEditorViews.
	 */
	String title;

	int topicId;

	// 根据items生成标题和内容的编辑控件
	static void addEditorViews(TopicEditeActivity<?> activity) {
		// The values -1, -2 mean MATCH_PARENT width and WRAP_CONTENT height, with 8 px vertical
		// margins. The title label, title editor and content label all share this one params
		// object.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.topMargin = 8;
		params.bottomMargin = 8;
		TextView titleLabel = new TextView(activity.mContext);
		titleLabel.setText("话题标题");
		activity.editorLayout.addView(titleLabel, params);
		EditText titleEdit = new EditText(activity.mContext);
		titleEdit.setBackgroundResource(R.drawable.editetext_write_select);
		titleEdit.setText(activity.title);
		activity.editorLayout.addView(titleEdit, params);
		titleEdit.addTextChangedListener(new TopicTitleWatcher(activity));
		TextView contentLabel = new TextView(activity.mContext);
		contentLabel.setText("编辑内容");
		activity.editorLayout.addView(contentLabel, params);
		// Null items get no editor. Items of types other than 1, 2, 3 and 6 also get no editor but
		// stay in the list.
		for (HtmlItem item : activity.items) {
			if (item == null) {
				continue;
			}
			if (item.type == 1) {
				EditText edit = new EditText(activity.mContext);
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
				itemParams.topMargin = 8;
				itemParams.bottomMargin = 8;
				edit.setBackgroundResource(R.drawable.editetext_write_select);
				edit.setText(item.value);
				activity.editorLayout.addView(edit, itemParams);
				edit.addTextChangedListener(new ItemValueWatcher(activity, item));
			}
			if (item.type == 6) {
				EditText edit = new EditText(activity.mContext);
				edit.setBackgroundResource(R.drawable.editetext_write_select);
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
				itemParams.topMargin = 8;
				itemParams.bottomMargin = 8;
				edit.setText(item.value);
				activity.editorLayout.addView(edit, itemParams);
				edit.addTextChangedListener(new ItemValueWatcherSecond(activity, item));
			}
			// A link's editor shows attrValue, so here the user edits the link target and not its
			// text in value.
			if (item.type == 2) {
				EditText edit = new EditText(activity.mContext);
				edit.setBackgroundResource(R.drawable.editetext_write_select);
				edit.setText(item.attrValue);
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
				itemParams.topMargin = 8;
				itemParams.bottomMargin = 8;
				activity.editorLayout.addView(edit, itemParams);
				edit.addTextChangedListener(new ItemTextWatcher(activity, item));
			}
			// Gravity 1 is CENTER_HORIZONTAL. The clear button passes both the item and its layout
			// to RemoveItemClickListener. The image is loaded from attrValue.
			if (item.type == 3) {
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
				itemParams.topMargin = 8;
				itemParams.bottomMargin = 8;
				itemParams.gravity = 1;
				View imageLayout = LayoutInflater.from(activity.mContext).inflate(R.layout.edite_topic_image_layout, null);
				activity.editorLayout.addView(imageLayout, itemParams);
				ImageView image = (ImageView) imageLayout.findViewById(R.id.iv_edite_image);
				imageLayout.findViewById(R.id.iv_edite_clear).setOnClickListener(new RemoveItemClickListener(activity, item, imageLayout));
				activity.sessionManager.displayImage(image, item.attrValue, null);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Serialises items in list order into HTML. Values and attribute values are escaped, but
		// attrName is inserted as is. For example, a type 6 item with value a<b becomes
		// <b>a&lt;b</b>, and a link with an empty value becomes an empty anchor.
		StringBuilder content = new StringBuilder();
		for (HtmlItem item : items) {
			if (item.type == 1) {
				content.append(encodeHtml(item.value));
			}
			if (item.type == 6) {
				content.append("<b>");
				content.append(encodeHtml(item.value));
				content.append("</b>");
			}
			
			if (item.type == 2) {
				if (TextUtils.isEmpty(item.value)) {
					content.append("<a ");
					content.append(item.attrName + "=");
					content.append("\"");
					content.append(encodeHtml(item.attrValue));
					content.append("\"");
					content.append(">");
					content.append("</a>");
				} else {
					content.append("<a ");
					content.append(item.attrName + "=");
					content.append("\"");
					content.append(encodeHtml(item.attrValue));
					content.append("\"");
					content.append(">");
					content.append(encodeHtml(item.value));
					content.append("</a>");
				}
			}
			// Images become self-closing tags carrying only the one escaped attribute.
			if (item.type == 3) {
				content.append("<img ");
				content.append(item.attrName + "=");
				content.append("\"");
				content.append(encodeHtml(item.attrValue));
				content.append("\"");
				content.append("/>");
			}
		}
		
		Logger.logInfo(content.toString());
		
		// The load loader is destroyed first so that its callbacks are no longer delivered once
		// saving starts.
		getSupportLoaderManager().destroyLoader(loadLoaderId);
		Bundle data = new Bundle();
		data.putString("source", content.toString());
		// restartLoader replaces any earlier save loader with id 2, so tapping again submits the
		// current content.
		getSupportLoaderManager().restartLoader(saveLoaderId, data, loaderCallbacks);
	}

	private static String encodeHtml(String s) {
		// Null passes through as null, and StringBuilder.append(null) then writes the text "null".
		// For example, a type 1 item with no value adds "null".
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	// 加载和提交话题的回调
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new TopicEditLoaderCallbacks(this);
	
	private final int loadLoaderId =1 ;

	private final int saveLoaderId = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topicedite_activity);
		
		setClickToFinish(R.id.iv_button_menu_back);
		
		editorLayout = (LinearLayout) findViewById(R.id.ly_commentlist);
		
		// 提交按钮监听
		findViewById(R.id.bt_edite).setOnClickListener(this);
		
		items = new ArrayList<HtmlItem>();
		htmlDocument = new HtmlDocument(items);
		
		
		
		// Drops any save loader (id 2) that the manager still holds, then starts the load.
		getSupportLoaderManager().destroyLoader(2);
		getSupportLoaderManager().restartLoader(loadLoaderId, null, loaderCallbacks);
	}
}
