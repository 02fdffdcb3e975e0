/*
 * Shows a list of company account entries, one row each with the account role, mobile number and
 * enabled state. Rows are recycled through a holder kept in the view tag, and the inflater is
 * obtained once in the constructor.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.FirmDetailBean;

import java.util.ArrayList;
import java.util.List;

public class FirmAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor's argument, and that object is then
     * used directly.
     */
    private List<FirmDetailBean.CuserInfoListBean> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public FirmAdapter(List<FirmDetailBean.CuserInfoListBean> list, Context context) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_firm_account, null);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.tv_invoke = convertView.findViewById(R.id.tv_invoke);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        FirmDetailBean.CuserInfoListBean bean = list.get(position);
        // An isMain of 1 labels the row as the main account, and any other value labels it as a
        // secondary account. Likewise, a status of 1 reads as enabled and anything else as
        // disabled.
        holder.tv_type.setText(bean.getIsMain() == 1 ? "主账号:" : "副账号:");
        holder.tv_num.setText(bean.getMobile());
        holder.tv_invoke.setText(bean.getStatus() == 1 ? "启用" : "禁用");

        return convertView;
    }

    public class ViewHolder {
        TextView tv_type, tv_num, tv_invoke;
    }
}
