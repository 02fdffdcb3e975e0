/*
 * Binds a list of ScoreGoodBean items to cells of a BaseAdapter-backed list, with one inflated
 * item_score_good2 layout per cell. The constructor reads the screen width once, and getView
 * reuses it to size every image area as a square of half that width. getView takes the Holder from
 * a recycled cell when one is passed in. It then fills the image, name, score, size description
 * and a struck-through old price. A sold-out overlay appears only when the package count is the
 * string "0".
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.ScoreGoodBean;

import java.util.List;

public class ScoreGoodAdapter extends BaseAdapter {
    private Context context;
    private List<ScoreGoodBean> list;
    /**
     * Pixel width of the display when the adapter was built; it is used only to size the image
     * container.
     */
    private double screenWidth;

    public ScoreGoodAdapter(Context context, List<ScoreGoodBean> list) {
        this.list = list;
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view already carries its Holder in its tag, set when it was first inflated
        // below, so the findViewById lookups are skipped.
        if (null!=convertView){
            holder=(Holder) convertView.getTag();
        }else{
            convertView=View.inflate(context, R.layout.item_score_good2,null);
            holder=new Holder();
            holder.iv_good_logo=convertView.findViewById(R.id.iv_good_logo);
            holder.iv_good_over=convertView.findViewById(R.id.iv_good_over);
            holder.tv_good_name=convertView.findViewById(R.id.tv_good_name);
            holder.tv_desc=convertView.findViewById(R.id.tv_desc);
            holder.tv_need_score=convertView.findViewById(R.id.tv_need_score);
            holder.tv_old_price=convertView.findViewById(R.id.tv_old_price);
            holder.ll_img_container=convertView.findViewById(R.id.ll_img_container);
            convertView.setTag(holder);
        }

        // Every bind sets the container to half the screen width in both directions; for example,
        // a 1080-pixel-wide screen gives a 540×540 image area.
        ViewGroup.LayoutParams layoutParams = holder.ll_img_container.getLayoutParams();
        layoutParams.width= (int) (screenWidth/2);
        layoutParams.height= (int) (screenWidth/2);
        holder.ll_img_container.setLayoutParams(layoutParams);

        ScoreGoodBean bean = list.get(position);

        // The check compares strings, so only the exact text "0" shows the overlay; null or "0.0"
        // hides it.
        if ("0".equals(bean.getPackageNum())){
            holder.iv_good_over.setVisibility(View.VISIBLE);
        }else{
            holder.iv_good_over.setVisibility(View.GONE);
        }

        Glide.with(context).load(bean.getGoodsLogo()).error(R.mipmap.default_goods_pic).placeholder(R.mipmap.default_goods_pic).into(holder.iv_good_logo);
        holder.tv_good_name.setText(bean.getGoodsName());
        holder.tv_need_score.setText(bean.getScore());
        holder.tv_desc.setText(bean.getSizeDesc());
        holder.tv_old_price.setText("￥"+bean.getGssPrice());

        // This is the TextView's own paint, so on every bind setFlags replaces all of its flags
        // with strike-through plus anti-aliasing, and the gray color goes on the paint rather than
        // through setTextColor.
        TextPaint paint = holder.tv_old_price.getPaint();
        paint.setColor(Color.parseColor("#6f6f6f"));
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        return convertView;
    }
    class Holder{
        ImageView iv_good_logo,iv_good_over;
        TextView tv_good_name,tv_need_score,tv_desc,tv_old_price;
        RelativeLayout ll_img_container;
    }
}
