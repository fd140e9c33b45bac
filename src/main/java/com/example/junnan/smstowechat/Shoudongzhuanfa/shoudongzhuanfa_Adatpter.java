/*
 * Binds forwarding-history entries to a single bubble layout and lets a long press open a dialog
 * that copies an entry's content to the clipboard. The list is the caller's own, so changes appear
 * only after the caller edits it and calls a notify method.
 */
package com.example.junnan.smstowechat.Shoudongzhuanfa;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.junnan.smstowechat.Const;
import com.example.junnan.smstowechat.Tools;
import com.example.junnan.smstowechat.single_zhuanfalishi_Info;
import com.example.junnan.xiaozhuanfa.R;

import java.util.ArrayList;

public class shoudongzhuanfa_Adatpter extends RecyclerView.Adapter<shoudongzhuanfa_Adatpter.ViewHolder> {
    public Context mcontext;
    /**
     * The constructor replaces this initial empty list with the caller's list, which is then read
     * directly on every bind and count.
     */
    public ArrayList<single_zhuanfalishi_Info> datas = new ArrayList<>();


    public shoudongzhuanfa_Adatpter(Context context, ArrayList<single_zhuanfalishi_Info> data) {
        this.mcontext = context;
        this.datas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the entry type; only the text set in
        // onBindViewHolder differs.
        View view = View.inflate(parent.getContext(), R.layout.liuyan_item_right, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final single_zhuanfalishi_Info zhuanfadata = datas.get(position);
        // CALL entries show the number under a missed-call label, SMS entries their content under
        // a text-message label, and every other type only its content.
        if (Const.CALL.equals(zhuanfadata.type)) {
            holder.notice.setText("未接电话\n"+zhuanfadata.number);
        } else if (Const.SMS.equals(zhuanfadata.type)) {
            holder.notice.setText("短消息\n"+zhuanfadata.content);
        } else {
            holder.notice.setText(zhuanfadata.content);
        }
        //长按弹出框
        holder.notice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each long press inflates and shows a new dialog whose only wired action is the
                // copy text.
                LayoutInflater mLayoutInflater = LayoutInflater.from(mcontext);
                final View mlayout = mLayoutInflater.inflate(R.layout.layout_fuzhineirong, null);

                final TextView fuzhi_text=mlayout.findViewById(R.id.fuzhi_text);

                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setView(mlayout);
                final AlertDialog r_dialog = builder.create();

                r_dialog.show();
                fuzhi_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager cm = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies content even for CALL entries, whose bubble shows the number, so
                        // the copied text can differ from what was on screen.
                        cm.setText(zhuanfadata.content);
                        r_dialog.dismiss();
                        Tools.ShowToast("文本已复制");
                    }
                });
                // Returns false, reporting the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView notice;

        /**
         * Looks up the bubble TextView once per holder, so each bind reuses it instead of
         * searching the view again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            notice=itemView.findViewById(R.id.notice);
        }
    }
}
