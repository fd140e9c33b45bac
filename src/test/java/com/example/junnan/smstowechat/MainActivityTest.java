package com.example.junnan.smstowechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.example.junnan.xiaozhuanfa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity restart(String isOpen) {
        GlobalData.SetSharedData("SCKEY", "SCT123abc");
        GlobalData.SetSharedData("IsOpen", isOpen);
        RuntimeEnvironment.getApplication().onCreate();
        return Robolectric.setupActivity(MainActivity.class);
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
}
