/*
 * Shows a grid of category entries, each a circular Glide-loaded image on a round backdrop above a
 * name pill, and highlights the entry whose id equals the stored selection. Cell geometry comes
 * from the screen width read once in the constructor, giving four cells across after 80 dp is
 * taken out. One setList overload replaces both the data and the selection, the other only the
 * selection; both rebind every row so the old highlight is cleared. Taps on a whole cell go to one
 * optional listener.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.widget.CircleImageView;

import crm.guss.com.netcenter.Bean.GoodsMoreBean;

import java.util.List;

public class MenuClassifyAdapter extends RecyclerView.Adapter {
    private List<GoodsMoreBean.GtesBean> list;
    private Context mContext;
    /**
     * Id of the highlighted entry; it is compared with each entry's id through equals, so only an
     * exact match is highlighted.
     */
    private String choosedId = "";
    private MenuClassifyAdapter.OnItemClickListener onItemClickListener;

    private int screenWidth = 0;

    public MenuClassifyAdapter(List<GoodsMoreBean.GtesBean> list, Context mContext) {
        super();
        this.mContext = mContext;
        this.list = list;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Replaces the entries and the selection together, so the highlight is computed against the
     * new list on the rebind.
     */
    public void setList(List<GoodsMoreBean.GtesBean> list, String choosedId) {
        this.list = list;
        this.choosedId = choosedId;
        notifyDataSetChanged();
    }
    /**
     * Moves the highlight without touching the data; a full notifyDataSetChanged repaints the
     * previously selected row as well.
     */
    public void setList(String choosedId) {
        this.choosedId = choosedId;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_menu_classify, parent, false);
        return new MenuClassifyAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MenuClassifyAdapter.MyViewHolder myViewHolder = (MenuClassifyAdapter.MyViewHolder) holder;
        // The width is a quarter of (screen − 80 dp), and the height adds 30 dp for the name; at
        // 1080 px, with 80 dp = 240 px, that is (int)(840*0.25) = 210 wide and 210 + 90 = 300
        // tall.
        myViewHolder.ll_item.setLayoutParams(new ViewGroup.LayoutParams(
                (int) ((screenWidth - DisplayUtils.dp2px(mContext, 80)) * 0.25),
                (int) ((screenWidth - DisplayUtils.dp2px(mContext, 80)) * 0.25) + DisplayUtils.dp2px(mContext, 30)));
        // The image backdrop is a square 15 dp narrower than the cell, 210 − 45 = 165 px in the
        // same example.
        myViewHolder.rl_img_bg.setLayoutParams(new LinearLayout.LayoutParams(
                ((int) ((screenWidth - DisplayUtils.dp2px(mContext, 80)) * 0.25)) - DisplayUtils.dp2px(mContext, 15),
                ((int) ((screenWidth - DisplayUtils.dp2px(mContext, 80)) * 0.25)) - DisplayUtils.dp2px(mContext, 15)));
        // The name pill takes the backdrop's width and sits 5 dp below it.
        LinearLayout.LayoutParams vp_layout_params = new LinearLayout.LayoutParams(((int) ((screenWidth - DisplayUtils.dp2px(mContext, 80)) * 0.25)) - DisplayUtils.dp2px(mContext, 15),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        vp_layout_params.setMargins(0, DisplayUtils.dp2px(mContext, 5), 0, 0);
        myViewHolder.tv_name.setLayoutParams(vp_layout_params);

        final GoodsMoreBean.GtesBean bean = list.get(position);
        // Each style the selected branch sets, the other branch resets, which stops recycled
        // holders from carrying a stale highlight.
        if (bean.getId().equals(choosedId)) {
            myViewHolder.rl_img_bg.setBackgroundResource(R.drawable.shape_oval_orange);
            myViewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
            myViewHolder.tv_name.setBackgroundResource(R.drawable.shape_arc_orange_50);
        } else {
            myViewHolder.rl_img_bg.setBackgroundResource(R.drawable.shape_oval_gray);
            myViewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black));
            myViewHolder.tv_name.setBackgroundResource(R.drawable.shape_arc_gray_little_50);
        }
        Glide.with(mContext).load(bean.getImgUrl()).error(R.mipmap.default_goods_pic).into(myViewHolder.cv_img);
        myViewHolder.tv_name.setText(bean.getName());
        //点击事件
        myViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the bind-time position of the tapped cell.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    public void setOnItemClickListener(MenuClassifyAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list means zero items.
        return list == null ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private LinearLayout ll_item;
        private RelativeLayout rl_img_bg;
        private CircleImageView cv_img;
        private TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            rl_img_bg = (RelativeLayout) view.findViewById(R.id.rl_img_bg);
            cv_img = (CircleImageView) view.findViewById(R.id.cv_img);
            tv_name = (TextView) view.findViewById(R.id.tv_name);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
