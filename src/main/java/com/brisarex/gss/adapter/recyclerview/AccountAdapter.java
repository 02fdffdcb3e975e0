/*
 * Displays FirmAccountBean entries as item_firm_ali_account rows, each showing the real name
 * followed by the account, and passes row taps to an optional listener. The list is kept by
 * reference and swapped through setList, which redraws every row. A null list gives zero rows. The
 * listener is read only when a tap happens, so it can be set before or after rows are bound.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.FirmAccountBean;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * 数据源
     */
    private List<FirmAccountBean> list;

    /**
     * The list is stored as given, not copied, and may be null until setList supplies one.
     */
    public AccountAdapter(List<FirmAccountBean> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * After this call the adapter shares the caller's list object, so later edits to it appear on
     * the next redraw.
     */
    public void setList(List<FirmAccountBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firm_ali_account, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FirmAccountBean bean = list.get(position);
        final MyViewHolder myHolder = (MyViewHolder) holder;
        // Real name and account are concatenated with no separator between them.
        myHolder.tv_account.setText(bean.getRealName() + bean.getAccount());
        // The position captured here is the row index at bind time. A tap before any listener is
        // set does nothing.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);//传入view和view在list中的下标
                }
            }
        });
    }

    /**
     * Finds the row's views once per inflated layout, so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_account;
        private ImageView iv_add;

        public View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_account = itemView.findViewById(R.id.tv_account);
            iv_add = itemView.findViewById(R.id.iv_add);
        }
    }
    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    //点击监听的接口
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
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
