package com.example.junnan.smstowechat;

import android.Manifest;

/**
 * 常量类
 */
public class Const {
    /**
     * Request codes for permission requests. Each must stay distinct so a result can be matched to
     * its request; QUEST_CODE_ALL goes with permArray.
     */
    public static final int QUEST_CODE_LOCTION = 1;
    public static final int QUEST_CODE_SEND_SMS = 2;
    public static final int QUEST_CODE_CAMERA = 3;
    public static final int QUEST_CODE_ALL = 4;
    public static final int QUEST_CODE_CALL_PHONE = 5;

    public static final String SMS = "SMS";//短信
    public static final String CALL = "CALL";//通话
    public static final String NOTICE = "NOTICE";

    /**
     * Both change at run time: SCKEY from the configuration dialog and IsOpen from the switch. An
     * empty SCKEY means nothing is configured.
     */
    public static String SCKEY = "";//Server酱的sckey密钥
    public static boolean IsOpen = false;//判断转发功能是否开启
    public static String SERVER_URL = "https://sc.ftqq.com/";//Server酱的地址，后接SCKEY和".send"


    //需要申请的危险权限组---请务必在此处填上所需要的权限组，并且在Manifest.xml做对应修改
    public static final String[] permArray = new String[] {
            Manifest.permission.SEND_SMS,            //短信
            Manifest.permission.READ_SMS,        //读取短信
            Manifest.permission.READ_PHONE_STATE,        //读取手机状态
            Manifest.permission.READ_CALL_LOG,  //读取通话记录
            Manifest.permission.WRITE_CALL_LOG,  //写入通话记录
    };

}
