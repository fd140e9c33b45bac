/*
 * Lets the user type a note, records it in the forwarding history and posts it as a form to a URL
 * built from Const values. It also shows that history as a list anchored to the bottom. A tap on
 * the send button inserts the note through ZhuanfalishiDao and starts PostAsyncTask. When the
 * server reply carries errno "0", the input is cleared and RizhiAsyncTask reloads the history. The
 * reload reads the DAO off the main thread and passes the list through rizhihandler, which refills
 * rizhidatas, the same list the adapter holds, and scrolls to the last row.
 */
package com.example.junnan.smstowechat.Shoudongzhuanfa;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.junnan.smstowechat.Const;
import com.example.junnan.smstowechat.Tools;
import com.example.junnan.smstowechat.ZhuanfalishiDao;
import com.example.junnan.smstowechat.single_serverjiang_Info;
import com.example.junnan.smstowechat.single_zhuanfalishi_Info;
import com.example.junnan.xiaozhuanfa.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Shoudongzhuanfa_Activity extends AppCompatActivity {
    private RelativeLayout loading_r;
    private ImageView fanhui_img;
    private TextView fasong;
    private EditText neirong_edit;
    private shoudongzhuanfa_Adatpter rizhi_adatpter;
    private RecyclerView recyclerview_vertical;
    /**
     * The adapter holds this list by reference, so it must be changed in place (clear and addAll)
     * rather than reassigned; otherwise the adapter would keep showing the old list.
     */
    private ArrayList<single_zhuanfalishi_Info> rizhidatas = new ArrayList<>();
    private ZhuanfalishiDao zhuanfadao = new ZhuanfalishiDao();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liuyan_main_activity);
        fanhui_img=findViewById(R.id.fanhui_img);
        neirong_edit=findViewById(R.id.neirong_edit);
        fasong=findViewById(R.id.fasong_btn);
        fanhui_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //竖向
        recyclerview_vertical = findViewById(R.id.recyclerview_vertical);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setStackFromEnd(true);//设置由下往上排序
        recyclerview_vertical.setLayoutManager(layoutManager);
        rizhi_adatpter = new shoudongzhuanfa_Adatpter(this, this.rizhidatas);
        recyclerview_vertical.setAdapter(rizhi_adatpter);
        //获取数据
        GetrizhiData();
        //发送
        fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input does nothing: no history row and no request.
                if(!TextUtils.isEmpty(neirong_edit.getText())) {
                    single_zhuanfalishi_Info zhuanfadata= new single_zhuanfalishi_Info();
                    zhuanfadata.type=Const.NOTICE;
                    zhuanfadata._id= Tools.getCurrDateStr_id();
                    zhuanfadata.content=neirong_edit.getText().toString();
                    // When ItemExists reports the item as already present, neither the insert nor
                    // the post happens, so nothing is stored or sent for it.
                    if(!zhuanfadao.ItemExists(zhuanfadata)){
                        // The history row is written before the request goes out, so it stays
                        // stored even when the post later fails.
                        zhuanfadao.InsertLishiItem(zhuanfadata);
                        POST(zhuanfadata);
                    }
                }
            }
        });
    }

    private void POST(final single_zhuanfalishi_Info zhuanfainfo) {
        String title="手动转发";
        String latest=zhuanfainfo.content;
        Log.i("转发",title+latest);
        String urlString=Const.SERVER_URL+ Const.SCKEY+".send";
        PostAsyncTask post = new PostAsyncTask();
        // The order must match what doInBackground reads: URL, then the fixed title, then the note
        // text.
        String[] value = {urlString,title,latest};
        post.execute(value);
    }

    private class PostAsyncTask extends AsyncTask<String, Void, String> {
        //异步加载post
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty on any IOException, including a non-success status, and onPostExecute
            // treats that as a failed send.
            String result = "";
            try {
                String url = params[0];
                String text = params[1];
                String desp = params[2];

                //post参数传递
                FormBody.Builder formBody = new FormBody.Builder(); //创建表单请求体
                formBody.add("text", text);//传递键值对参数
                formBody.add("desp", desp);//传递键值对参数
                RequestBody body = formBody.build();    //新建一个RequestBody,可以传参,上传等
                final Request request=new Request.Builder().url(url).post(body).build();    //创建Request
                OkHttpClient client=new OkHttpClient();    //创建OkHttpClient
                Response response=client.newCall(request).execute();    //发送请求
                if (!response.isSuccessful()) {
                    // Closes the response before throwing so its connection is released; the throw
                    // is caught just below.
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                result=response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // An empty result from a failed request throws JSONException here. The input text
                // is kept, a toast says the send failed, and history is not reloaded.
                JSONObject jsonObject = new JSONObject(result);
                single_serverjiang_Info fanhui=new single_serverjiang_Info();
                if (jsonObject != null) {
                    fanhui.fromJson(jsonObject);
                }
                // Only errno "0" counts as success; any other value shows the server's errmsg and
                // leaves the typed text in place for another try.
                if("0".equals(fanhui.errno)){
                    neirong_edit.setText("");
                    GetrizhiData();
                }else{
                    Tools.ShowToast(fanhui.errmsg);
                }
            } catch (JSONException e) {
                Tools.ShowToast("发送失败");
            }
        }
    }

    private class RizhiAsyncTask extends AsyncTask<Message, Void, Message> {
        //异步加载,用于执行比较耗时的操作
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Message doInBackground(Message... params) {
            // Runs the DAO query on a worker thread and carries the resulting list to the handler
            // in msg.obj.
            Message msg = new Message();
            msg.obj = zhuanfadao.getZhuanfaData();
            return msg;
        }

        @Override
        protected void onPostExecute(Message result) {
            super.onPostExecute(result);
            // Hands the list to rizhihandler, which does the list swap and scroll on the UI side.
            rizhihandler.sendMessage(result);
        }
    }

    private void GetrizhiData() {
        new RizhiAsyncTask().execute();
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, where the views may be touched.
     */
    private Handler rizhihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<single_zhuanfalishi_Info> rizhidata=(ArrayList<single_zhuanfalishi_Info>)msg.obj;
            // Reverses the DAO order in place before copying. For example, [A, B, C] becomes [C,
            // B, A], so A ends up as the last row and is the one scrolled to below.
            Collections.reverse(rizhidata);//倒序
            rizhidatas.clear();
            rizhidatas.addAll(rizhidata);
            rizhi_adatpter.notifyDataSetChanged();
            recyclerview_vertical.scrollToPosition(rizhi_adatpter.getItemCount() - 1);
        }
    };
}
