/*
 * Lists payment methods as rows, each with a logo picked by type string, a description and a check
 * icon. The row whose type matches the stored choice shows the checked icon. setList replaces the
 * rows and setChoosedMethod replaces the choice, and both call notifyDataSetChanged so every row's
 * icon is redrawn. A tap on a row sends its position to the registered OnItemClickListener, and
 * the caller is expected to pass the chosen bean back through setChoosedMethod.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.PayMethodBean;

import java.util.List;

//支付方式适配器
public class PayMethodButtonAdapter extends RecyclerView.Adapter {

    private List<PayMethodBean> list;
    private Context mContext;

    /**
     * The method that is currently chosen. Rows are matched to it by type string, not by object
     * identity, so a bean from another list with the same type still checks the matching row.
     */
    private PayMethodBean choosedPayMethodBean;

    public PayMethodButtonAdapter(List<PayMethodBean> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setList(List<PayMethodBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setChoosedMethod(PayMethodBean payMethodBean) {
        choosedPayMethodBean = payMethodBean;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        private ImageView iv_pay_logo;
        private ImageView iv_pay_choose;
        private LinearLayout ll_pay;
        private TextView tv_pay_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            ll_pay = itemView.findViewById(R.id.ll_pay);
            iv_pay_logo = itemView.findViewById(R.id.iv_pay_logo);
            iv_pay_choose = itemView.findViewById(R.id.iv_pay_choose);
            tv_pay_name = itemView.findViewById(R.id.tv_pay_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_method_button, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayMethodBean item = list.get(position);
        MyViewHolder holder1 = (MyViewHolder) holder;

        // Only the types "ali", "wx" and "lakala" set a logo. For any other type the image view
        // keeps whatever it last showed.
        if (item.getType().equals("ali")){
            holder1.iv_pay_logo.setImageResource(R.mipmap.icon_pay_ali);
        }else if (item.getType().equals("wx")){
            holder1.iv_pay_logo.setImageResource(R.mipmap.icon_pay_weixin);
        }else if (item.getType().equals("lakala")){
            holder1.iv_pay_logo.setImageResource(R.mipmap.icon_pay_lakala);
        }

        holder1.tv_pay_name.setText(item.getDesc());

        // With no choice made, every row shows the unchecked icon icon_chose_a.
        if (choosedPayMethodBean == null){
            holder1.iv_pay_choose.setImageResource(R.mipmap.icon_chose_a);
        }else {

            // For example, if the chosen type is "wx", only the "wx" row gets icon_chose_b and
            // every other row gets icon_chose_a.
            if (item.getType().equals(choosedPayMethodBean.getType())){
                holder1.iv_pay_choose.setImageResource(R.mipmap.icon_chose_b);
            }else {
                holder1.iv_pay_choose.setImageResource(R.mipmap.icon_chose_a);
            }
        }

        // The position is fixed when the row is bound. A new choice rebinds every row, so the next
        // tap reports an index that is valid for the current list.
        holder1.ll_pay.setOnClickListener(new View.OnClickListener() {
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
        // A null list is treated as empty.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

}
