package com.example.junnan.smstowechat;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.example.junnan.smstowechat.BaseDao.BaseDao;

import java.util.ArrayList;

//消息转发的历史数据库操作类
public class ZhuanfalishiDao {
    public String LogTag = "Zhuanfalishi";
    public BaseDao dbDao = new BaseDao();

    //获取历史数据
    public ArrayList<single_zhuanfalishi_Info> getZhuanfaData() {
        // Returns at most the 20 newest rows by id, first page only. On error it returns whatever
        // was read so far and is never null.
        ArrayList<single_zhuanfalishi_Info> lishiItems = new ArrayList<single_zhuanfalishi_Info>();
        int PageSize = 20;
        String strSql = "select * from Zhuanfalishi" + " order by id desc limit " + String.valueOf(PageSize) + " Offset " + String.valueOf(0);
        try {
            // Reads use gRSqliteDB and writes use gWSqliteDB.
            Cursor cursor = BaseDao.gRSqliteDB.rawQuery(strSql, null);
            while (cursor.moveToNext()) {
                single_zhuanfalishi_Info sdiInfo = new single_zhuanfalishi_Info();
                sdiInfo.content = cursor.getString(cursor.getColumnIndex("content"));
                sdiInfo._id = cursor.getString(cursor.getColumnIndex("_id"));
                sdiInfo.type = cursor.getString(cursor.getColumnIndex("type"));
                sdiInfo.number = cursor.getString(cursor.getColumnIndex("number"));
                sdiInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                lishiItems.add(sdiInfo);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(LogTag, e.getMessage());
        }
        return lishiItems;
    }

    public Boolean InsertLishiItem(single_zhuanfalishi_Info lishidata) {
        Boolean iRet = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", lishidata._id);
            cv.put("type", lishidata.type);
            cv.put("number", lishidata.number);
            cv.put("name", lishidata.name);
            cv.put("content", lishidata.content);
            Long ilong = BaseDao.gWSqliteDB.insert("Zhuanfalishi", null, cv);
            // insert() returns -1 on failure, so only a positive row id counts as success; an
            // exception also gives false.
            iRet = ilong > 0;
        } catch (Exception e) {
            Log.e(LogTag, e.getMessage());
        }
        return iRet;
    }



    public Boolean ItemExists(single_zhuanfalishi_Info zhuanfadata) {
        Boolean iRet = false;
        // A duplicate is the pair _id and type, so the same _id under a different type counts as a
        // new entry.
        String strSql = "select id from Zhuanfalishi" + " where _id=? and  type=?";
        try {
            Cursor cursor = BaseDao.gRSqliteDB.rawQuery(strSql, new String[]{String.valueOf(zhuanfadata._id), String.valueOf(zhuanfadata.type)});
            iRet = cursor.getCount() > 0;
            cursor.close();
        } catch (Exception e) {
            Log.e(LogTag, e.getMessage());
        }
        return iRet;
    }

    /**
     * Deletes every history row and returns true unless execSQL throws.
     */
    public Boolean ClearZhuanfaData() {
        Boolean bRet = false;
        try {
            String strSql = "delete from Zhuanfalishi";
            BaseDao.gWSqliteDB.execSQL(strSql);
            bRet = true;
        } catch (Exception e) {
            Log.e(LogTag, e.getMessage());
        }
        return bRet;
    }

}
