/*
 * Shows GoodsMenuBean entries as a second-level menu and marks the entry whose type code equals
 * typeCode. The marked row gets a visible line, the main colour and a white background. setList
 * and setTypeCode both rebind every row through notifyDataSetChanged. getTypeCode lets callers
 * read the current selection back. A tap on a row sends that row's position to the registered
 * OnItemClickListener. activityType is stored next to the selection and returned through its
 * getter.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.GoodsMenuBean;

import java.util.List;

//二级标题适配器
public class MenuSecondAdapter extends RecyclerView.Adapter {

    private List<GoodsMenuBean> list;
    private Context mContext;

    private String typeCode;

    /**
     * Held only for callers to read back. Setting it causes no rebind, and binding never looks at
     * it.
     */
    private String activityType;

    public MenuSecondAdapter(List<GoodsMenuBean> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setList(List<GoodsMenuBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
        notifyDataSetChanged();
    }

    /**
     * Returns the code last passed to setTypeCode, or null if none has been set.
     */
    public String getTypeCode() {
        return typeCode;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        private LinearLayout ll_item;
        private TextView tv_second_name;
        private View view_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_second_name = itemView.findViewById(R.id.tv_second_name);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_menu_second, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsMenuBean item = list.get(position);
        MyViewHolder holder1 = (MyViewHolder) holder;

        holder1.tv_second_name.setText(item.getTypeName());


        // Every view that the selected branch changes is reset in the else branch. Without the
        // reset, a recycled holder would keep the line, colour or white background of the row it
        // showed earlier.
        if (item.getTypeCode().equals(typeCode)) {
            holder1.view_line.setVisibility(View.VISIBLE);
            holder1.tv_second_name.setTextColor(mContext.getResources().getColor(R.color.main_color));
            holder1.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder1.view_line.setVisibility(View.GONE);
            holder1.tv_second_name.setTextColor(mContext.getResources().getColor(R.color.black4));
            holder1.ll_item.setBackground(null);
        }

        // The position is captured at bind time. Every selection change rebinds all rows, so this
        // index matches the list that is current after such a change.
        holder1.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });


    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding is never reached before setList or the
        // constructor supplies data.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

}
