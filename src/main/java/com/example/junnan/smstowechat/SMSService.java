package com.example.junnan.smstowechat;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Forwarding service started by MainActivity. It watches the SMS store and the call log, and while
 * forwarding is on and a SCKEY is set, posts each new unread inbox SMS and each new missed call to
 * Server酱 once, recording it in the history table.
 */
public class SMSService extends Service {
    private ZhuanfalishiDao zhuanfadao = new ZhuanfalishiDao();
    private OkHttpClient client = new OkHttpClient();
    private ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (Const.IsOpen && !TextUtils.isEmpty(Const.SCKEY)) {
                new ZhuanfaAsyncTask().execute();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
        getContentResolver().registerContentObserver(Uri.parse("content://call_log/calls"), true, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //读取未读短信和未接电话
    private ArrayList<single_zhuanfalishi_Info> getNewItems() {
        ArrayList<single_zhuanfalishi_Info> items = new ArrayList<>();
        try {
            Cursor cur = getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"_id", "address", "read", "body", "thread_id"}, "read=?", new String[]{"0"}, "date desc");
            while (cur.moveToNext()) {
                single_zhuanfalishi_Info info = new single_zhuanfalishi_Info();
                info.type = Const.SMS;
                info._id = cur.getString(cur.getColumnIndex("_id"));
                info.number = cur.getString(cur.getColumnIndex("address"));
                info.content = cur.getString(cur.getColumnIndex("body"));
                items.add(info);
            }
            cur.close();
            Cursor mcur = getContentResolver().query(Uri.parse("content://call_log/calls"), MainActivity.PROJECTION, "type=? and new=?", new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"}, "date DESC");
            while (mcur.moveToNext()) {
                single_zhuanfalishi_Info info = new single_zhuanfalishi_Info();
                info.type = Const.CALL;
                info._id = mcur.getString(mcur.getColumnIndex("date"));
                info.number = mcur.getString(mcur.getColumnIndex("number"));
                info.name = mcur.getString(mcur.getColumnIndex("name"));
                info.content = "来自" + info.number + "的未接电话";
                items.add(info);
            }
            mcur.close();
        } catch (Exception e) {
            Log.e("SMSService", String.valueOf(e.getMessage()));
        }
        return items;
    }

    private class ZhuanfaAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            for (single_zhuanfalishi_Info info : getNewItems()) {
                if (!zhuanfadao.ItemExists(info)) {
                    zhuanfadao.InsertLishiItem(info);
                    String title = (Const.SMS.equals(info.type) ? "短信 " : "未接电话 ") + info.number;
                    FormBody body = new FormBody.Builder().add("text", title).add("desp", info.content).build();
                    Request request = new Request.Builder().url(Const.SERVER_URL + Const.SCKEY + ".send").post(body).build();
                    try {
                        Response response = client.newCall(request).execute();
                        response.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }
}
