/*
 * Shows a list of hot search keywords and turns a tap on one into a search. getView binds each
 * keyword to a recycled row and attaches a click handler. The handler writes the keyword into the
 * search box hint, shows the clear button and calls searchName. searchName asks the goods-name API
 * for page 1 with 10 items, then puts a result fragment or an empty-result fragment into the
 * layout_search container. The context must be an Activity that holds the et_search and clear
 * views.
 */
package com.brisarex.gss.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brisarex.gss.R;
import com.brisarex.gss.fragment.search.Fragment_Search_nothing;
import com.brisarex.gss.fragment.search.Fragment_Search_result;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Bean.SearchHotBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHotAdapter extends BaseAdapter {
    private List<SearchHotBean> hotlist = new ArrayList<SearchHotBean>();
    private Context context;
    private LayoutInflater inflater;
    private FragmentManager manager;

    /**
     * The caller's list replaces the empty initial list and is kept by reference, so later edits
     * to it show once the adapter is notified.
     */
    public SearchHotAdapter(List<SearchHotBean> hotlist, FragmentManager manager, Context context) {
        this.hotlist = hotlist;
        this.manager = manager;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotlist.size();
    }

    @Override
    public Object getItem(int i) {
        return hotlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        // A new row is inflated and its ViewHolder stored as the tag only when no old view is
        // handed in; otherwise the cached TextView is reused.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_search_hot, null);
            vh.tv = convertView.findViewById(R.id.tv_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv.setText(hotlist.get(i).getKeyword());
        // A fresh listener is set on every bind, so a recycled row searches with its current
        // position i and not the one it was first built for.
        vh.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) (((Activity) context).findViewById(R.id.et_search))).setHint(hotlist.get(i).getKeyword());
                ((Button) (((Activity) context).findViewById(R.id.clear))).setVisibility(View.VISIBLE);
                searchName(hotlist.get(i).getKeyword(),i);
            }
        });
        return convertView;
    }

    //查找商品名搜索
    private void searchName(final String goodsName, final int id) {
        // A one-element array lets the anonymous callback store the response, since it can only
        // capture final locals.
        final ResultsListToPagination[] goodsObj = new ResultsListToPagination[1];
        NetCenter nc = new NetCenter();
        nc.GetNetCenter(RetrofitBuilder.CreateApi().SearchGoodsName("goods_show_name3",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"),
                goodsName, "1", "10"), new Response() {
            @Override
            public void OK(Object Data) {
                goodsObj[0] = (ResultsListToPagination) Data;
                // Only status 100000 leads to a fragment swap; any other code shows its status
                // string as a toast.
                if (goodsObj[0].getStatusCode().equals("100000")) {
                    if (goodsObj[0].getData().getObjects().size() != 0) {
                        // commitAllowingStateLoss is used because the reply can arrive after the
                        // Activity saved its state, when a plain commit would throw.
                        manager.beginTransaction().replace(R.id.layout_search, new Fragment_Search_result(goodsName,
                                context)).commitAllowingStateLoss();//搜索到了东西，切换到搜索结果界面
                    } else {
                        manager.beginTransaction().replace(R.id.layout_search, new Fragment_Search_nothing()).commitAllowingStateLoss();
                    }
                } else {
                    ToastUtil.showSingleToast(context, goodsObj[0].getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable e) {
                // Failures are only logged, and the screen stays as it was.
                Log.e("", String.valueOf(e.getMessage()), e);
            }

            @Override
            public void Complete() {

            }
        });
    }

    public class ViewHolder {
        TextView tv;
    }
}
