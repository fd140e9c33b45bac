package com.example.junnan.smstowechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SMSServiceTest extends AppTestBase {
    private final ZhuanfalishiDao dao = new ZhuanfalishiDao();

    /**
     * Stand-in for the phone's SMS and call-log providers: the tables inbox and calls of an
     * in-memory database, named by the last path segment.
     */
    public static class PhoneProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table inbox (_id INTEGER PRIMARY KEY, address TEXT, read INTEGER, body TEXT, thread_id INTEGER, date INTEGER)");
            db.execSQL("create table calls (name TEXT, number TEXT, type INTEGER, new INTEGER, date INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert(uri.getLastPathSegment(), null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void startServiceAsTheAppDoes() {
        Robolectric.setupContentProvider(PhoneProvider.class, "sms");
        Robolectric.setupContentProvider(PhoneProvider.class, "call_log");
        Const.SCKEY = "SCT123abc";
        Const.IsOpen = true;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Robolectric.buildService(SMSService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
    }

    private static void addSms(String address, String body, String read) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("read", read);
        values.put("date", System.currentTimeMillis());
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
        idle();
    }

    private static void addCall(String number, int type, int isNew, long date) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        values.put("new", isNew);
        values.put("date", date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://call_log/calls"), values);
        idle();
    }

    @Test
    public void forwardsEachNewSmsAndMissedCallOnce() throws Exception {
        addSms("10086", "话费余额", "0");
        addCall("13800000000", CallLog.Calls.MISSED_TYPE, 1, 1700000000000L);
        assertEquals("/SCT123abc.send text=短信 10086&desp=话费余额", nextPost());
        assertEquals("/SCT123abc.send text=未接电话 13800000000&desp=来自13800000000的未接电话", nextPost());
        assertEquals(Const.CALL, dao.getZhuanfaData().get(0).type);
        assertEquals(Const.SMS, dao.getZhuanfaData().get(1).type);

        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        idle();
        assertNull(nextPost());
        assertEquals(2, dao.getZhuanfaData().size());
    }

    @Test
    public void skipsReadSmsAndAnsweredCallsAndEverythingWhileOff() throws Exception {
        addSms("10086", "已读", "1");
        addCall("13800000000", CallLog.Calls.INCOMING_TYPE, 1, 1L);
        addCall("13800000001", CallLog.Calls.MISSED_TYPE, 0, 2L);
        assertNull(nextPost());

        Const.IsOpen = false;
        addSms("10086", "话费余额", "0");
        addCall("13800000002", CallLog.Calls.MISSED_TYPE, 1, 3L);
        assertNull(nextPost());
        assertTrue(dao.getZhuanfaData().isEmpty());
    }
}
