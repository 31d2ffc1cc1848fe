/*
 * Shows a user's profile and, when the viewer is the logged-in owner of that profile, lets them
 * edit it and change the avatar. onCreate picks the user, either the app's current user or one
 * built from JSON in the launching intent, fills the views and calls applyMode, which switches
 * between read-only, ready-to-edit and editing layouts. Clicks open a text editor activity for
 * nickname and mark, a city picker, a date picker or an image-source chooser. Camera (2305) and
 * gallery (2306) results go to a crop intent (2307), whose bitmap is posted through mHandler;
 * run() writes it to cache and restarts loader 1. Saving restarts loader 256, and both loaders
 * share loaderCallbacks.
 */
package com.zalvolor.ui.acitivty.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.AppPaths;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.media.FileUtils;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.UserBean;
import com.zalvolor.ui.acitivty.RegularEditeActivity;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.CityPickerDialog;
import com.zalvolor.ui.widgets.PickResultListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人资料
 */
public class PersonEditeActivity<T> extends BaseFragmentActivity implements
		OnDateSetListener, OnClickListener, android.view.View.OnClickListener,PickResultListener, Runnable {
	//获取xml中的控件
	TextView nicknameView;
	TextView addressView;
	TextView markView;
	private TextView sexView;
	TextView ageView;
	ImageView avatarView;
	Bitmap avatarBitmap;
	RadioGroup sexGroup;
	
	String province;
	String city;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Read from the "userid" bundle entry; comparing it with the session's id decides whether this
	 * is the owner's own profile.
	 */
	String userId = null;
	UserBean user = null;//用户信息
	Date birthday = null;
	
	/**
	 * The crop result sends message 2307 to this handler after a 2000 ms delay.
	 */
	private Handler mHandler = new AvatarUploadHandler(this);
	
	/**
	 * True only while applyMode is in the editting state; the save button reads it to choose
	 * between entering edit mode and submitting.
	 */
	private boolean editing = false;
	/**
	 * The avatar upload in run() uses this id (1), while the save button uses 1*256 = 256, so the
	 * two loaders never share an id.
	 */
	final int uploadLoaderId = 1;
	
	private static final String IMAGE_UNSPECIFIED = "image/*";
	
	/**
	 * One callback object serves both loader ids.
	 */
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new PersonEditLoaderCallbacks(this);

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// photoFile's path is kept so a recreated activity still knows where the camera wrote its
		// picture when the 2305 result arrives.
		super.onSaveInstanceState(outState);
		if (photoFile != null)
			outState.putString("photoFile", photoFile.getAbsolutePath());
	}

	//资料编辑页面的装载
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The restored photoFile must exist before onActivityResult can fall back to it.
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null)
			photoFile = new File(savedInstanceState.getString("photoFile"));
		setContentView(R.layout.person_edite_activity);
		setClickToFinish(R.id.iv_button_menu_back);
		// The "data" bundle carries "userid" and, for profiles other than the owner's, a "data"
		// entry holding a JSON string.
		Bundle bundle = this.getIntent().getBundleExtra("data");
		if(bundle!=null){
			userId = bundle.getString("userid");
		}
		//根据是否登陆来初始化个人的信息数据的获取
		if(GoGoApp.getInstance().isLoggedIn() && UserSession.getUserId().equals(userId)){
			user = GoGoApp.getInstance().getCurrentUser();
		} else {
			user = new UserBean();
			JSONObject object;
			try {
				object = new JSONObject(bundle.getString("data"));
				user.setDescription(object.optString("desc"));
				user.setPhone(object.optString("mobile"));
				user.setNickname(object.optString("nickname"));
				user.setProvince(object.optString("province"));
				// The key is read as "brithday", exactly as spelled here.
				user.setBirthDate(object.optString("brithday"));
				user.setVisitorScope(object.optString("visitor"));
				user.setCity(object.optString("city"));
				user.setName(object.optString("username"));
				user.setSex(object.optString("sex"));
				user.setAvatarUrl(object.optString("headimg"));
				user.setUserId(object.optString("id"));
			} catch (JSONException e) {
				
			}
		}
		//获取xml中的控件
		avatarView = (ImageView) this.findViewById(R.id.iv_widget);//照片
		nicknameView = (TextView) this.findViewById(R.id.tx_nickname);//昵称
		sexGroup = (RadioGroup) this.findViewById(R.id.rg_sex);//性别
		addressView = (TextView) this.findViewById(R.id.tx_address);//地址
		sexView = (TextView) this.findViewById(R.id.tx_sex);
		markView = (TextView) this.findViewById(R.id.tx_mark);//标签
		ageView = (TextView) this.findViewById(R.id.tx_age);//年龄
		
		//给所有的控件添加监听器
		findViewById(R.id.ly_nickname).setOnClickListener(this);//昵称
		findViewById(R.id.ly_address).setOnClickListener(this);//地址
		findViewById(R.id.ly_mark).setOnClickListener(this);//标签
		findViewById(R.id.ly_age).setOnClickListener(this);//生日
		findViewById(R.id.bt_save).setOnClickListener(this);//保存
		findViewById(R.id.rl_widget).setOnClickListener(this);//头像
		
		
		// Only the province is shown at first; onPicked later writes "province city".
		addressView.setText(TextUtils.isEmpty(user.getProvince()) ? "" : user.getProvince());
		nicknameView.setText(user.getName());
		markView.setText(user.getDescription());
		sessionManager.displayImage(avatarView, user.getAvatarUrl(), null);
				
		
		// The owner starts in enable, where the save button shows "编辑资料" but the fields are not
		// clickable; anyone else gets unenable, which hides both the save button and the photo
		// hint.
		if(GoGoApp.getInstance().isLoggedIn() && UserSession.getUserId().equals(userId)){
			findViewById(R.id.bt_save).setVisibility(View.VISIBLE);
			applyMode(EditState.enable);
		}else{
			applyMode(EditState.unenable);
		}
	}

	/**
	 * Three states: unenable is read-only with no save button, enable shows the button but keeps
	 * fields locked, and editting unlocks the fields, shows the sex radio group and shows the
	 * birthday in place of the age.
	 */
	void applyMode(EditState mode) {
		editing = mode == EditState.editting;
		boolean isChange = mode!= EditState.unenable;
		((TextView)findViewById(R.id.tv_title)).setText(isChange ? "编辑资料" :"个人资料");
		findViewById(R.id.tv_edite_photo).setVisibility(isChange ? View.VISIBLE :View.GONE);
		findViewById(R.id.bt_save).setVisibility(isChange ? View.VISIBLE :View.GONE);
		// editMode is true only in editting; isChange is true in both enable and editting.
		boolean editMode = mode == EditState.editting  ? true :false;
		findViewById(R.id.bt_save).setClickable(isChange);
		sexGroup.setEnabled(editMode);
		sexGroup.setClickable(editMode);
		findViewById(R.id.rb_male).setClickable(editMode);
		findViewById(R.id.rb_female).setClickable(editMode);
		findViewById(R.id.rb_male).setEnabled(editMode);
		findViewById(R.id.rb_female).setEnabled(editMode);
		
		findViewById(R.id.ly_nickname).setClickable(editMode);
		findViewById(R.id.ly_address).setClickable(editMode);
		findViewById(R.id.ly_mark).setClickable(editMode);
		findViewById(R.id.ly_age).setClickable(editMode);
		findViewById(R.id.rl_widget).setClickable(editMode);
		if( mode==EditState.editting){
			findViewById(R.id.tv_edite_photo).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.bt_save)).setText("保存");
		} else {
			findViewById(R.id.tv_edite_photo).setVisibility(View.INVISIBLE);
			((Button)findViewById(R.id.bt_save)).setText("编辑资料");
		}
		
		if(mode==EditState.editting){
			ageView.setText(TextUtils.isEmpty(user.getBirthDate()) ? "" : user.getBirthDate());
			((TextView)findViewById(R.id.tx_age_flag)).setText("生日");
			// A sex of "1" or null selects male; any other value selects female.
			sexGroup.check(user.getSex()==null?R.id.rb_male:user.getSex().equals("1") ? R.id.rb_male : R.id.rb_female);
			sexView.setText("");
			sexGroup.setVisibility(View.VISIBLE);
			sexView.setText("");
			sexGroup.setVisibility(View.VISIBLE);
		} else {
			// Outside editting the age is derived from the birthday instead of showing the date.
			try {
				// An empty birthDate falls back to "1987-01-01". If parsing fails, birthday keeps
				// whatever value it held before.
				birthday = dateFormat.parse(!TextUtils.isEmpty(user.getBirthDate()) ? user.getBirthDate() :"1987-01-01");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// getYear() counts from 1900, so this check only rejects dates before year 1900.
			if(birthday!= null && birthday.getYear()+1900 >= 1900){
				// Calendar.getInstance() keeps the current time of day, so only the date fields
				// differ from now.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, birthday.getYear()+1900);
				calendar.set(Calendar.MONTH, birthday.getMonth());
				calendar.set(Calendar.DATE, birthday.getDate());
				long age = Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis();
				age = age / 1000;//相差秒数
				// Whole years come from dividing the elapsed seconds by 31,536,000 (365 days); for
				// example, 946,080,000 seconds gives 30.
				ageView.setText(String.valueOf((int)(age / (365 * 24 * 60 * 60))));
			} else {
				ageView.setText("0");
			}
			((TextView)findViewById(R.id.tx_age_flag)).setText("年龄");
			// As with the radio group, null or "1" shows male.
			sexView.setText(user.getSex() == null || user.getSex().equals("1") ? "男" :"女");
			sexGroup.setVisibility(View.GONE);
		}
		
		// In practice this flag ends up with the same visibility as the other three flags, since
		// both follow the editting state.
		int markVisible = View.VISIBLE;
		if(mode!=EditState.editting){
			markVisible = View.GONE;
		}
		findViewById(R.id.iv_nickname_flag).setVisibility(editMode ? View.VISIBLE :View.GONE);
		findViewById(R.id.iv_address_flag).setVisibility(editMode ? View.VISIBLE :View.GONE);
		findViewById(R.id.iv_age_flag).setVisibility(editMode ? View.VISIBLE :View.GONE);
		findViewById(R.id.iv_mark_flag).setVisibility(markVisible);
	}

	/**
	 * Dialog ids for showDialog: 0 opens the city picker and 1 opens the date picker.
	 */
	final int defaultTypeId = 0;
	final int altTypeId = 1;
	
	@Override
	protected Dialog onCreateDialog(int typeId) {
		switch (typeId) {
		case defaultTypeId:
			// The picker's callback flag is "0", which onPicked compares against.
			return  new CityPickerDialog<>(mContext, String.valueOf(defaultTypeId), this);
		case altTypeId:
			DatePickerDialog dialog;
			// The date picker opens on the stored birthday when it is usable, else on today.
			if(birthday!=null && birthday.getYear() + 1900 >= 1900 ){
				dialog = new DatePickerDialog(mContext, this,
						birthday.getYear() + 1900, birthday.getMonth(), birthday.getDate());
			}else{
				dialog = new DatePickerDialog(mContext, this,
						Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),
						Calendar.getInstance().get(Calendar.DATE));
			}
			DatePicker datePicker = dialog.getDatePicker();
			// Capping at now keeps a future birthday from being chosen.
			datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
			
			return dialog;
		}
		return null;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months are zero-based, so monthOfYear 0 is shown as 1; parts are not
		// zero-padded.
		ageView.setText(String.valueOf(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Bundle bundle = null;
		// Nickname uses type 1 with request code 1, and mark uses type 3 with request code 3;
		// onActivityResult matches these codes to the same views.
		if (id == R.id.ly_nickname) {//昵称
			bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("content", nicknameView.getText().toString());
			IntentHelper.startActivityWithData(this, bundle, RegularEditeActivity.class, 1);
		} else if (id == R.id.ly_address) {//地址
			showDialog(defaultTypeId);//见下面的方法
		} else if(id == R.id.ly_mark){
			bundle = new Bundle();
			bundle.putInt("type", 3);
			bundle.putString("content", markView.getText().toString());
			IntentHelper.startActivityWithData(this, bundle, RegularEditeActivity.class, 3);
		}else if(id == R.id.ly_age){
			showDialog(altTypeId);
		}else if(id==R.id.rl_widget){
			new AlertDialog.Builder(this).setTitle("选择图片方式")
			.setItems(new String[] { "照相", "相册" },this).show();
		}else if(id == R.id.bt_save){
			// The first press switches into editing, and applyMode then relabels the button "保存";
			// the next press shows a cancellable progress dialog and starts the save loader with
			// no arguments.
			if(!editing){
				((Button)findViewById(R.id.bt_save)).setText("编辑资料");
				editing = true;
				applyMode(EditState.editting);
			} else {
				showLoadingWithCancel("提交中...", true);
				getSupportLoaderManager().restartLoader(uploadLoaderId*256, null, loaderCallbacks);
			}
		}
	}

	 @Override
	 public final void onPicked(String callbackFlag, int pickerId,Object... args) {
             // Only the city picker's flag with pickerId 1 is handled, and args[0] and args[1] are
             // taken as province and city.
             if(callbackFlag.equals(String.valueOf(defaultTypeId)) && pickerId==1){
                     addressView.setText(args[0].toString() + " " + args[1].toString());
                     province = args[0].toString();
                     city = args[1].toString();
             }
     }
	
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, and the text results also need non-null data.
		if(resultCode == RESULT_OK){
			if(data!=null){
				switch (requestCode) {
				case 1://资料修改回调
					nicknameView.setText(data.getStringExtra("data"));
					break;
				case 2:
					addressView.setText(data.getStringExtra("data"));
					break;
				case 3:
					markView.setText(data.getStringExtra("data"));
					break;
				}
			}
			// The camera image path is resolved in order: the result URI's path, then the cursor's
			// DATA column, then a thumbnail bitmap from the extras, then photoFile if it exists
			// and is non-empty, and last the thumbnail saved into photoFile.
			if(requestCode == 2305 ){// 拍照返回
				String path = null;
				Bitmap bitmap = null;
				if (data != null) {
					if (data.getData() != null) {
						Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
						path = data.getData().getPath();
						if (cursor == null && path == null) {
							return;
						}
						if (path != null) {
							// just use the data path
							if (cursor != null) {
								cursor.close();
							}
						} else if (cursor != null && cursor.moveToFirst()) {
							path = cursor.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
							cursor.close();
						} else {
							if (cursor != null) {
								cursor.close();
							}
							return;
						}
					} else {
						Bundle bundle = data.getExtras();
						bitmap = bundle == null ? null : (Bitmap) bundle
								.get("data");
					}
				}
				// When the camera was given EXTRA_OUTPUT, the result often carries no data, so
				// photoFile is where the picture is found.
				if (path == null && photoFile != null && photoFile.exists() && photoFile.length() > 0) {
					path = photoFile.getAbsolutePath();
				}
				if (path == null && bitmap != null) {
					if (bitmap != null) {
						try {
							ScreenUtils.saveBitmap(photoFile, bitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (path == null && photoFile != null) {
							path = photoFile.getAbsolutePath();
						}
					}
				}
				// A resolved path goes on to cropping; otherwise a short toast reports the
				// failure.
				if (!TextUtils.isEmpty(path)) {
					cropImage(path);
					return;
				}
				else {
					Toast.makeText(this, "获取图片失败", 0).show();
				}
			} else if (requestCode == 2307) {// 裁切返回
				// The crop intent set return-data, so the cropped bitmap arrives in the "data"
				// extra.
				avatarBitmap = (Bitmap) data.getParcelableExtra("data");
				
				mHandler.sendEmptyMessageDelayed(2307, 2000);
			}else if (requestCode == 2306) {// 读取相册图片
			    // An empty path from the gallery is ignored without a message.
			    String  mPicPath = FileUtils.getPath(this,data.getData());
				if(!TextUtils.isEmpty(mPicPath)){
					cropImage(mPicPath);
				}
			}
		}
	}
	
	/**
	 * Set each time the camera is chosen, to a file in AppPaths.IMAGE_DIR named after the current
	 * time in milliseconds.
	 */
	private File photoFile;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which follows the chooser's item order: 0 is the camera and 1 is the album.
		if (which == 0) {
			if (!ScreenUtils.isSdCardAvailable()) {
				Toast.makeText(mContext, "SD卡不可用，请检查SD卡", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoFile = new File(AppPaths.IMAGE_DIR, System.currentTimeMillis()+".jpg");
			// The camera writes the full image to photoFile rather than returning only a
			// thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, 2305);
		} else if (which == 1) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					IMAGE_UNSPECIFIED);
			startActivityForResult(intent, 2306);
		}
	}
	
	//裁切图片
 	private void cropImage(String path) {
		// Sends the image to the system crop action with a 1:1 aspect ratio and a 128×128 output,
		// and asks for the bitmap to come back in the result under request code 2307.
		File file = new File(path);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(file), IMAGE_UNSPECIFIED);
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2307);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the cropped avatar when the activity goes away.
		avatarBitmap = null;
	}

	@Override
	public void run() {
		// Writes avatarBitmap to the cache and passes the resulting path under "path"; if saving
		// throws, the bundle goes out without a path.
		Bundle bundle = new Bundle();
		try {
			bundle.putString("path", ScreenUtils.saveBitmapToCache(avatarBitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Restarting rather than initialising the loader makes every new avatar start a new upload
		// with the latest bundle.
		getSupportLoaderManager().restartLoader(uploadLoaderId, bundle, loaderCallbacks);
	}
}
