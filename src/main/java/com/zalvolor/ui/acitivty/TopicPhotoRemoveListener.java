/*
 * Removes one picture from the topic editor and redraws the rest. It refuses when only one image
 * is left. Otherwise it drops the item from the images list, clears both photo rows and re-adds
 * each remaining image through addImage in list order.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.model.ImageItem;

import java.util.Iterator;

final class TopicPhotoRemoveListener implements View.OnClickListener {
    final WriteTopicActivity writeTopicActivity;
    private final Object photoItem;
    @Override
    public final void onClick(View view) {
        if(writeTopicActivity.images.size() == 1)
            Toast.makeText(writeTopicActivity.mContext, "\u81F3\u5C11\u9700\u8981\u4E00\u5F20\u56FE\u7247", 0).show();
        else {
            // If the stored object is not an ImageItem, the last image in the list is removed
            // instead; with three images, the one at index 2 goes.
            writeTopicActivity.images.remove(photoItem instanceof ImageItem ? (ImageItem) photoItem : (ImageItem) writeTopicActivity.images.get(-1 + writeTopicActivity.images.size()));
            ((LinearLayout) writeTopicActivity.findViewById(R.id.ly_addnew_line1)).removeAllViews();
            ((LinearLayout) writeTopicActivity.findViewById(R.id.ly_addnew_line2)).removeAllViews();
            // Rebuilding both rows from the list keeps the layout in step with it, wherever the
            // removed image sat.
            Iterator iterator = writeTopicActivity.images.iterator();
            while (iterator.hasNext()) {
                ImageItem imageitem = (ImageItem) iterator.next();
                writeTopicActivity.addImage(imageitem);
            }
        }
    }
    TopicPhotoRemoveListener(WriteTopicActivity writeTopicActivity1, Object photoObj) {
        super();
        writeTopicActivity = writeTopicActivity1;
        photoItem = photoObj;
    }
}
