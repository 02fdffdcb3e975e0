/*
 * Shows bound accounts as item_account_management rows, each with an avatar loaded by Glide, the
 * firm name and the account text. A tap on the selection icon and a long press on the row both go
 * to one optional listener, along with the row index from bind time. The list is held by reference
 * and replaced through setList, which redraws all rows. A null list yields no rows.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.widget.CircleImageView;

import crm.guss.com.netcenter.Bean.BindAccountBean;

import java.util.List;

public class AccountManagementAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * 数据源
     */
    private List<BindAccountBean> list;

    /**
     * The list is kept as passed, not copied, and may be null.
     */
    public AccountManagementAdapter(List<BindAccountBean> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Swaps in the caller's list object and redraws every row.
     */
    public void setList(List<BindAccountBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_management, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        BindAccountBean bean = list.get(position);
        // When the image fails to load, Glide shows user_default_icon instead. The adapter's own
        // mContext scopes each load.
        Glide.with(mContext).load(bean.getImg()).error(R.mipmap.user_default_icon).into(myHolder.cv_headimg);
        myHolder.tv_name.setText(bean.getFirmName());
        myHolder.tv_mobile.setText(bean.getAccount());
        // Only the selection icon reports taps. The rest of the row responds only to long presses.
        myHolder.iv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);//传入view和view在list中的下标
                }
            }
        });
        myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, position);//传入view和view在list中的下标
                }
                // Returning false marks the long press as not consumed, whether or not a listener
                // ran.
                return false;
            }
        });

    }

    /**
     * Holds the row's views, found once when the layout is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView cv_headimg;
        private TextView tv_name;
        private TextView tv_mobile;
        private ImageView iv_selected;
        public View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cv_headimg = itemView.findViewById(R.id.cv_headimg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            iv_selected = itemView.findViewById(R.id.iv_selected);

        }
    }

    /**
     * Null until set. Both handlers read it at event time, so a listener set after binding still
     * receives events.
     */
    private OnItemClickListener onItemClickListener;

    //点击与长按监听的接口
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

}
