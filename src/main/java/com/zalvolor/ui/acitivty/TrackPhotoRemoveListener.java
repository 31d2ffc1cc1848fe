/*
 * Removes one photo from the track editor and keeps the two photo rows and the add button laid
 * out. Each photo view carries its row as its tag. The handler picks a case from the photo count
 * before removal and moves views between rows as needed, then drops the bean from the photos list.
 * The last remaining photo cannot be removed.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.entities.PicItemBean;

final class TrackPhotoRemoveListener implements View.OnClickListener {
    final WriteTrackActivity writeTrackActivity;
    private final View photoView;
    private final PicItemBean photoItem;

    @Override
    public final void onClick(View view) {
        if (writeTrackActivity.photos.size() == 1)
            Toast.makeText(writeTrackActivity.mContext, "\u81F3\u5C11\u9700\u8981\u4E00\u5F20\u56FE\u7247", 0).show();
        else {
            // With six photos or fewer, a removal frees a slot, so a hidden add button is shown
            // again.
            if (writeTrackActivity.photos.size() <= 6 && writeTrackActivity.findViewById(R.id.bt_addnew_photo).getVisibility() == View.GONE)
                writeTrackActivity.findViewById(R.id.bt_addnew_photo).setVisibility(View.VISIBLE);
            // With fewer than four photos, the view is removed directly from the first row.
            if (writeTrackActivity.photos.size() < 4)
                ((LinearLayout) writeTrackActivity.findViewById(R.id.ly_addnew_line1)).removeView(photoView);
            else
            if (writeTrackActivity.photos.size() == 4) {
                ((LinearLayout) writeTrackActivity.findViewById(R.id.ly_addnew_line1)).removeView(photoView);
                ((LinearLayout) writeTrackActivity.findViewById(R.id.ly_addnew_line2)).removeView(writeTrackActivity.addPhotoView);
                ((LinearLayout) writeTrackActivity.findViewById(R.id.ly_addnew_line1)).addView(writeTrackActivity.addPhotoView);
                // At exactly four, removing from row one frees space, so the add button moves from
                // row two into row one and its tag is updated to match.
                writeTrackActivity.addPhotoView.setTag((LinearLayout) writeTrackActivity.findViewById(R.id.ly_addnew_line1));
            } else {
                // With five or more, the view's tag names its row. If that row was row one, the
                // first view of row two moves up to fill the gap, and its tag is updated.
                LinearLayout linearlayout = (LinearLayout) photoView.getTag();
                linearlayout.removeView(photoView);
                if (linearlayout.getId() == R.id.ly_addnew_line1) {
                    View view1 = ((LinearLayout) writeTrackActivity.findViewById(R.id.ly_addnew_line2)).getChildAt(0);
                    ((LinearLayout) writeTrackActivity.findViewById(R.id.ly_addnew_line2)).removeViewAt(0);
                    ((LinearLayout) writeTrackActivity.findViewById(R.id.ly_addnew_line1)).addView(view1);
                    view1.setTag((LinearLayout) writeTrackActivity.findViewById(R.id.ly_addnew_line1));
                }
            }
            // The list is updated last, so every size check above sees the count from before this
            // removal.
            writeTrackActivity.photos.remove(photoItem);
        }
    }

    TrackPhotoRemoveListener(WriteTrackActivity writeTrackActivity1, View view, PicItemBean picItemBean) {
        super();
        writeTrackActivity = writeTrackActivity1;
        photoView = view;
        photoItem = picItemBean;
    }
}
