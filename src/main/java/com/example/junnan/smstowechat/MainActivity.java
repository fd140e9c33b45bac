package com.example.junnan.smstowechat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.junnan.smstowechat.Shoudongzhuanfa.Shoudongzhuanfa_Activity;
import com.example.junnan.xiaozhuanfa.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Main screen with the forwarding switch, SCKEY setup, permission and whitelist entries. The
 * forwarding state lives in Const and is mirrored to GlobalData.
 */
public class MainActivity extends Activity {
    private ImageView shoudongzhuanfa_img, view_yuan;
    private LinearLayout guizepeizhi_l, baimingdan_l, shouquan_l, guanyu_l;
    private CheckBox checkbox_kaiguan;
    private OkHttpClient client = new OkHttpClient();
    /**
     * Starting at 0 makes the first Back press always take the "press again" branch, since the
     * current time minus 0 exceeds 2000 ms.
     */
    private long exitTime = 0;
    private Toast toast_tuichu;
    /**
     * Columns read from the call log, also used by the pre-6.0 probe query.
     */
    static final String[] PROJECTION = {"name","number","type","new","date"};//通话记录数据的列

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //启动转发服务
        Intent mintent = new Intent(this, SMSService.class);
        // Called on every creation of this screen, whatever the switch state restored below.
        startService(mintent);


        //绑定界面的各个控件对象
        checkbox_kaiguan = findViewById(R.id.checkbox_kaiguan);
        shouquan_l = findViewById(R.id.shouquan_l);
        baimingdan_l = findViewById(R.id.baimingdan_l);
        shoudongzhuanfa_img = findViewById(R.id.shoudongzhuanfa_img);
        guizepeizhi_l = findViewById(R.id.guizepeizhi_l);
        view_yuan = findViewById(R.id.view_yuan);
        //关于我们部分
        guanyu_l = findViewById(R.id.guanyu_l);
        guanyu_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mintent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(mintent);
            }
        });


        //手动转发按钮的点击事件
        shoudongzhuanfa_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual forwarding needs a configured SCKEY; with an empty key only a toast is
                // shown.
                if (TextUtils.isEmpty(Const.SCKEY)) {
                    Tools.ShowToast("未配置规则");
                } else {
                    Intent mintent = new Intent(MainActivity.this, Shoudongzhuanfa_Activity.class);
                    startActivity(mintent);
                }
            }
        });


        //规则配置按钮的点击事件
        guizepeizhi_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //自定义界面
                final View mlayout = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_edittext, null);
                final EditText edit = mlayout.findViewById(R.id.editText);
                //对话框之前，判断一下是否已经配置过规则?
                if (!TextUtils.isEmpty(Const.SCKEY)) {
                    // Pre-fills the saved key so it can be edited instead of retyped.
                    edit.setText(Const.SCKEY);
                }
                //对话框
                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                        .setView(mlayout)
                        .setTitle("规则配置")
                        .setMessage("输入您在『Server酱』配置好的『SCKEY』")
                //注意：此处setPositiveButton("确定",null)只登记了按钮，按钮的行为在下面重新设置。
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .show();
                //通过对按钮单独设置点击监听，使得点击此按钮后对话框不会自动关闭。
                //AlertDialog的按钮标识只有三种：-3，-2，-1。
                final AlertDialog finalDialog = dialog;
                // getButton only returns the button after show(), so this must follow it. This
                // view listener replaces the dialog's automatic dismiss, so empty input keeps the
                // dialog open, and it closes only after a key is saved.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //EditText内容判断是否为空?
                        if (TextUtils.isEmpty(edit.getText())) {
                            Toast.makeText(getApplicationContext(), "内容不能为空！", Toast.LENGTH_LONG).show();
                        } else {
                            // The key is set in memory and persisted before the test post, because
                            // POSTTEST builds its URL from Const.SCKEY.
                            Const.SCKEY = edit.getText().toString();
                            GlobalData.SetSharedData("SCKEY", Const.SCKEY);
                            //测试SCKEY是否输入正确
                            POSTTEST();
                            //关闭当前对话框，另开一个新的对话框
                            finalDialog.dismiss();
                            //新对话框
                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage("配置完成,请检查您的微信是否收到来自『方糖』的消息！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            //点击确定按钮后，模拟点击开启按钮的点击事件.
                                            //注释：xuanzhuandonghua(...)函数内含转发开启的代码。
                                            checkbox_kaiguan.setChecked(true);
                                            // Takes the same path as switching on by hand; IsOpen
                                            // is saved only when the animation ends, 1500 ms
                                            // later.
                                            xuanzhuandonghua(view_yuan, true);
                                        }
                                    }).show();
                        }
                    }
                });
            }
        });


        //授权按钮的点击事件
        shouquan_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainActivity.this)
                        .setCancelable(false)//设置点击空白处不取消对话框
                        .setMessage("读取短信以及通话记录需要权限，接下来的权限申请页面请勾选允许，否则程序无法正常工作。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //版本判断：动态申请权限需要6.0+版本手机
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                                    //尝试读取一下以此来获得权限
                                    try {
                                        // Below API 23, permissions are granted at install, so
                                        // these queries only open and close cursors on the SMS
                                        // inbox and the call log. A null cursor or any failure is
                                        // caught and only printed.
                                        Cursor cur = getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"_id", "address", "read", "body", "thread_id"}, "read=?", new String[]{"0"}, "date desc");
                                        cur.close();
                                        Cursor mcur = getContentResolver().query(Uri.parse("content://call_log/calls"), PROJECTION, null, null, "date DESC");
                                        mcur.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // The return value is ignored; the outcome of any request
                                    // arrives in the permission callback under QUEST_CODE_ALL.
                                    isPermissionsAllGranted(Const.permArray, Const.QUEST_CODE_ALL);
                                }
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        });


        //白名单按钮的点击事件
        baimingdan_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentWrapper.whiteListMatters(MainActivity.this, "小转发服务的持续运行");
            }
        });



        //【核心代码】转发开关的点击事件
        checkbox_kaiguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so isChecked() below gives
                // the new state. Without a key it is forced back to unchecked.
                if (TextUtils.isEmpty(Const.SCKEY)) {
                    Tools.ShowToast("未配置规则");
                    //让checkbox_kaiguan的状态变回原来的
                    checkbox_kaiguan.setChecked(false);
                } else {
                    boolean isChecked = ((CheckBox) v).isChecked();
                    // IsOpen and its saved value change only at the end of the animation, not
                    // here.
                    xuanzhuandonghua(view_yuan, isChecked);
                }
            }
        });



        //判断之前是否已经开启转发，并更改相应的按钮界面
        if(Const.IsOpen){
            // Restores the switch from IsOpen without animation or toast; nothing is saved here.
            checkbox_kaiguan.setChecked(true);
            checkbox_kaiguan.setBackgroundResource(R.drawable.chenggong);
        }else{
            checkbox_kaiguan.setChecked(false);
            checkbox_kaiguan.setBackgroundResource(R.drawable.kaiqi);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    //POST向Server酱发送测试消息（测试SCKEY是否使用正确）
    private void POSTTEST() {
        // The key forms the path segment just before ".send", so the key alone selects the
        // recipient.
        String url = Const.SERVER_URL + Const.SCKEY + ".send";
        PostAsyncTask post = new PostAsyncTask();
        String[] data = {url, "规则配置", "收到本条消息表示您的『SCKEY』配置正确,感谢您的使用！"};
        post.execute(data);
    }


    //POST工具类
    private class PostAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns "" on any IOException or non-2xx status, otherwise the response body. The
            // result is not used by onPostExecute.
            String result = "";
            try {
                String url = params[0];
                String text = params[1];
                String desp = params[2];
                FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("text", text);  //传递键值对参数
                formBody.add("desp", desp);  //传递键值对参数
                RequestBody body = formBody.build();
                Request request = new Request.Builder().url(url).post(body).build();
                // This is a blocking call, which runs off the main thread inside doInBackground.
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    //6.0+动态申请权限（这里会触发一个系统对话框，用户选择后会回调）的方法封装；permArray是存放有待申请的权限数组；questCode是本次申请的唯一标识码（请确保区分度）。
    //本方法完全用于6.0+的权限申请，无需再调用到checkPermission()方法。
    protected boolean isPermissionsAllGranted(String[] permArray, int questCode) {
        // Returns true below API 23, or when every permission is already held. False means a
        // request was just issued and its result comes later through the callback. A null array
        // counts as all granted.
        boolean isAllGranted = true;
        // 6.0才用动态权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 判断是否已经赋予全部权限
            List<String> permDeniedList = new ArrayList<>(); //存放没有权限的数组
            // Collects every missing permission so that a single system dialog asks for all of
            // them.
            for (int i = 0; permArray != null && i < permArray.length; i++) {
                // 逐个检查权限
                int tmpPermCheck = checkSelfPermission(permArray[i]);
                // 判断权限是否已经赋予：-1为暂缺权限、0为已获得权限
                if (tmpPermCheck != PackageManager.PERMISSION_GRANTED) {
                    //先加入到List里，再一次性申请
                    permDeniedList.add(permArray[i]);
                }
            }
            //用来装载未授权权限转换成的数组
            String[] unauthedPermArray;//字符串数组
            int permDeniedNum = permDeniedList.size();
            if (permDeniedNum != 0) {
                // 转换成字符串数组
                unauthedPermArray = permDeniedList.toArray(new String[permDeniedNum]);
                // （正式）一次申请所有需要的权限
                requestPermissions(unauthedPermArray, questCode);
                isAllGranted = false;
            }
        }
        return isAllGranted;
    }



    //点击开启转发按钮时的开关动画
    private void xuanzhuandonghua(final ImageView view, final boolean ischeck) {
        view.setImageResource(R.drawable.jianbianyuan);
        //ObjectAnimator类才是真正的动画类。
        ObjectAnimator xuanzhuan = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(1500);
        animSet.play(xuanzhuan);
        animSet.start();
        // The listener is attached after start(), but the end callback still fires when the 1500
        // ms rotation finishes, and every state change happens there.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setImageResource(R.drawable.quanbai);
                if (ischeck) {
                    Const.IsOpen = true;
                    // The saved string is "0" when forwarding is on and "1" when it is off;
                    // anything reading "IsOpen" must use this mapping.
                    GlobalData.SetSharedData("IsOpen", "0");
                    checkbox_kaiguan.setBackgroundResource(R.drawable.chenggong);
                    Tools.ShowToast("转发服务已开启");
                } else {
                    Const.IsOpen = false;
                    GlobalData.SetSharedData("IsOpen", "1");
                    checkbox_kaiguan.setBackgroundResource(R.drawable.kaiqi);
                    Tools.ShowToast("转发服务已关闭");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }



    // 重写onKeyDown，拦截手机的Back键，实现再按一次退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second press within 2000 ms exits. For example, presses at t and t+1500 ms exit,
            // while t and t+2500 ms only show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toast_tuichu = Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT);
                toast_tuichu.show();
                exitTime = System.currentTimeMillis();
            } else {
                // toast_tuichu is non-null here, because this branch needs an earlier press and
                // that press created the toast.
                toast_tuichu.cancel();
                if (Const.IsOpen) {
                    new AlertDialog.Builder(this)
                            .setTitle("确定关闭？")
                            .setMessage("转发服务使用中，关闭程序将无法继续使用转发服务，如需继续使用可按HOME键返回桌面！")
                            .setPositiveButton("仍然关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Closing this way skips the animation, and both the memory
                                    // flag and the saved value are set to off before finishing.
                                    Const.IsOpen = false;
                                    GlobalData.SetSharedData("IsOpen", "1");
                                    finish();
                                }
                            })
                            .setNeutralButton("继续使用", null)
                            .show();
                } else {
                    finish();
                }
            }
            // Consumes every Back key-down, so the default finish never runs; other keys go to the
            // superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
