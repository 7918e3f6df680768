/*
 * Sends three signed POST requests to the shop backend: the group-buy categories, one page of
 * products in a category, and the details of a group-buy order. Each method builds the same URL.
 * It signs the app key, the method name and the current timestamp with the private key, then posts
 * through AsyncHttpClient. The response callback reads the JSON "status", turns the "response"
 * payload into bean lists with fastjson, and sends a Message whose Bundle carries them to the
 * caller's Handler. A business error, a parse error or a network error each end with an empty
 * message whose what is -1, so callers must handle -1 as well as their success code. The shared
 * instance holds no fields, so calls do not affect each other.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.bean.groupbuy.CanTuanUser;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyOrderInfoBean;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyStockListBean;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyTypeBean;
import dravara.android.TempletShop.utils.MD5;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyEngine {

    /**
     * Created on first use and then returned by every later getInstance call.
     */
    private static GroupBuyEngine instance;

    private GroupBuyEngine(){

    }

    public static GroupBuyEngine getInstance(){

        if (instance == null){

            instance = new GroupBuyEngine();

        }

        return instance;

    }


        /**
         * Description：请求拼团分组列表
         * @param context
         */

    public void requestForGroupBuyStockKind(final Context context,final Handler handler){

        // A new client is made for each request, so no settings or cookies are shared between
        // calls.
        AsyncHttpClient client = new AsyncHttpClient();

        // The user ID goes in the query string, and all other fields go in the POST body.
        String url = Constants.CommonURL + "&userID=" + Constants.userID;

        RequestParams params = new RequestParams();

        // The timestamp has one-second precision in the device's local time. The same string is
        // both sent and signed, so it is formatted only once.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = dateFormat.format(new Date());
        /*
        "sign":--Md5("appKey**method**timestamp**" + privateKey)，大写格式
         */
        params.put("timestamp", timestamp);
        // The signed text joins fixed labels and values. With appKey "k", method "m" and timestamp
        // "T", it is "appKeykmethodmtimestampT" followed by the private key. Page, category and
        // order parameters are never part of it.
        String orgin = "appKey" + Constants.appKey + "method" + ConstantsAPI.requestForGroupBuyStockKind + "timestamp" + timestamp + Constants.privateKey;
        // The digest is upper-cased before sending, so the server compares against the upper-case
        // form.
        String sign = MD5.getMessageDigest(orgin.getBytes()).toUpperCase();
        params.put("sign", sign);
        // The method value sent here is the same constant that went into the sign, so the two
        // always agree.
        params.put("method", ConstantsAPI.requestForGroupBuyStockKind);

        // The callback runs after this method returns, so the Context and Handler are captured as
        // final values.
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Only an HTTP 200 body is parsed.
                if (statusCode == 200) {

                    String backJson = new String(responseBody);

                    try {

                        JSONObject jsonObject = new JSONObject(backJson);

                        // org.json's getString also accepts a numeric status and returns it as
                        // text, so both 200 and "200" match. A missing status throws, and the
                        // catch below handles it.
                        String result = jsonObject.getString("status");

                        if ("200".equals(result)) {

                            JSONObject  responseObject = jsonObject.getJSONObject("response");

                            JSONArray dataArray = responseObject.getJSONArray("typeList");

                            // fastjson maps each array element to a GroupBuyTypeBean by its key
                            // names.
                            List<GroupBuyTypeBean> dataList = JSON.parseArray(dataArray.toString(), GroupBuyTypeBean.class);

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            // The cast relies on parseArray returning an ArrayList. The Bundle
                            // needs a Serializable value under the "typeList" key.
                            bundle.putSerializable("typeList", (ArrayList) dataList);
                            msg.setData(bundle);
                            // A what of 1 tells the handler that the categories are ready.
                            msg.what = 1;
                            handler.sendMessage(msg);

                        } else {

                            // A business error shows fixed text here, while the product and order
                            // requests show the server's own message.
                            Toast.makeText(context, "请求数据失败,请稍后再次刷新尝试", Toast.LENGTH_SHORT).show();

                            handler.sendEmptyMessage(-1);

                        }

                    } catch (JSONException e) {
                        // A malformed body is a failure too, so a waiting screen is told the
                        // request ended.
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // loopj calls this for connection errors and for error HTTP statuses. It shows a
                // toast and sends the same -1 as a parse failure.
                error.printStackTrace();
                Toast.makeText(context, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(-1);
            }
        });

    }

    /**
     * Description：请求拼团商品列表
     */

    public void requestForGroupBuyStockList(final Context context,final Handler handler,String fightGroupsActivityTypeID,int pageIndex,int pageSize){
        // Each call builds its own client, timestamp and sign, the same way the category request
        // does.
        AsyncHttpClient client = new AsyncHttpClient();

        String url = Constants.CommonURL + "&userID=" + Constants.userID;

        RequestParams params = new RequestParams();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = dateFormat.format(new Date());
        /*
        "sign":--Md5("appKey**method**timestamp**" + privateKey)，大写格式
         */
        params.put("timestamp", timestamp);
        // The category ID and paging values are sent but not signed.
        String orgin = "appKey" + Constants.appKey + "method" + ConstantsAPI.requestForGroupBuyStockList + "timestamp" + timestamp + Constants.privateKey;
        String sign = MD5.getMessageDigest(orgin.getBytes()).toUpperCase();
        params.put("sign", sign);
        params.put("method", ConstantsAPI.requestForGroupBuyStockList);

        /*
        fightGroupsActivityTypeID --分组id
        pageIndex --页码
        pageSize --分页数目
         */

        params.put("fightGroupsActivityTypeID", fightGroupsActivityTypeID);
        // The int overload of put sends the page number in its decimal text form, for example 1
        // becomes "1".
        params.put("pageIndex", pageIndex);
        params.put("pageSize",pageSize);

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

                            // Products come from "pinProductList", not "typeList".
                            JSONArray dataArray = responseObject.getJSONArray("pinProductList");

                            List<GroupBuyStockListBean> dataList = JSON.parseArray(dataArray.toString(), GroupBuyStockListBean.class);

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("stockList", (ArrayList) dataList);
                            msg.setData(bundle);
                            // A what of 2 keeps this result apart from the category result's 1, so
                            // one Handler can receive both requests.
                            msg.what = 2;
                            handler.sendMessage(msg);

                        } else {

                            // optString returns an empty string when "message" is absent, so the
                            // toast can be blank in that case.
                            Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();

                            handler.sendEmptyMessage(-1);

                        }

                    } catch (JSONException e) {
                        // As above, a parse error is reported as a failure.
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                Toast.makeText(context, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(-1);
            }
        });

    }

    /**
     * Description：查询拼团订单详情
     * @param context
     */

    public void requestForGroupBuyOrderInfo(final Context context,final Handler handler,String shopOrderID){

        // The order details request is signed with its own method constant and adds the shop order
        // ID as a plain parameter.
        AsyncHttpClient client = new AsyncHttpClient();

        String url = Constants.CommonURL + "&userID=" + Constants.userID;

        RequestParams params = new RequestParams();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = dateFormat.format(new Date());
        /*
        "sign":--Md5("appKey**method**timestamp**" + privateKey)，大写格式
         */
        params.put("timestamp", timestamp);
        // The order ID is sent but is not part of the signed text.
        String orgin = "appKey" + Constants.appKey + "method" + ConstantsAPI.requestForGroupBuyOrderInfo + "timestamp" + timestamp + Constants.privateKey;
        String sign = MD5.getMessageDigest(orgin.getBytes()).toUpperCase();
        params.put("sign", sign);

        params.put("method", ConstantsAPI.requestForGroupBuyOrderInfo);
        //订单id
        params.put("shopOrderID",shopOrderID);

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

                            //能够进行拼团的用户
                            JSONArray userArray = responseObject.getJSONArray("users");
                            // getJSONArray throws if "users" or "orderProducts" is missing, which
                            // sends the failure message rather than empty lists.
                            List<CanTuanUser> userList = JSON.parseArray(userArray.toString(), CanTuanUser.class);
                            //正准备拼团的预购商品
                            JSONArray productArray = responseObject.getJSONArray("orderProducts");
                            // The products that will join the group are parsed into
                            // GroupBuyOrderInfoBean objects, with one bean per array element.
                            List<GroupBuyOrderInfoBean> productList = JSON.parseArray(productArray.toString(), GroupBuyOrderInfoBean.class);
                            //参团人数
                            String teamNumber = responseObject.getString("teamerTotal");

                            // Like "teamerTotal", this uses getString and throws if the key is
                            // missing, so an incomplete response sends -1 instead of partial data.
                            String fightGroupsActivityID = responseObject.getString("fightGroupsActivityID");

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            // The team size travels as text under the key "number". The receiver
                            // converts it if it needs a number.
                            bundle.putString("number", teamNumber);
                            bundle.putString("fightGroupsActivityID",fightGroupsActivityID);
                            bundle.putSerializable("userList", (ArrayList) userList);
                                // This reuses the "stockList" key and a what of 1, the same as
                                // other requests. A handler that receives more than one request
                                // type cannot tell them apart by these values alone.
                                bundle.putSerializable("stockList", (ArrayList) productList);
                            msg.setData(bundle);
                            msg.what = 1;
                            handler.sendMessage(msg);

                        } else {

                            Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();

                            handler.sendEmptyMessage(-1);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                Toast.makeText(context, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(-1);
            }
        });

    }

}
