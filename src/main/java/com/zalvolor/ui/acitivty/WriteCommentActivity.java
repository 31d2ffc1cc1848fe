/*
 * Comment editor on top of AbstractWriteActivity that gathers text, one voice recording and
 * photos. On send it builds a CommentItemBean and runs a CommentTask on the thread pool. The photo
 * button's chooser answers in onClick with camera or gallery, whose results return under codes
 * 2305 and 2306 to onActivityResult, where addPhoto lays out thumbnails in two rows. Code 1
 * returns a friend's name, inserted as a coloured @mention. The camera file and photo paths are
 * kept in instance state so a recreated screen rebuilds its thumbnails.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.AppPaths;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.media.FileUtils;
import com.zalvolor.bean.support.BaseAsyncTask;
import com.zalvolor.bean.util.ImageUtil;
import com.zalvolor.bean.util.PinyinUtil;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.CommentBean;
import com.zalvolor.entities.CommentItemBean;
import com.zalvolor.entities.MediaItemBean;

import java.io.File;
import java.util.ArrayList;

public class WriteCommentActivity extends AbstractWriteActivity implements DialogInterface.OnClickListener{

	private CommentBean comment;
	private CommentItemBean commentItem;
	private String targetId;
	private int type;
	private String topicDescription; 
	private final int defaultMode = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			String cameraPath = savedInstanceState.getString("cameraFile");
			if (cameraPath != null)
				cameraFile = new File(cameraPath);
			// photoPaths is started empty before each path is replayed through addPhoto, since
			// addPhoto appends the path itself and draws its thumbnail.
			ArrayList<String> savedPhotos = savedInstanceState.getStringArrayList("photoPaths");
			if (savedPhotos != null) {
				photoPaths = new ArrayList<String>();
				for (String p : savedPhotos)
					addPhoto(p);
			}
		}
		Bundle bundle = getIntent().getBundleExtra("data");
		
		if (bundle != null)
		{
			comment = bundle.getParcelable("bean");
			targetId = bundle.getString("id");
			// type defaults to 3. Type 2 shows a non-empty topic description, 1 and 3 hide it, and
			// any other value leaves the view as the layout has it.
			type = bundle.getInt("type", 3);
			if(type == 2){
				topicDescription = bundle.getString("topicdes");
				if(topicDescription!=null&&!"".equals(topicDescription)){
					topicDescView.setVisibility(View.VISIBLE);
					topicDescView.setText(topicDescription);
				}
			}else if(type == 1||type == 3){
				topicDescView.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null)
			outState.putString("cameraFile", cameraFile.getAbsolutePath());
		if (photoPaths != null)
			outState.putStringArrayList("photoPaths", photoPaths);
	}
	
	@Override
	public final void onRecordFinished() {
		
	}
	
	@Override
	protected final void setupAddPhotoButton(View bt_add_photo) {
		bt_add_photo.setOnClickListener(new WriteCommentPhotoPickListener(this));
	}

	@Override
	protected final void onSendClicked() {
		// With any photo or a recording, the text checks are skipped entirely.
		if (photoPaths != null && photoPaths.isEmpty() == false || TextUtils.isEmpty(recordPath) == false)
			;
		else
		{
			if (TextUtils.isEmpty(views.inputText.getText().toString().trim())) 
			{
				Toast.makeText(mContext, "评论不能为空",Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Any getTextLength value up to 401 passes: 401/2 is 200 in integer division, giving
			// 0, while 402 gives -1 and is rejected.
			int maxLength = 200-PinyinUtil.getTextLength(views.inputText.getText().toString().trim())/2;
			if (maxLength < 0) {	
				Toast.makeText(mContext, "评论内容超出了字数限制",Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		if ((photoPaths == null || photoPaths.isEmpty()) && TextUtils.isEmpty(recordPath) && 
				TextUtils.isEmpty(views.inputText.getText().toString().trim())) {
			Toast.makeText(mContext, "请发文字或者语音评论",Toast.LENGTH_SHORT).show();
			return;
		}
		
		// comment may already hold the "bean" parcel from the intent, whose quoted entry supplies
		// the reply id below.
		if (comment == null)
			comment = new CommentBean();
		
		commentItem = new CommentItemBean();
		commentItem.setBlogId(targetId);
		commentItem.setUser(GoGoApp.getInstance().getCurrentUser());
		commentItem.setType(type);
		
		// A recording takes precedence: when one is present, the typed text is not stored on the
		// item.
		if (TextUtils.isEmpty(recordPath) == false)
		{
			MediaItemBean item = new MediaItemBean();
			item.markAsVideo();
			item.setPath(recordPath);
			item.setTime(getRecordSecondsText());
			commentItem.setRadio(item);
		}
		else{
			commentItem.setContent(views.inputText.getText().toString());	
		}
		
		if (photoPaths != null && photoPaths.isEmpty() == false)
			commentItem.setAnnexes(photoPaths);
		
		if (comment.getQuoted() != null)
			commentItem.setReplyId(comment.getQuoted().getId());
		
		comment.setItem(commentItem);

		new CommentTask(this,comment).executeOnExecutor(BaseAsyncTask.THREAD_POOL_EXECUTOR);
		// Cleared after the task starts, so a later send builds a fresh CommentBean without the
		// intent's quoted reply.
		comment = null;
	}
	
	@Override
	protected final void onAltClicked() {
		Bundle bundle = new Bundle();
		IntentHelper.startActivityWithData(this, bundle, OnlineFriendsListActivity.class, 1);
	}

	@Override
	protected final boolean hasContent() {
		return commentItem == null;
	}
	
	int photoSize = -1;
	ArrayList<String> photoPaths;
	View addPhotoButton = null;
	
	private void addPhoto(String photo)
	{
		if (TextUtils.isEmpty(photo))
			return;
		
		if (photoSize == -1)
			photoSize = (ScreenUtils.getScreenSize(mContext)[0]-40)/4;
		
		if (addPhotoButton == null)
		{
			addPhotoButton = findViewById(R.id.bt_addnew_photo);
			LinearLayout.LayoutParams pars = (LinearLayout.LayoutParams) addPhotoButton.getLayoutParams();
			pars.leftMargin = 5;
			pars.topMargin = 5;
			// The add button is sized 10 pixels under a thumbnail, 250 in the example above, with
			// 5-pixel left and top margins.
			pars.width = photoSize-10;
			pars.height = photoSize-10;
		}
		
		photoPaths.add(photo);
		
		if (photoPaths.size() > 0)
			findViewById(R.id.bt_addnew_photo).setVisibility(View.GONE);
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.photo_image_item, null);
		RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_photo).getLayoutParams();
		relative.height = photoSize;
		relative.width = photoSize;
		ImageView imageview = (ImageView)view.findViewById(R.id.iv_photo);
		Bitmap img = ImageUtil.decodeBitmap(photo,100,100);
		imageview.setImageBitmap(img);
		view.findViewById(R.id.bt_delete).setOnClickListener(new RemovePhotoListener(this,view,photo));
		
		LinearLayout.LayoutParams pars = new LinearLayout.LayoutParams(photoSize,photoSize);
		pars.leftMargin = 2;
		// Rows fill newest-first at index 0. Photos one to three go into row one. The fourth also
		// moves the add button from row one to the start of row two, and later ones go into row
		// two. Each view's tag records the row that holds it.
		if (photoPaths.size() <= 3)
		{
			((LinearLayout)findViewById(R.id.ly_addnew_line1)).addView(view, 0, pars);	
			view.setTag(((LinearLayout)findViewById(R.id.ly_addnew_line1)));
		}
		else if (photoPaths.size() == 4)
		{
			((LinearLayout)findViewById(R.id.ly_addnew_line1)).removeView(addPhotoButton);
			((LinearLayout)findViewById(R.id.ly_addnew_line1)).addView(view, 0, pars);
			view.setTag(((LinearLayout)findViewById(R.id.ly_addnew_line1)));
			((LinearLayout)findViewById(R.id.ly_addnew_line2)).addView(addPhotoButton, 0);
			addPhotoButton.setTag(((LinearLayout)findViewById(R.id.ly_addnew_line2)));
		}
		else
		{
			((LinearLayout)findViewById(R.id.ly_addnew_line2)).addView(view, 0, pars);
			view.setTag(((LinearLayout)findViewById(R.id.ly_addnew_line2)));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
			return;
		
		if (requestCode == 1)
		{
			// pos and nextTo bracket the appended text, so the span colours just "@name "; with
			// existing text "hi" and name Li, the span runs from 2 to 6.
			int pos = views.inputText.getText().length(); 
			views.inputText.append("@"+data.getStringExtra("name")+" ");
			int nextTo = views.inputText.getText().length(); 
			views.inputText.getText().setSpan(new ForegroundColorSpan(getResources().getColor(R.color.parkblue)), pos, nextTo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		}else if(requestCode == 2305){
			String picturePath = null;
			Bitmap bitmap = null;
			// A returned URI is resolved to a file path; without one, a bitmap may come in the
			// "data" extra.
			if (data != null) {
				if (data.getData() != null) {
					picturePath = FileUtils.getPath(this, data.getData());
				} else {
					Bundle bundle = data.getExtras();
					bitmap = (Bitmap) (bundle == null ? null : bundle.get("data"));
				}
			}
			// Falls back to the file the camera was told to write through EXTRA_OUTPUT, if it
			// exists and is non-empty.
			if (picturePath == null && cameraFile != null && cameraFile.exists() && cameraFile.length() > 0)
				picturePath = cameraFile.getAbsolutePath();
			// A returned bitmap is written to cameraFile and that path is used; a save failure is
			// printed and the path is still taken.
			if (picturePath == null && bitmap != null) {
				try {
					if (bitmap != null)
						ScreenUtils.saveBitmap(cameraFile, bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (picturePath == null && cameraFile != null)
					picturePath = cameraFile.getAbsolutePath();
			}
			if (!TextUtils.isEmpty(picturePath)) 
			{
				addPhoto(picturePath);
			}
		}else if (requestCode == 2306) {
			if (data != null) {
				ArrayList<String> res = data.getStringArrayListExtra("data");
				for (String item : res) {
					if (TextUtils.isEmpty(item) == false)
						addPhoto(item);
				}
			}
		}
		// For type 2 the add button stays hidden once any photo exists.
		if(photoPaths != null&&photoPaths.size()>0&&type==2)
			findViewById(R.id.bt_addnew_photo).setVisibility(View.GONE);
	}

	private File cameraFile = null;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			if (ScreenUtils.isSdCardAvailable() == false) {
				Toast.makeText(mContext, "SD卡不可用，请检查SD卡", Toast.LENGTH_SHORT).show();
			} else {
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The file is named by the current time in milliseconds and kept in cameraFile,
				// which onSaveInstanceState stores so the 2305 result can find it after
				// recreation.
				cameraFile = new File(AppPaths.IMAGE_DIR, System.currentTimeMillis()+ ".jpg");
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				startActivityForResult(cameraIntent, 2305);
			}
		} else if (which == 1) {
			Intent i = new Intent(mContext,GalleryActivity.class);
			i.putExtra("SingleItemOnly", true);
			// The gallery can bring the total to six photos: with two already added, maxselect is
			// 4.
			i.putExtra("maxselect", 6-photoPaths.size());
			startActivityForResult(i, 2306);
		}
	}

}
