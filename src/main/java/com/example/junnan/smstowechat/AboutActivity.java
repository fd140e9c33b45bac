package com.example.junnan.smstowechat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.junnan.xiaozhuanfa.R;

import me.drakeet.multitype.Items;
import me.drakeet.support.about.AbsAboutActivity;
import me.drakeet.support.about.Card;
import me.drakeet.support.about.Category;
import me.drakeet.support.about.Contributor;
import me.drakeet.support.about.OnRecommendedClickedListener;
import me.drakeet.support.about.Recommended;
import me.drakeet.support.about.extension.RecommendedLoaderDelegate;
import me.drakeet.support.about.provided.PicassoImageLoader;

/**
 * Description: "关于"界面。
 */
@SuppressLint("SetTextI18n")
public class AboutActivity extends AbsAboutActivity implements OnRecommendedClickedListener {



    /**
     * Builds the screen through the base class, then paints both the toolbar and the collapsing
     * area with statusbar_bg so the top region is one colour.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImageLoader(new PicassoImageLoader());
        setOnRecommendedClickedListener(this);
        //使界面不随系统昼夜模式变化，强制保持日间模式。
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        //这里控制ActionBar和顶部区域的背景颜色。
        Toolbar mtoolbar = findViewById(R.id.toolbar);
        mtoolbar.setBackgroundColor(getResources().getColor(R.color.statusbar_bg));
        CollapsingToolbarLayout mcollapsing_toolbar = findViewById(R.id.collapsing_toolbar);
        mcollapsing_toolbar.setBackgroundColor(getResources().getColor(R.color.statusbar_bg));
        onTitleViewCreated(mcollapsing_toolbar);
    }


    /**
     * The header text is fixed in code. The version string is not read from the package, so it
     * must be edited by hand for each release.
     */
    @Override protected void onCreateHeader(@NonNull ImageView icon, @NonNull TextView slogan, @NonNull TextView version) {
        icon.setImageResource(R.drawable.icon_zhuanfa);
        slogan.setText("不再为转发发愁");
        version.setText("v1.3");
    }

    /**
     * Entries show in the order they are added, and each Category is followed by the entries that
     * belong under it.
     */
    @Override protected void onItemsCreated(@NonNull Items items) {
        items.add(new Category("介绍与帮助"));
        items.add(new Card("备用机专用，配合『SERVER酱』将备用手机短信以及未接电话转发到指定微信!\nSERVER酱 http://sc.ftqq.com/3.version"));
        items.add(new Category("Developers"));
        items.add(new Contributor(R.drawable.touxiang, "示例作者", "Developer", "https://profile.example/u/1000000000"));
        items.add(new Category("我独立开发的应用"));
        //recommended2 使用酷安的图标url
        Recommended recommended2 = new Recommended(0, "破产查询","http://image.coolapk.com/apk_logo/2017/1012/xiaoyaico-163720-o_1bs71pvsasn330o85s1kkgu92q-uid-1180543@180x180.png","com.example.junnan.chaojixiaojie", "本工具为斗鱼主播超级小桀的房间助手，旨在让水友们更方便的参与房间的活动，以及计算礼物积分（包括连击buff），自动签到等。敬请访问 - https://www.douyu.com/cave", "https://www.coolapk.com/apk/com.example.junnan.chaojixiaojie", "2017-10-21", "2017-10-21", 7.6, true);
        items.add(recommended2);
        // This must stay the last statement. It is given items.size() as it stands after all the
        // local entries are added.
        RecommendedLoaderDelegate.attach(this, items.size());
    }

    /**
     * Always returns false and does nothing with the clicked view or item.
     */
    @Override public boolean onRecommendedClicked(@NonNull View itemView, @NonNull Recommended recommended) {
        return false;
    }

}
