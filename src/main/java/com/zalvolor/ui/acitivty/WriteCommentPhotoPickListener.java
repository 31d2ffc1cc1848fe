/*
 * Click handler that lets the user attach one photo to a comment on WriteCommentActivity: it
 * creates the path list if missing, refuses a second photo or an unavailable SD card with a toast,
 * then opens a two-choice dialog.
 */
package com.zalvolor.ui.acitivty;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.zalvolor.bean.util.ScreenUtils;

import java.util.ArrayList;

final class WriteCommentPhotoPickListener implements View.OnClickListener {

    final WriteCommentActivity activity;

    WriteCommentPhotoPickListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.photoPaths == null) {
            activity.photoPaths = new ArrayList<String>();
        }
        // The limit is one photo, so a list already holding one path stops here.
        if (activity.photoPaths != null && activity.photoPaths.size() == 1) {
            Toast.makeText(activity.mContext, "只能选取一张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ScreenUtils.isSdCardAvailable()) {
            Toast.makeText(activity.mContext, "SD卡不可用，请检查SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
        // The activity itself is the item click listener and receives index 0 or 1 for the two
        // options.
        builder.setTitle("选择图片方式").setItems(new String[]{"照相", "相册"}, activity).show();
    }
}
