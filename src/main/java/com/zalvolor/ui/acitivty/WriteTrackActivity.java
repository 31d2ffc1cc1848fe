/*
 * Lets the user compose a post of text plus up to six photos, taken with the camera or picked in
 * GalleryActivity, then publishes it. addPhoto records each photo in `photos` and lays out
 * thumbnails in two rows around the add button. Send validates the input, posts message 1 to
 * mHandler and starts a thread running TrackInitRunnable. initTrack uploads the photos one by one,
 * and only if every upload succeeds does it post the text, address, group and image ids, reporting
 * the outcome to mHandler as message 2 or 3. photoFile is kept in the saved instance state so a
 * camera result can still find its output file after the activity is recreated.
 */
package com.zalvolor.ui.acitivty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.AppPaths;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.bean.TextLimitWatcher;
import com.zalvolor.bean.media.FileUtils;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.bean.util.ImageUtil;
import com.zalvolor.bean.util.PinyinUtil;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.PicItemBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteTrackActivity extends BaseFragmentActivity implements DialogInterface.OnClickListener,View.OnClickListener {

	/**
	 * 200 * 1024 = 204800 bytes.
	 */
	private long maxPhotoBytes = 200*1024;
	
	/**
	 * Location source taken from the app settings. onCreate sets TrackLocationListener on it
	 * before calling requestLocation.
	 */
	LocationEntity photoService;
	
	/**最多选择6张图片*/
	ArrayList<PicItemBean> photos=new ArrayList<PicItemBean>();
	
	/**文本内容*/
	EditText contentEdit;
	
	/**
	 * Output file handed to the camera as EXTRA_OUTPUT. It is created when the camera item is
	 * chosen and read back in onActivityResult, which may run on a recreated instance.
	 */
	private File photoFile;
	
	private Button addPhotoButton,sendButton,weiboSinaButton,weiboTencentButton,qqZoneButton;
	
	
	RadioGroup shareGroup;
	
	private String pendingAddress=null;
	
	private final int actionCamera = 1, actionGallery = 2, msgFailure = 3, msgSuccess = 4;

	/**
	 * Message codes used in this class: what=1 before the upload thread starts, what=2 with a
	 * success text in obj, and what=3 with a failure text in obj.
	 */
	Handler mHandler=new TrackUploadHandler(this);
	
	/**
	 * 发表时附带的地址
	 */
	String addressText=null;
	
	/**
	 * Looked up lazily on the first addPhoto. It moves from ly_addnew_line1 to ly_addnew_line2
	 * when the fourth photo is added.
	 */
	View addPhotoView=null;
	
	/**
	 * Stays -1 until the first addPhoto, then becomes (screenWidth - 40) / 4. For example, a 720
	 * px screen gives 170.
	 */
	int photoSize=-1;
	
	
	
	/**
	 * Saves the camera output path so that a result arriving after the activity was destroyed can
	 * still locate the photo.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null)
			outState.putString("photoFile", photoFile.getAbsolutePath());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null)
			photoFile = new File(savedInstanceState.getString("photoFile"));

		setContentView(R.layout.write_track_activity);
		
		setClickToFinish(R.id.bt_cancel);
		
		contentEdit=(EditText)this.findViewById(R.id.ed_write_content);
		
		// 从相册、照相
		addPhotoButton=(Button) findViewById(R.id.bt_addnew_photo);
		addPhotoButton.setOnClickListener(this);
		
		// 发布按钮
		sendButton=(Button) findViewById(R.id.bt_send);
		sendButton.setOnClickListener(this);
		
		//新浪微博
		weiboSinaButton=(Button) findViewById(R.id.bt_share_weibosina);
		weiboSinaButton.setOnClickListener(this);
		
		//微博腾讯
		weiboTencentButton=(Button) findViewById(R.id.bt_share_weibotencent);
		weiboTencentButton.setOnClickListener(this);
		
		//qq空间
		qqZoneButton=(Button) findViewById(R.id.bt_share_qqzone);
		qqZoneButton.setOnClickListener(this);
		 
		shareGroup=(RadioGroup) this.findViewById(R.id.rg_share_life);
		
		// An optional "data" bundle with a "path" adds that photo right away, before the location
		// request starts.
		Bundle bunble=getIntent().getBundleExtra("data");
		
		//计算总字数
		contentEdit.addTextChangedListener(new TextLimitWatcher((TextView) this
				.findViewById(R.id.tv_byte_count), contentEdit, this, 100));
		
		if(bunble!=null){
			addPhoto(bunble.getString("path"));
		}
		
		//定位
		photoService=GoGoApp.getInstance().getSettings();
		// The listener is set before requestLocation so the first result has somewhere to go.
		photoService.setLocationListener(new TrackLocationListener(this));
		photoService.requestLocation();
		
		
	}
	
	/**
	 * 逐张上传图片，全部上传成功后发表话题
	 */
	static void initTrack(WriteTrackActivity activity) throws RequestException {
		// Stays true when there are no photos, so a text-only post skips straight to the publish
		// step.
		boolean allUploaded = true;
		if (activity.photos != null && activity.photos.size() != 0) {
			int index = 0;
			// index advances only after a photo succeeds. Any failure breaks out of the loop, so
			// later photos are not tried and nothing is published.
			while (index < activity.photos.size()) {
				PicItemBean item = activity.photos.get(index);
				String path = item.caption;
				//较大的图片先压缩成小图再上传
				if (ImageUtil.getFileSize(path) >= 50L) {
					File file = new File(path);
					path = ImageUtil.cacheDir + File.separator + "small_" + file.getName();
					ImageUtil.compressImage(item.caption, path);
				}
				HttpClient.getInstance();
				// The file goes in the multipart field "imgfile". An empty response counts as a
				// failed upload.
				String result = HttpClient.request(HttpMethod.ANDPOST, ApiUrls.imgUploadUrl, null, "imgfile", path);
				if (TextUtils.isEmpty(result)) {
					Message message = activity.mHandler.obtainMessage(3);
					message.obj = item.tag.toString() + "上传失败";
					activity.mHandler.sendMessage(message);
					allUploaded = false;
					break;
				}
				try {
					JSONObject json = new JSONObject(result);
					if (json.optInt("status") != 1) {
						Message message = activity.mHandler.obtainMessage(3);
						message.obj = item.tag + "上传失败";
						activity.mHandler.sendMessage(message);
						allUploaded = false;
						break;
					}
					// On status 1 the item stores the returned id and url, and its tag becomes the
					// 1-based "[图片N]" (index 0 gives "[图片1]"). These tags and ids later fill the
					// imgs array.
					JSONObject dataJson = json.optJSONObject("data");
					if (dataJson != null) {
						int imageId = dataJson.optInt("id");
						activity.photos.get(index).id = imageId;
						activity.photos.get(index).tag = "[图片" + (index + 1) + "]";
						activity.photos.get(index).picUrl = dataJson.optString("url");
					}
					index++;
				} catch (Exception e) {
					e.printStackTrace();
					Message message = activity.mHandler.obtainMessage(3);
					message.obj = item.tag + "上传失败";
					activity.mHandler.sendMessage(message);
					allUploaded = false;
					break;
				}
			}
		}
		if (allUploaded) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", UserSession.getUserId());
			if (!TextUtils.isEmpty(activity.addressText)) {
				params.put("address", activity.addressText);
			}
			// Cleared once the publish step is reached, whatever the result of the request.
			activity.addressText = null;
			params.put("content", activity.contentEdit.getText().toString());
			//图片列表拼成json数组
			if (activity.photos != null && activity.photos.size() != 0) {
				// Builds the array by hand with a trailing comma after each entry, which the
				// delete then removes. Two photos give [{"tag":"[图片1]","id"
				// :12},{"tag":"[图片2]","id" :13}].
				StringBuffer buffer = new StringBuffer();
				buffer.append("[");
				for (PicItemBean item : activity.photos) {
					buffer.append("{\"tag\":\"");
					buffer.append(item.tag);
					buffer.append("\",\"id\" :");
					buffer.append(item.id);
					buffer.append("}");
					buffer.append(",");
				}
				buffer.delete(buffer.length() - 1, buffer.length());
				params.put("imgs", buffer.append("]").toString());
			}
			// Maps the checked radio button to groupid 1 through 4. When none of these four is
			// checked, including the -1 returned when nothing is checked, no groupid is sent.
			if (activity.shareGroup.getCheckedRadioButtonId() == R.id.bt_share_nvgang) {
				params.put("groupid", String.valueOf(1));
			} else if (activity.shareGroup.getCheckedRadioButtonId() == R.id.bt_share_swgang) {
				params.put("groupid", String.valueOf(2));
			} else if (activity.shareGroup.getCheckedRadioButtonId() == R.id.bt_share_chwlgang) {
				params.put("groupid", String.valueOf(3));
			} else if (activity.shareGroup.getCheckedRadioButtonId() == R.id.bt_share_lamagang) {
				params.put("groupid", String.valueOf(4));
			}
			HttpClient.getInstance();
			// An empty response, a status other than 1, or unparseable JSON all send what=3. A
			// non-empty server "info" replaces the default text for both success and failure.
			String result = HttpClient.request(HttpMethod.ANDPOST, ApiUrls.writeNewsFeedUrl, params);
			if (TextUtils.isEmpty(result)) {
				Message message = activity.mHandler.obtainMessage(3);
				message.obj = "话题发表失败";
				activity.mHandler.sendMessage(message);
			} else {
				try {
					JSONObject json = new JSONObject(result);
					if (json.optInt("status") != 1) {
						Message message = activity.mHandler.obtainMessage(3);
						message.obj = TextUtils.isEmpty(json.optString("info"))
								? "话题发表失败" : json.optString("info");
						activity.mHandler.sendMessage(message);
					} else {
						Message message = activity.mHandler.obtainMessage(2);
						message.obj = TextUtils.isEmpty(json.optString("info"))
								? "话题发表成功" : json.optString("info");
						activity.mHandler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message message = activity.mHandler.obtainMessage(3);
					message.obj = "话题发表失败";
					activity.mHandler.sendMessage(message);
				}
			}
		}
	}
	
	/**
	 * Does nothing for an empty path. The bitmap decoded at screen width is cached under the path,
	 * while the thumbnail itself is decoded at 60x60.
	 */
	private void addPhoto(String photoPath){
		if(!TextUtils.isEmpty(photoPath)){
			int screenWidth = ScreenUtils.getScreenSize(mContext)[0];
			Bitmap bitmap = ImageUtil.decodeBitmap(photoPath, screenWidth, screenWidth);
			ImageUtil.cacheBitmap(photoPath, bitmap);
			if(photoSize==-1){
				//开始计算多媒体显示的图片尺寸
				photoSize=(ScreenUtils.getScreenSize(mContext)[0]-40)/4;
			}
			
			// The add button is resized only once, to photoSize - 10 with 5 px left and top
			// margins. For example, photoSize 170 gives 160x160.
			if(addPhotoView==null){
				addPhotoView=this.findViewById(R.id.bt_addnew_photo);
			//调整加号部分样式
			LinearLayout.LayoutParams addViewParan=(LinearLayout.LayoutParams) addPhotoView.getLayoutParams();
			addViewParan.leftMargin=5;
			addViewParan.topMargin=5;
			addViewParan.width=photoSize - 10;
			addViewParan.height=photoSize-10;
			}
			
			PicItemBean item = new PicItemBean();
			item.caption = photoPath;
			photos.add(item);
			
			// At six photos the add button is hidden, which matches the six-photo check in
			// onClick.
			if(photos.size()==6){
				this.findViewById(R.id.bt_addnew_photo).setVisibility(View.GONE);
			}
			
			// The delete listener gets the thumbnail view and its PicItemBean so the view and its
			// list entry can be found together.
			View fitstView=LayoutInflater.from(mContext).inflate(R.layout.photo_image_item, null);
		    //调整显示尺寸
			RelativeLayout.LayoutParams layoutParans=(RelativeLayout.LayoutParams)fitstView.findViewById(R.id.iv_photo).getLayoutParams();
			layoutParans.height=photoSize;
			layoutParans.width=photoSize;
			((ImageView)fitstView.findViewById(R.id.iv_photo)).setImageBitmap(ImageUtil.decodeBitmap(photoPath, 60, 60));
			fitstView.findViewById(R.id.bt_delete).setOnClickListener(new TrackPhotoRemoveListener(this, fitstView, item));
			LinearLayout.LayoutParams lpTxs=new LinearLayout.LayoutParams (photoSize, photoSize);
			lpTxs.leftMargin=2;
			
			//位置判断
			if(photos.size()<=3){
				((LinearLayout) findViewById(R.id.ly_addnew_line1)).addView(fitstView,0, lpTxs);
				fitstView.setTag(((LinearLayout) findViewById(R.id.ly_addnew_line1)));
			}else if(photos.size()==4){
				((LinearLayout) findViewById(R.id.ly_addnew_line1)).removeView(addPhotoView);
				((LinearLayout) findViewById(R.id.ly_addnew_line1)).addView(fitstView,0, lpTxs);
				fitstView.setTag(((LinearLayout) findViewById(R.id.ly_addnew_line1)));
				((LinearLayout) findViewById(R.id.ly_addnew_line2)).addView(addPhotoView,0);
				addPhotoView.setTag(((LinearLayout) findViewById(R.id.ly_addnew_line2)));
			}else{
				((LinearLayout) findViewById(R.id.ly_addnew_line2)).addView(fitstView, 0, lpTxs);
				fitstView.setTag(((LinearLayout) findViewById(R.id.ly_addnew_line2)));
			}
		}
	}
	
	

	/**
	 * Request code 2305 is the camera and 2306 is GalleryActivity. Results other than RESULT_OK
	 * are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Bitmap bitmap = null;
			if (requestCode == 2305) {
				String photoPath = null;
				Bitmap theData = null;
				// The path is resolved in order of preference: the returned content Uri through
				// FileUtils.getPath, then photoFile if it exists and is non-empty, then the "data"
				// extra bitmap saved into photoFile.
				if (data !=null) {
					if (data.getData() != null) {
						photoPath = FileUtils.getPath(this, data.getData());
					} else if (data.getExtras() != null)
						theData = (Bitmap) data.getExtras().get("data");
				}
				if (photoPath == null && photoFile != null && photoFile.exists() && photoFile.length() > 0)
					photoPath = photoFile.getAbsolutePath();
				if (photoPath == null && theData != null) {
					if (theData != null) {
						bitmap = theData;
					}
					if (bitmap != null) {
						try {
							// A failed save is only logged, and photoFile's path is still used
							// whenever photoFile is non-null.
							ScreenUtils.saveBitmap(photoFile, bitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (photoPath == null && photoFile != null)
							photoPath = photoFile.getAbsolutePath();
					}
				}
				
				//添加照片
				if(!TextUtils.isEmpty(photoPath))
					addPhoto(photoPath);
				
				
			} else if (requestCode == 2306) {
				if(data!=null){
					// GalleryActivity returns its chosen paths as the "data" string list. Each
					// non-empty path is added in order.
					ArrayList<String> paths=data.getStringArrayListExtra("data");
					for(String path:paths){
						if(!TextUtils.isEmpty(path))
							addPhoto(path);
					}
					
				}
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which matches the items order {"照相", "相册"}: 0 opens the camera, 1 opens the gallery.
		if (which==0) {//拍照
			if(!ScreenUtils.isSdCardAvailable()){
				Toast.makeText(mContext, "SD卡不可用，请检查SD卡", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file is named by the current time in milliseconds inside AppPaths.PHOTO_DIR, so
			// each capture gets a new file.
			photoFile = new File(AppPaths.PHOTO_DIR,
					System.currentTimeMillis() + ".jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, 2305);
		} else if (which==1) {//相册
			//开启GalleryActivity
			Intent intent=new Intent(mContext, GalleryActivity.class);
			intent.putExtra("SingleItemOnly", true);
			// Limits the gallery to the remaining slots. For example, with 2 photos already chosen
			// it may pick 4 more.
			intent.putExtra("maxselect", 6-photos.size());
			startActivityForResult(intent,2306);
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		//添加图片
		if(id==R.id.bt_addnew_photo){
			//添加照片按钮
			//图片最多支持6张
			if(photos!=null){
				// Refuses a seventh photo before any dialog opens.
				if(photos.size()>=6){
					Toast.makeText(mContext, "最多选择6张图片", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			if(!ScreenUtils.isSdCardAvailable()){
				Toast.makeText(mContext, "SD卡不可用，请检查SD卡", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// 显示对话框
			AlertDialog mAlertDialog = new AlertDialog.Builder(this)
					.setTitle("选择图片方式").setItems(new String[] { "照相", "相册" }, this)
					.show();
		}else if(id==R.id.bt_send){//发表
			
			// A post needs either text or at least one photo. With photos, empty text is allowed.
			if(photos==null||photos.size()==0){//没有拍照或选照片
				if(TextUtils.isEmpty(contentEdit.getText().toString())){
					Toast.makeText(mContext,"你需要输入一些内容或拍些照片才能发表" , Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			//判断网络状态
			if(!ScreenUtils.isConnected(mContext)){
				Toast.makeText(getApplicationContext(),
						R.string.net_error, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			//判断文字字数,内容不能超过200字。
			if(!TextUtils.isEmpty(contentEdit.getText().toString())){//超过200字提交不了
				// Length is measured by PinyinUtil.getTextLength, not String.length, and anything
				// over 200 is rejected.
				if(PinyinUtil.getTextLength(contentEdit.getText().toString())>200){
					Toast.makeText(mContext, "最多支持200个字符的内容", Toast.LENGTH_SHORT).show();
					return; 
				}
			}
			
		  //正文+图片,发表中
			mHandler.sendEmptyMessage(1);
			new Thread(new TrackInitRunnable(this)).start();
			
		}
	}
}
