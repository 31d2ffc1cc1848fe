/*
 * Click handler that removes one picked photo from WriteCommentActivity, repacking thumbnails and
 * the add button across ly_addnew_line1 and ly_addnew_line2 before dropping the path from
 * photoPaths.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;
import android.widget.LinearLayout;

import com.zalvolor.R;

final class RemovePhotoListener implements View.OnClickListener {
    final WriteCommentActivity activity;
    private final View rowView;
    private final String photoPath;

    RemovePhotoListener(WriteCommentActivity activity, View view, String photoPath) {
        this.activity = activity;
        this.rowView = view;
        this.photoPath = photoPath;
    }

    @Override
    public void onClick(View v) {
        // Sizes below are counted before removal, because the path leaves photoPaths only at the
        // end; at 6 or fewer photos a hidden add button is shown again.
        if (activity.photoPaths.size() <= 6 && activity.findViewById(R.id.bt_addnew_photo).getVisibility() == View.GONE) {
            activity.findViewById(R.id.bt_addnew_photo).setVisibility(View.VISIBLE);
        }
        if (activity.photoPaths.size() < 4) {
            ((LinearLayout) activity.findViewById(R.id.ly_addnew_line1)).removeView(rowView);
        } else if (activity.photoPaths.size() == 4) {
            ((LinearLayout) activity.findViewById(R.id.ly_addnew_line1)).removeView(rowView);
            ((LinearLayout) activity.findViewById(R.id.ly_addnew_line2)).removeView(activity.addPhotoButton);
            ((LinearLayout) activity.findViewById(R.id.ly_addnew_line1)).addView(activity.addPhotoButton);
            activity.addPhotoButton.setTag((LinearLayout) activity.findViewById(R.id.ly_addnew_line1));
        } else {
            LinearLayout lineLayout = (LinearLayout) rowView.getTag();
            lineLayout.removeView(rowView);
            if (lineLayout.getId() == R.id.ly_addnew_line1) {
                View imageView = ((LinearLayout) activity.findViewById(R.id.ly_addnew_line2)).getChildAt(0);
                ((LinearLayout) activity.findViewById(R.id.ly_addnew_line2)).removeViewAt(0);
                ((LinearLayout) activity.findViewById(R.id.ly_addnew_line1)).addView(imageView);
                imageView.setTag((LinearLayout) activity.findViewById(R.id.ly_addnew_line1));
            }
        }
        activity.photoPaths.remove(photoPath);
    }
}
