/*
 * Performs one GET to the caller's url with the caller's params and turns the JSON reply into a
 * single ShakeResultBean. The constructor's type decides which object under "data" is read: 1
 * reads "shakeInfo", 2 reads "shakeResult", 3 reads the "winners" array and 4 reads "shareResult".
 * loadData, the DataLoader hook, only delegates to fetchShakeResult. The result is null for an
 * empty reply. A reply whose status is not 1 copies that status into the bean's type and its
 * "info" into nickname. Any exception while parsing gives type 0 with a fixed error text.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.AddressBean;
import com.zalvolor.entities.PromptBean;
import com.zalvolor.entities.ShakeResultBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShakeLoader<T> extends DataLoader {

    private String url;
    /**
     * Selects which branch of "data" is parsed. It is the request kind, not the bean's own type
     * field.
     */
    private int type;
    private Map<String, String> params;

    public ShakeLoader(Context context, int type, String url, Map<String, String> params) {
        super(context);
        this.params = params;
        this.url = url;
        this.type = type;
        // This loader always sets the inherited fresh flag to false.
        this.fresh = false;
    }

    private ShakeResultBean fetchShakeResult() throws RequestException {
        HttpClient.getInstance();
        String result = HttpClient.request(HttpMethod.Get, url, params);
        ShakeResultBean obj = null;
        // A null or empty body returns null before any bean exists, so callers must handle null as
        // well as error beans.
        if (TextUtils.isEmpty(result)) {
            return obj;
        }
        obj = new ShakeResultBean();
        try {
            JSONObject request = new JSONObject(result);
            // optInt yields 0 when "status" is missing, so such a reply takes this branch and gets
            // type 0.
            if(request.optInt("status") != 1){
                obj.type = request.optInt("status");
                obj.nickname = request.optString("info");
            } else {
                // obj.type = 1 marks a successful reply and is unrelated to this.type.
                obj.type = 1;
                JSONObject data = request.optJSONObject("data");
                if(data != null){
                    if(type == 1){
                        // The keys are copied as they stand: surplus_chance goes into status,
                        // lottery_status into count, and the four share_* values into mobile,
                        // shopName, shopImage and shopAddress.
                        JSONObject shakeInfo = data.optJSONObject("shakeInfo");
                        if(shakeInfo != null){
                            obj.title = shakeInfo.optString("period_description");
                            obj.status = shakeInfo.optInt("surplus_chance");
                            obj.count = shakeInfo.optInt("lottery_status");
                            obj.mobile = shakeInfo.optString("share_title");
                            obj.shopName = shakeInfo.optString("share_content");
                            obj.shopImage = shakeInfo.optString("share_cover");
                            obj.shopAddress = shakeInfo.optString("share_link");
                        }
                    } else if (type == 2){
                        // If "shakeResult" is absent, the optString call below throws
                        // NullPointerException. The catch (Exception) turns that into the type 0
                        // error bean.
                        JSONObject shakeResult = data.optJSONObject("shakeResult");
                        PromptBean promptBean = new PromptBean();
                        // tipSubtitle and count are filled for every alias. Only the prize fields
                        // depend on the branch below.
                        promptBean.setTipSubtitle(shakeResult.optString("type_alias"));
                        promptBean.setCount(shakeResult.optInt("surplus_chance"));
                        String title = shakeResult.optString("type_alias");
                        // "noWin" copies the remaining chances into obj.status, and "winPrize"
                        // fills the prize fields from "prize_info". Any other alias becomes the
                        // prompt title.
                        if(title.equals("noWin")){
                            obj.status = shakeResult.optInt("surplus_chance");
                        } else if(title.equals("winPrize")){
                            JSONObject prize = shakeResult.optJSONObject("prize_info");
                            if(prize != null){
                                promptBean.setTitle(prize.optString("cover"));
                                promptBean.setPrompt(prize.optString("prompt"));
                                promptBean.setTipText(prize.optString("share_title"));
                                promptBean.setTipUrl(prize.optString("share_content"));
                                promptBean.setTipImage(prize.optString("share_cover"));
                                promptBean.setTipButton(prize.optString("share_link"));
                                promptBean.setTipType(shakeResult.optInt("win_record_id"));
                                promptBean.setDelay(shakeResult.optInt("share_chance"));
                            }
                        } else {
                            promptBean.setTitle(title);
                        }
                        // On success the server's info text still ends up in nickname, next to the
                        // prompt.
                        obj.nickname = request.optString("info");
                        obj.prompt = promptBean;
                    } else if(type == 3){
                        // A missing "winners" array makes array.length() throw, which yields the
                        // type 0 bean. An empty array yields an empty list.
                        JSONArray array = data.optJSONArray("winners");
                        ArrayList<AddressBean> list = new ArrayList<AddressBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject model = array.optJSONObject(i);
                            String nickname = model.optString("nickname");
                            String confused_mobile = model.optString("confused_mobile");
                            String prize_name = model.optString("prize_name");
                            list.add(new AddressBean(nickname, confused_mobile, prize_name));
                        }
                        obj.items = list;
                    } else if (type == 4) {
                        // Type 4 only updates the remaining chance count in status.
                        JSONObject shareWinner = data.optJSONObject("shareResult");
                        if(shareWinner != null){
                            obj.status = shareWinner.optInt("surplus_chance");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catching Exception rather than JSONException means runtime failures in the branches
            // above also produce the error bean instead of propagating.
            Logger.logError(e.getMessage());
            obj.type = 0;
            obj.nickname = "服务器返回数据错误";
        }
        return obj;
    }

    @Override
    protected final Object loadData() throws RequestException {
            return fetchShakeResult();
    }
}
