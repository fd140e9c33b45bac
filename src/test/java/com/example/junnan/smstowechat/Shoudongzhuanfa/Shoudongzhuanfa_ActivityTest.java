package com.example.junnan.smstowechat.Shoudongzhuanfa;

import static com.example.junnan.smstowechat.ZhuanfalishiDaoTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.junnan.smstowechat.AppTestBase;
import com.example.junnan.smstowechat.Const;
import com.example.junnan.smstowechat.MainActivity;
import com.example.junnan.smstowechat.ZhuanfalishiDao;
import com.example.junnan.xiaozhuanfa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

public class Shoudongzhuanfa_ActivityTest extends AppTestBase {
    private final ZhuanfalishiDao dao = new ZhuanfalishiDao();

    private static Shoudongzhuanfa_Activity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.shoudongzhuanfa_img).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Shoudongzhuanfa_Activity activity = Robolectric.buildActivity(Shoudongzhuanfa_Activity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static List<TextView> shown(Shoudongzhuanfa_Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_vertical);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<TextView> notices = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            notices.add((TextView) list.getChildAt(i).findViewById(R.id.notice));
        }
        return notices;
    }

    private static String texts(List<TextView> notices) {
        StringBuilder texts = new StringBuilder();
        for (TextView notice : notices) {
            texts.append(notice.getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void opensWithKeyShowsTypesOldestFirstAndBackCloses() {
        assertNull(open());
        assertEquals("未配置规则", ShadowToast.getTextOfLatestToast());

        dao.InsertLishiItem(entry("1", Const.CALL, "13800000000", "来电"));
        dao.InsertLishiItem(entry("2", Const.SMS, "10086", "话费余额"));
        dao.InsertLishiItem(entry("3", Const.NOTICE, null, "备注"));
        Const.SCKEY = "SCT123abc";
        Shoudongzhuanfa_Activity activity = open();
        assertEquals("未接电话\n13800000000|短消息\n话费余额|备注|", texts(shown(activity)));

        activity.findViewById(R.id.fanhui_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendStoresAndPostsThenClearsOrShowsError() throws Exception {
        Const.SCKEY = "SCT123abc";
        Shoudongzhuanfa_Activity activity = open();
        EditText edit = activity.findViewById(R.id.neirong_edit);
        TextView send = activity.findViewById(R.id.fasong_btn);
        send.performClick();
        idle();
        assertNull(nextPost());
        assertTrue(dao.getZhuanfaData().isEmpty());

        edit.setText("你好 50% off");
        send.performClick();
        idle();
        assertEquals("/SCT123abc.send text=手动转发&desp=你好 50% off", nextPost());
        assertEquals("", edit.getText().toString());
        assertEquals("你好 50% off|", texts(shown(activity)));
        assertEquals(Const.NOTICE, dao.getZhuanfaData().get(0).type);

        server.enqueue(new MockResponse().setBody("{\"errno\":1024,\"errmsg\":\"bad key\"}"));
        edit.setText("再试");
        send.performClick();
        idle();
        assertEquals("/SCT123abc.send text=手动转发&desp=再试", nextPost());
        assertEquals("bad key", ShadowToast.getTextOfLatestToast());
        assertEquals("再试", edit.getText().toString());
    }

    @Test
    public void longPressCopiesTheEntryContent() {
        dao.InsertLishiItem(entry("1", Const.CALL, "13800000000", "来自13800000000的未接电话"));
        Const.SCKEY = "SCT123abc";
        Shoudongzhuanfa_Activity activity = open();
        shown(activity).get(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fuzhi_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("来自13800000000的未接电话", clipboard.getText().toString());
        assertEquals("文本已复制", ShadowToast.getTextOfLatestToast());
    }
}
