package com.example.junnan.smstowechat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.junnan.xiaozhuanfa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppTestBase {

    private MainActivity restart(String isOpen) {
        GlobalData.SetSharedData("SCKEY", "SCT123abc");
        GlobalData.SetSharedData("IsOpen", isOpen);
        RuntimeEnvironment.getApplication().onCreate();
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static AlertDialog clickAndGetDialog(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void clickDialog(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static void finishRotation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    private static void assertSwitch(CheckBox kaiguan, boolean on) {
        assertEquals(on, kaiguan.isChecked());
        assertEquals(on, Const.IsOpen);
        assertEquals(on ? "0" : "1", GlobalData.GetSharedData("IsOpen"));
        assertEquals(on ? R.drawable.chenggong : R.drawable.kaiqi,
                shadowOf(kaiguan.getBackground()).getCreatedFromResId());
        assertEquals(on ? "转发服务已开启" : "转发服务已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startRestoresSavedStateAndStartsService() {
        MainActivity activity = restart("0");
        CheckBox kaiguan = activity.findViewById(R.id.checkbox_kaiguan);
        assertTrue(kaiguan.isChecked());
        assertEquals(R.drawable.chenggong, shadowOf(kaiguan.getBackground()).getCreatedFromResId());
        assertEquals(SMSService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals("SCT123abc", Const.SCKEY);

        kaiguan = restart("1").findViewById(R.id.checkbox_kaiguan);
        assertFalse(kaiguan.isChecked());
    }

    @Test
    public void ruleSetupSavesKeyPostsTestMessageAndTurnsForwardingOn() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = clickAndGetDialog(activity, R.id.guizepeizhi_l);
        clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(nextPost());

        ((EditText) dialog.findViewById(R.id.editText)).setText("SCT123abc");
        clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("SCT123abc", GlobalData.GetSharedData("SCKEY"));
        assertEquals("/SCT123abc.send text=规则配置&desp=收到本条消息表示您的『SCKEY』配置正确,感谢您的使用！",
                nextPost());
        assertFalse(dialog.isShowing());

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(done).getMessage().toString().startsWith("配置完成"));
        clickDialog(done, AlertDialog.BUTTON_POSITIVE);
        finishRotation();
        assertSwitch(activity.findViewById(R.id.checkbox_kaiguan), true);
    }

    @Test
    public void switchNeedsKeyThenTurnsOnAndOff() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CheckBox kaiguan = activity.findViewById(R.id.checkbox_kaiguan);
        kaiguan.performClick();
        finishRotation();
        assertEquals("未配置规则", ShadowToast.getTextOfLatestToast());
        assertFalse(kaiguan.isChecked());
        assertFalse(Const.IsOpen);

        Const.SCKEY = "SCT123abc";
        kaiguan.performClick();
        finishRotation();
        assertSwitch(kaiguan, true);
        kaiguan.performClick();
        finishRotation();
        assertSwitch(kaiguan, false);
    }

    @Test
    public void backTwiceWhileForwardingAsksThenSwitchesOffAndExits() {
        MainActivity activity = restart("0");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(back);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定关闭？", shadowOf(dialog).getTitle().toString());
        clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(Const.IsOpen);
        assertEquals("1", GlobalData.GetSharedData("IsOpen"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAreRequestedTogetherOnlyAfterOk() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        clickDialog(clickAndGetDialog(activity, R.id.shouquan_l), AlertDialog.BUTTON_NEUTRAL);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        clickDialog(clickAndGetDialog(activity, R.id.shouquan_l), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Const.QUEST_CODE_ALL, request.requestCode);
        assertArrayEquals(Const.permArray, request.requestedPermissions);
    }

    @Test
    public void whiteListOpensBatterySettingsUnlessExempt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = clickAndGetDialog(activity, R.id.baimingdan_l);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("小转发服务的持续运行"));
        clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.getAction());
        assertEquals("package:com.example.junnan.xiaozhuanfa", intent.getDataString());

        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        shadowOf(powerManager).setIgnoringBatteryOptimizations("com.example.junnan.xiaozhuanfa", true);
        activity.findViewById(R.id.baimingdan_l).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
