/*
 * Shows a picture loaded from the "path" intent extra and lets the user try one filter at a time,
 * rotate it, or leave through a confirmation dialog. Three bitmaps share the work: originalBitmap
 * keeps the loaded image, sourceBitmap is the base each filter reads, and displayBitmap is what
 * the ImageView shows. Effect buttons go to onClick, which sends handler message 0 before the
 * filter work and message 1 after it. The other buttons and the dialog use separate listener
 * classes that are built with this activity.
 */
package com.zalvolor.ui.acitivty;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.util.ImageUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

public class ImageFilterActivity extends BaseFragmentActivity implements View.OnClickListener{
	private Button cancelButton; 
	private Button finishButton;
	ImageView imageView;
	private Button cropRightButton; 
	ProgressBar cropProgressBar;
	private Bitmap originalBitmap;
	/**
	 * sourceBitmap changes only through rotation or the effect1 reset to originalBitmap.
	 */
	Bitmap displayBitmap,sourceBitmap;
	private ImageButton effect1Button, effect2Button, effect3Button,
			effect5Button, effect6Button, effect7Button, effect9Button,
			effect10Button;
	
	private String imagePath;
	/**
	 * Set by any effect click or rotation, and cleared again by effect1 because that restores the
	 * unedited picture.
	 */
	boolean edited=false;
	/**
	 * Number of the last chosen effect, matching the button's number; 1 means the untouched
	 * original.
	 */
	private int effectType = 1;

	/**
	 * Rotates the displayed bitmap by 90 degrees and makes it the new source.
	 */
	static void rotateImage(ImageFilterActivity activity) {
		if (activity.displayBitmap != null) {
			// Rotation reads displayBitmap, so a filter on screen is baked into the new
			// sourceBitmap, and later filters apply on top of it; only effect1 goes back to the
			// unrotated original.
			int width = activity.displayBitmap.getWidth();
			int height = activity.displayBitmap.getHeight();
			Matrix matrix = new Matrix();
			try {
				matrix.postRotate(90.0F);
				// The whole bitmap is rotated with filtering on, so width and height swap, for
				// example 800x600 becomes 600x800.
				Bitmap bitmap = Bitmap.createBitmap(activity.displayBitmap, 0, 0, width, height, matrix, true);
				activity.sourceBitmap = bitmap;
				activity.imageView.setImageBitmap(bitmap);
				activity.displayBitmap = bitmap;
				activity.edited = true;
			} catch (Exception e) {
				e.printStackTrace();
				// The fields are assigned only after createBitmap returns, so a failure leaves
				// every bitmap and the edited flag as they were.
				Toast.makeText(activity, "编辑失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	final void confirmCancelEdit() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("图片编辑");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage("你确定要取消编辑吗?");
		builder.setPositiveButton("确定", new ExitConfirmListener(this));
		builder.setNegativeButton("取消", new DialogCancelListener(this));
		builder.create().show();
	}
	

	@Override
	public void onBackPressed() {
		// Back never finishes directly; it always goes through the confirmation dialog.
		confirmCancelEdit();
	}

	@Override
	public void onClick(View view) {
		edited=true;
		handler.sendEmptyMessage(0);
		int resID = view.getId();
		switch (resID) {
		case R.id.effect1:
			displayBitmap=originalBitmap;
			sourceBitmap=originalBitmap;
			effectType = 1;
			edited=false;
			break;
		case R.id.effect2:
			// Filters read sourceBitmap rather than displayBitmap, so choosing effect3 after
			// effect2 replaces the effect instead of stacking it.
			displayBitmap = ImageUtil.applyEffect2(sourceBitmap);
			effectType = 2;
			break;
		case R.id.effect3:
			displayBitmap = ImageUtil.applyEffect3(sourceBitmap);
			effectType = 3;
			break;
		case R.id.effect5:
			displayBitmap = ImageUtil.applyEffect5(sourceBitmap);
			effectType = 5;
			break;
		case R.id.effect6:
			displayBitmap = ImageUtil.applyEffect6(sourceBitmap);
			effectType = 6;
			break;
		case R.id.effect7:
			displayBitmap = ImageUtil.applyEffect7(sourceBitmap);
			effectType = 7;
			break;
		case R.id.effect9:
			displayBitmap = ImageUtil.applyEffect9(sourceBitmap);
			effectType = 9;
			break;
		case R.id.effect10:
			// Passes the image centre using integer division, for example (400, 300) for 800x600
			// or (400, 300) for 801x601.
			displayBitmap = ImageUtil.applyEffect10(sourceBitmap,
					sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
			effectType = 10;
			break;
		}
		imageView.setImageBitmap(displayBitmap);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagefilter_activity);
		cancelButton = (Button)findViewById(R.id.imagefilter_cancel);
		finishButton = (Button)findViewById(R.id.imagefilter_finish);
		imageView = (ImageView) findViewById(R.id.imagefilter_display);
		cropRightButton = (Button) findViewById(R.id.imagefilter_crop_right);
		cropRightButton.setOnClickListener(new ImageFilterApplyListener(this));
		effect1Button = (ImageButton) findViewById(R.id.effect1);
		effect2Button = (ImageButton) findViewById(R.id.effect2);
		effect3Button = (ImageButton) findViewById(R.id.effect3);
		effect5Button = (ImageButton) findViewById(R.id.effect5);
		effect6Button = (ImageButton) findViewById(R.id.effect6);
		effect7Button = (ImageButton) findViewById(R.id.effect7);
		effect9Button = (ImageButton) findViewById(R.id.effect9);
		effect10Button = (ImageButton) findViewById(R.id.effect10);
		cropProgressBar=(ProgressBar) findViewById(R.id.imagefilter_crop_progressbar);
		cancelButton.setOnClickListener(new ImageFilterConfirmListener(this));
		finishButton.setOnClickListener(new ImageFilterBackListener(this));
		effect1Button.setOnClickListener(this);
		effect2Button.setOnClickListener(this);
		effect3Button.setOnClickListener(this);
		effect5Button.setOnClickListener(this);
		effect6Button.setOnClickListener(this);
		effect7Button.setOnClickListener(this);
		effect9Button.setOnClickListener(this);
		effect10Button.setOnClickListener(this);
		imagePath = getIntent().getStringExtra("path");
		getIntent().getStringExtra("path");
		// Each field gets its own loadBitmap call, and originalBitmap is never reassigned here, so
		// effect1 can always return to it.
		originalBitmap=ImageUtil.loadBitmap(imagePath);
		displayBitmap=ImageUtil.loadBitmap(imagePath);
		sourceBitmap=ImageUtil.loadBitmap(imagePath);

		imageView.setImageBitmap(originalBitmap);

	}
	/**
	 * Created when the activity is constructed, before onCreate, so it already exists when the
	 * first effect click sends its messages.
	 */
	Handler handler=new ImageFilterHandler(this);

}
