package com.example.junnan.smstowechat;

//一条转发历史
public class single_zhuanfalishi_Info {
    public String _id;
    public String type;
    public String number;
    public String name;
    public String content;
}
