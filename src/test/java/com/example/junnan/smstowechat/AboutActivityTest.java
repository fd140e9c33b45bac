package com.example.junnan.smstowechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.junnan.xiaozhuanfa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AboutActivityTest {
    private AboutActivity about;

    private String openAndReadList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.guanyu_l).performClick();
        about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = about.findViewById(R.id.list);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText()).append('|');
        }
        return texts.toString();
    }

    private int colorOf(int id) {
        return ((ColorDrawable) about.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void showsHeaderCategoriesCardContributorAndAppInStatusBarColour() {
        assertEquals("介绍与帮助||Developers|示例作者|我独立开发的应用|破产查询|", openAndReadList());
        assertEquals("不再为转发发愁", ((TextView) about.findViewById(R.id.slogan)).getText().toString());
        assertEquals("v1.3", ((TextView) about.findViewById(R.id.version)).getText().toString());
        RecyclerView list = about.findViewById(R.id.list);
        TextView card = list.getChildAt(1).findViewById(R.id.desc);
        assertTrue(card.getText().toString().startsWith("备用机专用"));
        int statusbar = about.getResources().getColor(R.color.statusbar_bg);
        assertEquals(statusbar, colorOf(R.id.toolbar));
        assertEquals(statusbar, colorOf(R.id.collapsing_toolbar));
    }

    @Test
    public void clickingTheRecommendedAppOpensItsDownloadUrl() {
        openAndReadList();
        RecyclerView list = about.findViewById(R.id.list);
        View recommended = list.getChildAt(5);
        recommended.performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.coolapk.com/apk/com.example.junnan.chaojixiaojie", intent.getDataString());
    }
}
