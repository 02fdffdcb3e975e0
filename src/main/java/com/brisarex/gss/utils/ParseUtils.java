/*
 * Static helpers that read status fields from JSON response strings and build request JSON from
 * bean lists with Gson. The three list serializers differ only in wrapping: an object keyed
 * goodsList, a bare array, or an object keyed goodsJsonList.
 */
package com.brisarex.gss.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import crm.guss.com.netcenter.Bean.Commits;
import crm.guss.com.netcenter.Bean.CommitsLive;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具类
 */

public class ParseUtils {
    /**
     * json解析响应码
     */
    public static String getStatusCode(String json) {
        // Stays null when the string is not valid JSON. A valid object that lacks statusCode
        // yields an empty string from optString.
        String msg = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            msg = jsonObject.optString("statusCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 响应说明
     */
    public static String getStatusStr(String json) {
        // Follows the same null and empty rules as getStatusCode, but for the statusStr field.
        String msg = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            msg = jsonObject.optString("statusStr");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    //创建订单字符串
    public static String ToJson(List<Commits> commitsList) {
        String jsonstr = "";
        String commits = new Gson().toJson(commitsList);
        // Two commits serialize as {"goodsList":[{...},{...}]}, and an empty list gives
        // {"goodsList":[]}.
        jsonstr = "{" + "\"" + "goodsList" + "\"" + ":" + commits + "}";
        Log.i("msg", jsonstr);
        return jsonstr;
    }

    public static String ToLiveJson(List<CommitsLive> commitsLiveList) {
        String jsonstr;
        String commits = new Gson().toJson(commitsLiveList);
        jsonstr = commits;
        Log.i("msg", jsonstr);
        return jsonstr;
    }

    /**
     * 购物车商品集合转josn
     */
    public static String ToCartJson(List<Commits> commitsList) {
        String jsonstr = "";
        String commits = new Gson().toJson(commitsList);
        jsonstr = "{" + "\"" + "goodsJsonList" + "\"" + ":" + commits + "}";
        Log.i("msg", jsonstr);
        return jsonstr;
    }

    public static String beanToJson(Object object) {
        Gson gson = new Gson();
        String userJson = gson.toJson(object);
        System.out.println(userJson);
        return userJson;
    }

    public static String getPostCost(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        // Throws JSONException when the text is not JSON or has no data object. A data object
        // without postCost yields an empty string.
        String data = jsonObject.getJSONObject("data").optString("postCost");
        return data;
    }

    public static String setDetailText(String text){
        String content = text;
        // Null and empty text both get the placeholder; whitespace-only text is returned as it is.
        if (TextUtils.isEmpty(text)){
            content = "(暂无)";
        }
        return content;
    }
}
