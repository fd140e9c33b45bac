package com.example.junnan.smstowechat;

import android.content.Context;
import android.content.SharedPreferences;

//保存在SharedPreferences里的设置
public class GlobalData {
    private static SharedPreferences getPreferences() {
        return MyApplication.context.getSharedPreferences("xiaozhuanfa", Context.MODE_PRIVATE);
    }

    public static void SetSharedData(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String GetSharedData(String key) {
        return getPreferences().getString(key, "");
    }
}
