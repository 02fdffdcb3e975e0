/*
 * Renders live chat messages as rows, each with an avatar loaded by Glide and one styled text
 * line. The text line is built from a hidden two-character prefix, the sender's nickname, a
 * full-width colon and the message body. The list comes from a constructor or from setDatas, which
 * redraws every row. The isAnchor flag is fixed at construction and decides whether robot messages
 * get their own colour. Row taps go to an optional listener, but only while the stored login flag
 * is true.
 */
package com.brisarex.gss.live.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.CircleImageView;

import crm.guss.com.netcenter.Bean.LiveImMessageBean;

import java.util.List;

public class ImMessageAdapter extends RecyclerView.Adapter<ImMessageAdapter.ViewHolder> {

    private Context mContext;
    private List<LiveImMessageBean> datas;
    /**
     * Only the three-argument constructor sets this; with the two-argument constructor it stays
     * false, so robot messages are coloured like all others.
     */
    private boolean isAnchor;
    public ImMessageAdapter(Context context, List<LiveImMessageBean> datas) {
        mContext = context;
        this.datas = datas;
    }

    public ImMessageAdapter(Context context, List<LiveImMessageBean> datas,boolean isAnchor) {
        mContext = context;
        this.datas = datas;
        this.isAnchor = isAnchor;
    }

    public void setDatas(List<LiveImMessageBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_chat_message, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        LiveImMessageBean bean = datas.get(position);

        String NickName = bean.getNickName();
        String text =bean.getText();
        // The span offsets below depend on this layout: the prefix is at 0–1, the nickname starts
        // at 2, the colon is at 2 + nickname length, and the body follows. For nickname "Ann",
        // yellow covers indices 2 to 6 ("Ann" plus the colon) and the body colour starts at 6. The
        // nickname must be non-null because its length is read.
        SpannableString str = new SpannableString("图图" + NickName + "：" + text);

        // The prefix is painted transparent, so it keeps its width without being seen.
        str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.transparent)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_yellow)), 2, NickName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isAnchor && bean.isRobot()){
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), NickName.length() + 3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), NickName.length() + 3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.tv_content.setText(str);
        Glide.with(mContext).load(bean.getFaceUrl())
                .placeholder(R.mipmap.user_default_icon).error(R.mipmap.user_default_icon).into(holder.iv_faceurl);
        //设置Item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound. The tap is dropped when
                // no listener is set or the login flag is false.
                if (onItemClickListener != null) {
                    if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return datas != null ? datas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView iv_faceurl;
        public TextView tv_content;

        public ViewHolder(View view) {
            super(view);
            iv_faceurl = view.findViewById(R.id.iv_faceurl);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClickListener {
         void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
