/*
 * Background task that submits one comment and reports the outcome on the write screen.
 * onPreExecute shows a loading indicator, and doInBackground calls the activity's static
 * buildComment. onPostExecute then either broadcasts the posted comment and finishes the activity,
 * or shows an error toast. A RequestException during the request is logged, cancels the task's
 * future and yields null, and onCancelled also closes the loading indicator.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.bean.Logger;
import com.zalvolor.bean.support.BaseAsyncTask;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.CommentBean;
import com.zalvolor.entities.ResponseBean;

final class CommentTask extends BaseAsyncTask {
    final AbstractWriteActivity abstractWriteActivity;
    CommentBean comment;

    public CommentTask(AbstractWriteActivity activity, final CommentBean comment) {
        super();
        abstractWriteActivity = activity;
        this.comment = comment;
        // When the comment quotes another one, the inner comment takes the quoted item's id as its
        // reply id; without a quote the reply id is left as it is.
        if(comment.getQuoted() != null)
            comment.getComment().setReplyId(comment.getQuoted().getId());
    }

    /**
     * Returns the server response, or null after a RequestException has been logged and the future
     * cancelled; other exceptions are not caught here.
     */
    private ResponseBean submitComment() {
        try {
            return AbstractWriteActivity.buildComment(comment);
        } catch (RequestException e) {
            e.printStackTrace();
            Logger.logWarnException("AbstractWriteActivity", e);
            mFuture.cancel(true);
        }
        return null;
    }

    @Override
    protected final Object doInBackground() {
        return submitComment();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ResponseBean responseBean = (ResponseBean) obj;
        super.onPostExecute(responseBean);
        // Success needs a non-null response with statusCode 1; any other code, or the null from a
        // failed request, takes the error branch.
        if (responseBean != null && responseBean.statusCode == 1) {
            Toast.makeText(abstractWriteActivity.mContext, "\u8BC4\u8BBA\u6210\u529F", 0).show();
            // -1 is Activity.RESULT_OK, so the caller receives a success result.
            abstractWriteActivity.setResult(-1);
            Intent intent = new Intent(" com.zalvolor.comment_scu");
            Bundle bundle = new Bundle();
            // The comment goes into a Bundle under "data", and that Bundle is put under "data" in
            // the intent, so receivers must unwrap it twice.
            bundle.putParcelable("data", comment);
            intent.putExtra("data", bundle);
            abstractWriteActivity.sendBroadcast(intent);
            abstractWriteActivity.finish();
        } else {
            String s = "\u8BC4\u8BBA\u53D1\u9001\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC";
            // The fixed default text is used unless the server sent a non-empty message.
            if (responseBean != null && !TextUtils.isEmpty(responseBean.message))
                s = responseBean.message;
            Toast.makeText(abstractWriteActivity.mContext, s, 0).show();
        }
        // Runs after both branches, so the indicator opened in onPreExecute is closed either way.
        abstractWriteActivity.dismissLoading();
    }

    @Override
    protected final void onCancelled(Object obj) {
        // On cancellation the indicator is closed before the failure toast is shown.
        super.onCancelled((ResponseBean) obj);
        abstractWriteActivity.dismissLoading();
        Toast.makeText(abstractWriteActivity.mContext, "\u8BC4\u8BBA\u5931\u8D25", 0).show();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        abstractWriteActivity.showLoading("\u8BC4\u8BBA\u4E2D...");
    }
}
