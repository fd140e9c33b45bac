package com.example.junnan.smstowechat;

import org.json.JSONObject;

//Server酱的返回结果，如{"errno":0,"errmsg":"success"}
public class single_serverjiang_Info {
    public String errno;
    public String errmsg;

    public void fromJson(JSONObject jsonObject) {
        errno = jsonObject.optString("errno");
        errmsg = jsonObject.optString("errmsg");
    }
}
