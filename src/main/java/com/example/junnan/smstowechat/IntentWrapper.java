package com.example.junnan.smstowechat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

//引导用户把本程序加入电池优化白名单，使服务能在后台持续运行
public class IntentWrapper {
    public static void whiteListMatters(final Activity activity, String reason) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || pm.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            Tools.ShowToast("已在白名单中，无需设置");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("白名单")
                .setMessage("为了" + reason + "，请在接下来的页面中允许小转发忽略电池优化。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
