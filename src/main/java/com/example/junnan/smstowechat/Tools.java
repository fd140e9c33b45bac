package com.example.junnan.smstowechat;

import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//工具类
public class Tools {
    public static void ShowToast(String text) {
        Toast.makeText(MyApplication.context, text, Toast.LENGTH_SHORT).show();
    }

    //当前时间精确到毫秒，用作手动转发消息的_id
    public static String getCurrDateStr_id() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
