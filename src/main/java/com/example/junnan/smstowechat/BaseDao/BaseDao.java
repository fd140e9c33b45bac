package com.example.junnan.smstowechat.BaseDao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.junnan.smstowechat.MyApplication;

//数据库：MyApplication启动时打开gRSqliteDB（读）和gWSqliteDB（写）
public class BaseDao extends SQLiteOpenHelper {
    public static SQLiteDatabase gRSqliteDB;
    public static SQLiteDatabase gWSqliteDB;

    public BaseDao() {
        super(MyApplication.context, "xiaozhuanfa.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table Zhuanfalishi (id INTEGER PRIMARY KEY AUTOINCREMENT, _id TEXT, type TEXT, number TEXT, name TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
