/*
 * Fetches the details of one group-buy product, together with the team orders still open for it,
 * and posts both to a Handler. It signs the request and reports errors the same way the other
 * engine does: the timestamp, method name and private key go into an upper-cased digest, and any
 * failure reaches the handler as what -1. On success, one message carries a
 * GroupBuyStockDetailBean under "productInfo" and a list of PinTuanOrder under "pintuanInfo".
 */
package dravara.android.TempletShop.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyStockDetailBean;
import dravara.android.TempletShop.bean.groupbuy.PinTuanOrder;
import dravara.android.TempletShop.utils.MD5;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyStockEngine {

    /**
     * Created on first use and then returned by every later call. It holds no request state.
     */
    private static GroupBuyStockEngine instance;

    private GroupBuyStockEngine(){

    }

    public static GroupBuyStockEngine getInstance(){

        if (instance == null){
            instance = new GroupBuyStockEngine();
        }
        return instance;

    }


    /**
     * Description：请求拼团商品详情和正在进行的拼团详情
     */

    public void requestForGroupBuyStockDetail(final Context context,final Handler handler,String fightGroupsActivityID){

        // Each call builds its own client, timestamp and sign.
        AsyncHttpClient client = new AsyncHttpClient();

        String url = Constants.CommonURL + "&userID=" + Constants.userID;

        RequestParams params = new RequestParams();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = dateFormat.format(new Date());
        /*
        "sign":--Md5("appKey**method**timestamp**" + privateKey)，大写格式
         */
        params.put("timestamp", timestamp);
        // The signed text is "appKey", the key, "method", the method name, "timestamp", the
        // timestamp, then the private key. The activity ID is not included.
        String orgin = "appKey" + Constants.appKey + "method" + ConstantsAPI.requestForGroupBuyStockDetail + "timestamp" + timestamp + Constants.privateKey;
        String sign = MD5.getMessageDigest(orgin.getBytes()).toUpperCase();
        params.put("sign", sign);
        params.put("method", ConstantsAPI.requestForGroupBuyStockDetail);

        // The activity ID selects the product and its open team orders on the server.
        params.put("fightGroupsActivityID", fightGroupsActivityID);

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (statusCode == 200) {

                    String backJson = new String(responseBody);

                    try {

                        JSONObject jsonObject = new JSONObject(backJson);

                        String result = jsonObject.getString("status");

                        if ("200".equals(result)) {

                            JSONObject  responseObject = jsonObject.getJSONObject("response");

                            JSONObject productObject = responseObject.getJSONObject("productInfo");

                            // fastjson reads the single "productInfo" object into the detail bean
                            // by key name.
                            GroupBuyStockDetailBean groupBuyStockDetailBean = JSON.parseObject(productObject.toString(),GroupBuyStockDetailBean.class);

                            // A missing "pinOrders" throws JSONException and the failure message
                            // is sent, even though productInfo was already parsed.
                            JSONArray dataArray = responseObject.getJSONArray("pinOrders");
                            // Each element of "pinOrders" becomes a PinTuanOrder, filled through
                            // its setters.
                            List<PinTuanOrder> dataList = JSON.parseArray(dataArray.toString(),PinTuanOrder.class);

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("productInfo", groupBuyStockDetailBean);
                            // The cast works because parseArray returns an ArrayList, which is
                            // Serializable.
                            bundle.putSerializable("pintuanInfo", (Serializable) dataList);
                            msg.setData(bundle);
                            // A what of 1 carries both the product and the order list in one
                            // message, so the handler receives them together.
                            msg.what = 1;
                            handler.sendMessage(msg);

                        } else {

                            // A business error shows fixed text and does not read any server
                            // message.
                            Toast.makeText(context, "请求数据失败,请稍后再次刷新尝试", Toast.LENGTH_SHORT).show();

                            handler.sendEmptyMessage(-1);

                        }

                    } catch (JSONException e) {
                        // Parse failures are reported to the handler as a failure.
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network errors and error HTTP statuses end here with a toast and a -1 to the
                // handler.
                error.printStackTrace();
                Toast.makeText(context, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(-1);
            }
        });

    }

}
