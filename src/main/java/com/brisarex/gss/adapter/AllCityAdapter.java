/*
 * Shows a plain list of website nodes, one row per node with only its website name, using the
 * item_all_city layout. It follows the standard view-holder pattern: rows are inflated once and
 * then recycled, and only the name text is rebound on each call.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.WebiteNodeBean;

import java.util.ArrayList;
import java.util.List;

public class AllCityAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;

    /**
     * The constructor replaces this empty default with the caller's list, held by reference, so
     * later changes to that list show up after a redraw.
     */
    private List<WebiteNodeBean> citylist=new ArrayList<>();

    public AllCityAdapter(List<WebiteNodeBean> citylist, Context context) {
        this.context = context;
        this.citylist=citylist;
        this.inflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return citylist.size();
    }

    @Override
    public Object getItem(int i) {
        return citylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A new row is inflated only when no recycled view is supplied; otherwise its holder is
        // read back from the tag.
        if (null == view) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_all_city, null);
            viewHolder.tv =   view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();

        }
        WebiteNodeBean bean=citylist.get(i);
        // Only the website name is bound; no other field of the node is shown.
        viewHolder.tv.setText(bean.getWebsiteName());



        return view;
    }

    public class ViewHolder {

        TextView tv;

    }
}
