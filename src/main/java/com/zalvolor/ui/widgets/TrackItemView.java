/*
 * A relative layout holding an image view and a text view that share one full-size, vertically
 * centered set of layout params. The image starts with a default drawable and center-crop scaling,
 * while the text stays hidden until a caller shows it, and then it covers the image because it was
 * added later.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.R;

public class TrackItemView extends RelativeLayout{
	
	  private ImageView imageView;
	  private TextView textView;
	  
	  public TrackItemView(Context context) {
	    super(context);
	    initViews();
	  }
	  public TrackItemView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initViews();
	  }
	  public TrackItemView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    initViews();
	  }
	  
	  /**
	   * Called by every constructor, so each instance gets both children.
	   */
	  private void initViews() {
	    imageView = new ImageView(getContext());
	    imageView.setBackgroundResource(R.color.white);
	    textView = new TextView(getContext());
	    imageView.setImageResource(R.drawable.ad_defalut_image);
	    textView.setBackgroundResource(R.color.white);
	    textView.setVisibility(View.GONE);

	    // The same params object is reused for both children, so they occupy the same area.
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		
	    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    addView(imageView, lp);
	    
	    textView.setPadding(10, 10, 10, 10);
	    // Long text is cut to four lines and ends with an ellipsis.
	    textView.setMaxLines(4);
	    textView.setEllipsize(TextUtils.TruncateAt.END);
	    addView(textView, lp);
	  }
	  
	  public ImageView getImageView() {
	    return imageView;
	  }
	  public TextView getTextView() {
	    return textView;
	  }
	  /**
	   * Only replaces the stored reference; the child already added to the layout stays in place.
	   */
	  public void setImageView(ImageView imageView) {
	    this.imageView = imageView;
	  }
	  public void setTextView(TextView textView) {
	    this.textView = textView;
	  }
}
