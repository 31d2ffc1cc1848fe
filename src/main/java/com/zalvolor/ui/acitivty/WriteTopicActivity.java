/*
 * Collects a topic title, body text and up to six images, then publishes them from a background
 * thread. Images picked from the camera or gallery pass through onActivityResult into addImage,
 * which records an ImageItem and inserts its numbered tag, such as <图片1>, into the body. Deleting
 * that tag text makes onTextChanged drop the item. Tapping send validates the input, shows a
 * loading dialog and runs run on a new Thread, which uploads each image to collect a server id and
 * then posts the topic with those ids. run reports progress and outcome only by sending messages
 * to mHandler.
 */
package com.zalvolor.ui.acitivty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.AppPaths;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.media.FileUtils;
import com.zalvolor.bean.model.ImageItem;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.KeyboardUtil;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ImageUtil;
import com.zalvolor.bean.util.PinyinUtil;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.OnSmileySelectedListener;
import com.zalvolor.ui.widgets.SmileyPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 创建话题
 * 
 */
public class WriteTopicActivity extends BaseFragmentActivity	implements DialogInterface.OnClickListener, TextWatcher, View.OnClickListener,AdapterView.OnItemClickListener, OnSmileySelectedListener,Runnable{
	/**
	 * Images chosen so far, in pick order. run uploads them in this order and writes each server
	 * id back into the same item.
	 */
	ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	private File photoFile;
	SmileyPicker smileyPicker;
	/**
	 * Request codes are matched in onActivityResult. The camera intent is started with the literal
	 * 1, which equals REQUEST_CAMERA.
	 */
	private final int REQUEST_CAMERA = 1;
	private final int REQUEST_GALLERY = 2;
	private final int REQUEST_MENTION = 3;
	/**
	 * Codes that run sends to mHandler: MSG_START before the topic post, and MSG_SUCCESS or
	 * MSG_ERROR with the message text in obj.
	 */
	private final int MSG_START = 1;
	private final int MSG_SUCCESS = 2;
	private final int MSG_ERROR = 3;
	private final int REQUEST_TOPIC = 4;//话题
	private final int REQUEST_TAGS = 5;//标签
	private Handler mHandler = new TopicUploadHandler(this);
	@Override
	public void afterTextChanged(Editable s) {}

	/**
	 * Upper bound on images. The photo button refuses more, and the gallery is asked only for the
	 * slots that remain.
	 */
	private int MAX_IMAGE_COUNT = 6;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	private EditText titleEdit,contentEdit;//标题和内容
	
	
	/**
	 * Handles the chooser dialog built in onClick(View): index 0 is the camera and index 1 is the
	 * gallery.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			if (!ScreenUtils.isSdCardAvailable()) {
				Toast.makeText(mContext, "SD卡不可用，请检查SD卡", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// The capture is written to a file named by the current milliseconds. photoFile is
			// kept so onActivityResult can find the picture when the camera returns no data, and
			// onSaveInstanceState keeps its path across recreation.
			photoFile = new File(AppPaths.IMAGE_DIR, System.currentTimeMillis() + ".jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));

			startActivityForResult(intent, 1);
		} else if (which == 1) {
			Intent intent = new Intent(mContext, GalleryActivity.class);
			intent.putExtra("SingleItemOnly", true);
			// Example: with 2 images already picked, the gallery may return at most 6 - 2 = 4.
			intent.putExtra("maxselect", MAX_IMAGE_COUNT - images.size());

			startActivityForResult(intent, REQUEST_GALLERY);
		}
	}

	/**
	 * Each branch first hides the smiley picker if it is shown, so the keyboard comes back before
	 * another screen or dialog opens.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.bt_photo){//图片
			if (this.smileyPicker.isShown()) {
				this.hideSmileyPicker();
			}
			if (images != null && images.size() >= MAX_IMAGE_COUNT) {
				Toast.makeText(mContext, "最多选择" + MAX_IMAGE_COUNT + "张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (!ScreenUtils.isSdCardAvailable()) {
				Toast.makeText(mContext, "SD卡不可用，请检查SD卡", Toast.LENGTH_SHORT).show();
				return;
			}

			new AlertDialog.Builder(this).setTitle("选择图片方式").setItems(
					new String[] { "照相", "相册" }, this).show();
		}else if(id == R.id.bt_relation_topic){//关联话题
			if (this.smileyPicker.isShown()) {
				this.hideSmileyPicker();
			}
			Bundle bundle = getIntent().getBundleExtra("data");
			IntentHelper.startActivityWithData(this, bundle, TopicTipsActivity.class,REQUEST_TAGS);
		}else if(id == R.id.bt_relation_tips){//关联标签
			if (this.smileyPicker.isShown()) {
				this.hideSmileyPicker();
			}
			IntentHelper.startActivityWithData(this,null, TopicRelationActivity.class,REQUEST_TOPIC);
		}else if(id == R.id.bt_send){//发布
			if (this.smileyPicker.isShown()) {
				this.hideSmileyPicker();
			}

			if (TextUtils.isEmpty(this.titleEdit.getText().toString().trim())) {
				Toast.makeText(mContext, "话题标题不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The length from PinyinUtil.getTextLength is halved with integer division. A length
			// of 45 passes (45 / 2 = 22), while 46 gives 23 and is rejected.
			int len = PinyinUtil.getTextLength(this.titleEdit.getText().toString().trim());
			if (len / 2 > 22) {
				Toast.makeText(mContext, "话题标题最多44个字符！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(this.contentEdit.getText().toString().trim())) {
				Toast.makeText(mContext, "话题内容不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Checks run in order: title, title length, content, network. The first one that fails
			// shows a toast, and nothing is sent.
			if (!ScreenUtils.isConnected(mContext)) {
				Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
				return;
			}
			if(null==images || images.size()==0){//文字发表
				showLoadingWithCancel("发表中", true);
			}else{
				showLoadingWithCancel("图片上传中", true);
			}
			
			// The upload runs on a plain thread with this activity as the Runnable. The loading
			// dialog stays up until mHandler reacts to a message from run.
			new Thread(this).start();
		}else if(id == R.id.bt_smile){
			if (this.smileyPicker.isShown()) {
				this.hideSmileyPicker();
			} else {
				ScreenUtils.hideSoftKeyboard(this);
				this.smileyPicker.show(this);
	
				// The picker is sized to the keyboard height, so it takes the space the hidden
				// keyboard had.
				int h = KeyboardUtil.getKeyboardHeight(this);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.smileyPicker
						.getLayoutParams();
				lp.height = h;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null)
			outState.putString("photoFile", photoFile.getAbsolutePath());
	}

	/**
	 * photoFile is restored first, so a camera result delivered after the activity was recreated
	 * still finds its file.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null)
			photoFile = new File(savedInstanceState.getString("photoFile"));
		setContentView(R.layout.write_topic_activity);
		setClickToFinish(R.id.iv_button_menu_back);
		titleEdit = (EditText) findViewById(R.id.ed_share_title);
		contentEdit = (EditText) findViewById(R.id.ed_share_content);
		this.contentEdit.addTextChangedListener(this);
		this.smileyPicker = (SmileyPicker) findViewById(R.id.sp_smile);
		findViewById(R.id.root_layout);
		this.smileyPicker.attachInput(this,this.contentEdit);
		this.smileyPicker.setOnSmileyPickerOnItemClickListener(this);
		findViewById(R.id.bt_photo).setOnClickListener(this);
		findViewById(R.id.bt_send).setOnClickListener(this);
		findViewById(R.id.bt_relation_topic).setOnClickListener(this);
		findViewById(R.id.bt_relation_tips).setOnClickListener(this);
		findViewById(R.id.bt_smile).setOnClickListener(this);
		
	}
	

	/**
	 * Opens the image at the tapped position in ImageFilterActivity, asking for a result, when
	 * that image has a path.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!TextUtils.isEmpty(images.get(position).path) && position < MAX_IMAGE_COUNT){
			Intent intent = new Intent(mContext, ImageFilterActivity.class);
			intent.putExtra("mIsSetResult", true);
			intent.putExtra("path", images.get(position).path);
			startActivity(intent);
		}
	}

	/**
	 * Accepts a String path or an ImageItem. A new String becomes an ImageItem whose tag is
	 * inserted at the cursor. A thumbnail view with a delete button is added in either case.
	 */
	@SuppressWarnings("deprecation")
	final void addImage(Object path) {
		if (path == null) {
			return;
		}
		if(imageSize == -1){
			// Thumbnail side is (screen width - 40) / 4; a 1080 px wide screen gives 260. It is
			// computed once and cached in imageSize.
			imageSize = (ScreenUtils.getScreenSize(mContext)[0]-40)/4;
		}
		if(!images.contains(path)){
			ImageItem item = new ImageItem();
			item.path = path.toString();
			// Tags count up from 1 and never reuse a number. Adding three images, deleting the
			// second and adding one more gives <图片4>.
			item.tag = "<图片" + (++imageTagCount) + ">";
			images.add(item);
			
			int index = this.contentEdit.getSelectionStart();
			StringBuffer sb = new StringBuffer();
			if(sb.length() != 0){
				sb.delete(0, sb.length());
			}
			sb.append(item.tag);
			this.contentEdit.getText().insert(index, sb.toString());
			// The cursor is moved past the inserted tag only when the tag does not end the text.
			int toIndex = index+item.tag.length();
			if(toIndex != -1){
				if(toIndex< this.contentEdit.getText().toString().length()){
					this.contentEdit.setSelection(toIndex);
				}
			}
		}
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_image_item, null);
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.iv_photo).getLayoutParams();
		layoutParams1.height = imageSize;
		layoutParams1.width = imageSize;
		((ImageView) convertView.findViewById(R.id.iv_photo)).setImageBitmap(ImageUtil.decodeBitmap(path instanceof String ? path.toString(): ((ImageItem)path).path, 60, 60));
		// The delete listener gets the same path object that was passed in.
		convertView.findViewById(R.id.bt_delete).setOnClickListener(new TopicPhotoRemoveListener(this,path));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
		layoutParams.leftMargin = 2;
		// The first four images go in the first row and later ones in the second. Each is inserted
		// at index 0, so the newest appears first. The row is stored as the view's tag.
		if(images.size() <= 4){
			((LinearLayout)findViewById(R.id.ly_addnew_line1)).addView(convertView,0, layoutParams);
			convertView.setTag((LinearLayout)findViewById(R.id.ly_addnew_line1));
		}else{
			((LinearLayout)findViewById(R.id.ly_addnew_line2)).addView(convertView,0, layoutParams);
			convertView.setTag((LinearLayout)findViewById(R.id.ly_addnew_line2));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Results other than RESULT_OK are ignored for every request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				String filepath = null;
				Bitmap mBitmap = null;
				// The camera picture path is resolved in order: a content Uri in the result, then
				// the photoFile written through EXTRA_OUTPUT, then the thumbnail bitmap from the
				// extras, saved into photoFile.
				if (data != null) {
					if (data.getData() != null) {
						filepath = FileUtils.getPath(this, data.getData());
					} else {
						Bundle extras = data.getExtras();
						mBitmap = extras == null ? null
								: (Bitmap) extras.get("data");
					}
				}
				if (filepath == null && photoFile != null && photoFile.exists())
					filepath = photoFile.getAbsolutePath();
				if (filepath == null && mBitmap != null) {
					Bitmap bitmap = mBitmap;
					if (bitmap != null) {
						try {
							ScreenUtils.saveBitmap(photoFile, bitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (filepath == null && photoFile != null)
							filepath = photoFile.getAbsolutePath();
					}
				}
				if (!TextUtils.isEmpty(filepath)) {
					this.addImage(filepath);
				}

				break;
			case REQUEST_GALLERY:
				if (data != null) {
					// The gallery returns its chosen paths as a string list under the key data.
					// Each path is added in order.
					ArrayList<String> paths = data
							.getStringArrayListExtra("data");
					StringBuffer temp = new StringBuffer();
					for (String path : paths) {
						addImage(path);
					}
				}
				break;
			case REQUEST_MENTION:
				// The mention is appended at the end of the text and colored from its old end to
				// the new end. 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text typed right after
				// the mention takes the same color.
				int selectionStart = this.contentEdit.getText().length();
				this.contentEdit.append("@" + data.getStringExtra("name") + " ");
				int selectionEnd = this.contentEdit.getText().length();
				this.contentEdit.getText().setSpan(
						new ForegroundColorSpan(getResources().getColor(R.color.parkblue)), selectionStart,
						selectionEnd, 33);
				break;
			// The related topic is shown wrapped in # signs, e.g. #Travel#. run strips the # signs
			// before sending it as newSubject.
			case REQUEST_TOPIC:
				((TextView) findViewById(R.id.tv_topic)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_topic)).setSingleLine();
				((TextView) findViewById(R.id.tv_topic)).setText(String.format("#%s#",
						data.getStringExtra("data")));
				break;
			// The tag text shown here is sent as tags by run when it is not empty.
			case REQUEST_TAGS:
				((TextView) findViewById(R.id.tv_tag)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_tag)).setText(data.getStringExtra("data"));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onSmileySelected() {

	}

	/**
	 * Each body edit checks whether an image tag has been deleted from the text.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(null==this.images && this.images.size() == 0)return;
		// drop the first image whose tag was removed from the content
		for (ImageItem item:this.images) {
			String tag = item.tag;
			if(!contentEdit.getText().toString().contains(tag)){
				// The image is removed from a copy that then replaces the list, so a loop already
				// running over the old list is unaffected. At most one image is dropped per
				// text change.
				ArrayList<ImageItem> copy = new ArrayList<ImageItem>(this.images);
				copy.remove(item);
				this.images = copy;
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Before hiding, the picker height is set to its top offset, and then the keyboard is shown.
	 * After 200 ms the height is set to 0.
	 */
	private void hideSmileyPicker() {
		if (this.smileyPicker.isShown()) {
			int h = this.smileyPicker.getTop();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.smileyPicker
					.getLayoutParams();
			lp.height = h;
			this.smileyPicker.hide(this);
			KeyboardUtil.showSoftInput(this.contentEdit);
			this.contentEdit.postDelayed(new Runnable() {
				@Override
				public void run() {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) smileyPicker
							.getLayoutParams();
					lp.height = 0;
				}
			}, 200);
		}
	}
	
	/**
	 * -1 means the size is not yet computed; addImage fills it on first use.
	 */
	int imageSize = -1;
	private int imageTagCount = 0;
	
	/**
	 * Runs off the UI thread and uploads images one by one. The first failure sends MSG_ERROR
	 * naming that image's tag and stops, and the topic is not posted. isFirst stays true only when
	 * every upload succeeded or there were no images.
	 */
	@Override
	public void run() {
		try {
			boolean isFirst = true;
			if(this.images!=null && this.images.size()!=0){//有图片
				for (ImageItem item : this.images) {
					String uploadPath = item.path;
					// Files whose ImageUtil.getFileSize result is under 50 are uploaded as they
					// are. Larger ones are first compressed to a small_ copy in the cache dir, and
					// that copy is uploaded.
					if(ImageUtil.getFileSize(uploadPath)<50){
						uploadPath = item.path;
					}else{
						File file = new File(uploadPath);
						uploadPath = ImageUtil.cacheDir + File.separator + "small_"+file.getName();
						String upPath = uploadPath;
						ImageUtil.compressImage(item.path, upPath);
					}
					String upPath = uploadPath;
					HttpClient client = HttpClient.getInstance();
					String result = client.request(HttpMethod.ANDPOST, ApiUrls.imgUploadUrl, null, "imgfile", upPath);
			    	if(TextUtils.isEmpty(result)){
			    		Message msg = mHandler.obtainMessage(this.MSG_ERROR);
			    		msg.obj = item.tag+"上传失败";
			    		mHandler.sendMessage(msg);
			    		isFirst = false;
			    		break;
			    	}
					try {
						JSONObject obj = new JSONObject(result);
						int status = obj.optInt("status");
						if(status!=1){
							Message msg = mHandler.obtainMessage(this.MSG_ERROR);
				    		msg.obj = item.tag+"上传失败";
				    		mHandler.sendMessage(msg);
							isFirst = false;
							break;
						} else {
							// The server's image id is stored on the item so the imgs parameter
							// can pair it with the tag.
							item.id = obj.optJSONObject("data").optInt("id");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Message msg = mHandler.obtainMessage(this.MSG_ERROR);
			    		msg.obj = item.tag+"上传失败";
			    		mHandler.sendMessage(msg);
			    		isFirst = false;
						break;
					}
				}
			}
			// Only reached with isFirst true. MSG_START is sent before the post request is built.
			if(isFirst){
				mHandler.sendEmptyMessage(MSG_START);
				Map<String, String> param = new HashMap<String, String>();
				// The group id comes from the data bundle the activity was started with. The body
				// is sent with its image tags still in place.
				param.put("groupid", getIntent().getBundleExtra("data").getString("GroupId"));
				param.put("userid", UserSession.getUserId());
				param.put("title", this.titleEdit.getText().toString());
				param.put("content", this.contentEdit.getText().toString());
				if(!TextUtils.isEmpty(((TextView)this.findViewById(R.id.tv_tag)).getText().toString())){
					param.put("tags", ((TextView)this.findViewById(R.id.tv_tag)).getText().toString());
				}
				if(!TextUtils.isEmpty(((TextView)this.findViewById(R.id.tv_topic)).getText().toString())){
					param.put("newSubject", ((TextView) findViewById(R.id.tv_topic)).getText()
							.toString().trim().replaceAll("#", ""));
				}
				// imgs is built as JSON array text. Two items give [{"tag":"<图片1>","id"
				// :7},{"tag":"<图片2>","id" :8}]. The trailing comma is deleted before the array is
				// closed.
				if(this.images!=null && this.images.size()!=0){//有图片
					StringBuffer buffer = new StringBuffer();
					buffer.append("[");
					for (ImageItem item : this.images) {
//						{"tag":"<图片1>","id":1488}
						buffer.append("{\"tag\":\"");
						buffer.append(item.tag);
						buffer.append("\",\"id\" :");
						buffer.append(item.id);
						buffer.append("}");
						buffer.append(",");
					}
					buffer.delete(buffer.length()-1, buffer.length());
					buffer.append("]");
					param.put("imgs", buffer.toString());
				}
				HttpClient client = HttpClient.getInstance();
				// An empty response, a status other than 1, or unparsable JSON sends MSG_ERROR.
				// The server's info text is used as the message when present, otherwise a default.
				String data = client.request(HttpMethod.ANDPOST, ApiUrls.submitTopicUrl, param);
				if(TextUtils.isEmpty(data)){
					Message msg = mHandler.obtainMessage(this.MSG_ERROR);
					msg.obj = "话题发表失败";
					mHandler.sendMessage(msg);
					return;
				}
				JSONObject obj = null;
				try {
					obj = new JSONObject(data);
					int status = obj.optInt("status");
					if(status==1){//成功
						Message msg = mHandler.obtainMessage(this.MSG_SUCCESS);
						msg.obj = TextUtils.isEmpty(obj.optString("info"))?"话题发表成功":obj.optString("info");
						mHandler.sendMessage(msg);
					}else{//失败
						Message msg = mHandler.obtainMessage(this.MSG_ERROR);
						msg.obj = TextUtils.isEmpty(obj.optString("info"))?"话题发表失败":obj.optString("info");
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = mHandler.obtainMessage(this.MSG_ERROR);
					msg.obj = "话题发表失败";
					mHandler.sendMessage(msg);
				}
			}
		} catch (RequestException e) {
			e.printStackTrace();
			Message msg = mHandler.obtainMessage(this.MSG_ERROR);
			msg.obj = "话题发表失败";
			mHandler.sendMessage(msg);
		}
	}	
	
}
