package com.example.junnan.smstowechat;

import android.app.Application;
import android.content.Context;

import com.example.junnan.smstowechat.BaseDao.BaseDao;

/**
 * 程序入口：为静态工具类准备上下文，打开数据库，并把保存的设置读回Const。
 */
public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        BaseDao db = new BaseDao();
        BaseDao.gWSqliteDB = db.getWritableDatabase();
        BaseDao.gRSqliteDB = db.getReadableDatabase();
        Const.SCKEY = GlobalData.GetSharedData("SCKEY");
        // MainActivity saves "0" for on and "1" for off.
        Const.IsOpen = "0".equals(GlobalData.GetSharedData("IsOpen"));
    }
}
