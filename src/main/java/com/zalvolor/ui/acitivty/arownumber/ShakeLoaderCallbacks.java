/*
 * Builds and handles the four server requests of the shake screen: draw info, a draw, the winners
 * list and the share report. onCreateLoader picks the URL and form parameters by loader id and
 * wraps them in a ShakeLoader. onLoadFinished hides the loading prompt, unwraps the ResultHolder,
 * stores the entity in the activity's shakeInfo and updates the screen for the same id. All four
 * results share the one shakeInfo field, so each reply replaces the previous one whatever its
 * kind. Chance counts are written through the static ShakeActivity.instance, not through the
 * activity held here.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ShakeLoader;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.PromptBean;
import com.zalvolor.entities.ShakeResultBean;
import com.zalvolor.ui.widgets.CenterToast;

import java.util.HashMap;
import java.util.Map;

final class ShakeLoaderCallbacks implements LoaderCallbacks {

	// 定序器
	private static final int SEQ_SHAKE_INFO = 1;
	private static final int SEQ_SHAKE_RESULT = 2;
	private static final int SEQ_WINNERS = 3;
	private static final int SEQ_SAVE_SHARE_RESULT= 4;

    final ShakeActivity activity;
    ShakeLoaderCallbacks(ShakeActivity context){
        activity = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Both callbacks switch on ids 1 to 4. Any other id falls to default and gets a null
        // loader.
        Loader loader = null;
        // A fresh map is built per call. The winners request sends it empty, and the other three
        // add userId from the session.
        Map<String, String> params = new HashMap<String, String>();
        switch (id) {
            // 摇奖信息
            case SEQ_SHAKE_INFO:
                params.put("userId", UserSession.getUserId());
                loader = new ShakeLoader(activity, id, ApiUrls.shakeInfoUrl, params);
                break;
            // 摇奖
            case SEQ_SHAKE_RESULT:
                params.put("userId", UserSession.getUserId());
                loader = new ShakeLoader(activity, id, ApiUrls.shakeResultUrl, params);
                break;
            // 中奖名单
            case SEQ_WINNERS:
                loader = new ShakeLoader(activity, id, ApiUrls.winnersUrl, params);
                break;
            // 提交分享结果
            case SEQ_SAVE_SHARE_RESULT:
                params.put("userId", UserSession.getUserId());
                // chanceState goes out as winRecordId after String.valueOf, and result is always
                // "1".
                params.put("winRecordId", String.valueOf(activity.chanceState));
                params.put("result", "1");
                loader = new ShakeLoader(activity, id, ApiUrls.saveShareResultUrl, params);
                // delay2LookSmsOutbox is called when the loader is created, so it runs before any
                // server reply arrives.
                activity.delay2LookSmsOutbox();
                break;
            default:
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // A null holder and a holder with null data both count as a network error. The loading
        // prompt is dismissed first in every case.
        ResultHolder resultHolder = (ResultHolder) data;
        activity.dismissLoading();
        Object entity = null;
        if (resultHolder != null)
            entity = resultHolder.data;
        if (entity == null) {
            activity.showTranslateDialog(activity.mContext, "网络错误，请检查网络连接", 1);
        } else {
            // The cast assumes every loader here yields a ShakeResultBean. The entity overwrites
            // shakeInfo for all four ids, including the winners list.
            activity.shakeInfo = (ShakeResultBean) entity;
            switch (loader.getId()) {
                // 摇奖信息
                case SEQ_SHAKE_INFO:
                    // Only type 1 counts as a valid info reply. The title and status go to
                    // applyShareInfo. The mobile, shopName and shopAddress fields are reused as
                    // share title, content and URL, and count is kept as unusedCount.
                    if (activity.shakeInfo.type == 1) {
                        int status = activity.shakeInfo.status;
                        activity.applyShareInfo(activity.shakeInfo.title,
                                status);
                        activity.shareTitle = activity.shakeInfo.mobile;
                        activity.shareContent = activity.shakeInfo.shopName;
                        activity.shareUrl = activity.shakeInfo.shopAddress;
                        activity.unusedCount = activity.shakeInfo.count;
                    } else
                        Toast.makeText(activity, "数据请求失败！", 1).show();
                    break;
                case SEQ_SHAKE_RESULT:
                	// Type 0 means the server sent only a message, which is shown from the
                	// nickname field. Otherwise the prompt decides between no result, no win and a
                	// prize.
                	if (activity.shakeInfo.type == 0) {
                        CenterToast.makeText(activity, activity.shakeInfo.nickname).show();
                    } else {
                        PromptBean resultBean = activity.shakeInfo.prompt;
                        if (resultBean != null) {
                            // getTipSubtitle must be non-null here, or equals throws.
                            if (resultBean.getTipSubtitle().equals("noResult")) {
                                CenterToast.makeText(activity, activity.shakeInfo.nickname).show();
                            } else if (resultBean.getTipSubtitle().equals("noWin")) {
                                CenterToast.makeText(activity, activity.shakeInfo.nickname).show();
                                // The noWin branch sets the remaining count here, and the shared
                                // code after the branches sets it again to the same value.
                                ShakeActivity.instance.chanceCount = resultBean.getCount();
                                ShakeActivity.instance.haveTimeView.setText("你今天还有  "
                                        + ShakeActivity.instance.chanceCount + " 次机会");
                            } else {// 数据有中奖
                                // The prompt's title works as a restart flag and is also passed on
                                // as picUrl. For example, "onceAgain" gives the title 再摇一次 and the
                                // button 点击重摇, while any other value keeps the prize wording.
                                String isRestart = resultBean.getTitle();
                                String title = "恭喜你，获得奖品";
                                if (isRestart.equals("onceAgain")) {
                                    title  = "再摇一次";
                                }
                                String shareTitle = resultBean.getPrompt();
                                // getCurrentUser must return a user here, since its name is built
                                // into the message.
                                String message = "亲爱的 " + GoGoApp.getInstance().getCurrentUser().getName()
                                        + " , GOGO已经把奖品信息私信给您了，请进入个人中心点击小信封查看哦！";
                                if (isRestart.equals("onceAgain")) {
                                    message = "亲爱的" + GoGoApp.getInstance().getCurrentUser().getName()
                                            + " , 恭喜你获得“再摇一次”的机会，点击下面按钮，跟上节拍，再摇一次。";
                                }
                                String shareText = "点击分享中奖信息";
                                if (isRestart.equals("onceAgain")) {
                                    shareText = "点击重摇";
                                }
                                Intent intent = new Intent(activity, ShakeResultActivity.class);
                                intent.putExtra("picUrl", isRestart);
                                intent.putExtra("title", title);
                                intent.putExtra("title2", shareTitle);
                                intent.putExtra("message", message);
                                intent.putExtra("text", shareText);
                                // The whole PromptBean travels as an extra, so it has to be
                                // Serializable or Parcelable.
                                intent.putExtra("resultBean", resultBean);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
                            }
                            // All three prompt outcomes end here: the remaining count comes from
                            // the prompt and the label is rebuilt. For example, count 2 shows
                            // 你今天还有  2 次机会. The return skips the break below.
                            ShakeActivity.instance.chanceCount = resultBean.getCount();
                            ShakeActivity.instance.haveTimeView.setText("你今天还有  "
                                    + ShakeActivity.instance.chanceCount + " 次机会");
                            return;
                        } else {
                            Toast.makeText(activity, "数据请求失败！", 1).show();
                        }

                    }
                    break;
                case SEQ_WINNERS:
                    // The list is not put in the intent. The result screen only receives
                    // winners=1, and the entries stay in shakeInfo.items.
                    if (activity.shakeInfo.items != null) {
                        Intent intent = new Intent(activity, ShakeResultActivity.class);
                        intent.putExtra("winners", 1);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
                    } else {
                        Toast.makeText(activity, "数据请求失败！", 1).show();
                    }
                    break;
                // 分享提交结果
                case SEQ_SAVE_SHARE_RESULT:
                    // After a share report, the reply's status field becomes the new chance count,
                    // and the static updateCountText refreshes the label.
                    ShakeActivity.instance.chanceCount = activity.shakeInfo.status;
                    ShakeActivity.updateCountText();
                    break;

            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
