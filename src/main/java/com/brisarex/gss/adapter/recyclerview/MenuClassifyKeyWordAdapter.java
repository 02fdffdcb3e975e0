/*
 * Shows keyword strings as pill-shaped labels and highlights the one equal to the stored keyword.
 * Each cell is a quarter of (screen − 80 dp) wide, using the width read once in the constructor,
 * and its height follows the content. setList either replaces the keywords together with the
 * selection or changes only the selection, and both forms rebind every row. Clicks are attached to
 * the label itself rather than the cell and go to one optional listener.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;

import java.util.List;

public class MenuClassifyKeyWordAdapter extends RecyclerView.Adapter {
    private List<String> list;
    private Context mContext;
    /**
     * The highlighted keyword, matched with a case-sensitive equals against each entry; a keyword
     * that appears twice in the list highlights every copy.
     */
    private String choosedKeyWord = "";
    private MenuClassifyKeyWordAdapter.OnItemClickListener onItemClickListener;

    private int screenWidth = 0;

    public MenuClassifyKeyWordAdapter(List<String> list, Context mContext) {
        super();
        this.mContext = mContext;
        this.list = list;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public void setList(List<String> list, String choosedKeyWord) {
        this.list = list;
        this.choosedKeyWord = choosedKeyWord;
        notifyDataSetChanged();
    }

    /**
     * Changes only the highlight; the full refresh repaints both the old and the new selected
     * label.
     */
    public void setList(String choosedKeyWord) {
        this.choosedKeyWord = choosedKeyWord;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_menu_classify_level, parent, false);
        return new MenuClassifyKeyWordAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MenuClassifyKeyWordAdapter.MyViewHolder myViewHolder = (MenuClassifyKeyWordAdapter.MyViewHolder) holder;
        // At 1080 px, with 80 dp = 240 px, the cell is (int)(840*0.25) = 210 px wide, and its
        // height wraps the label.
        myViewHolder.ll_item.setLayoutParams(new ViewGroup.LayoutParams(
                (int) ((screenWidth - DisplayUtils.dp2px(mContext, 80)) * 0.25),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The label is 15 dp narrower than its cell, 165 px in that example, with a 5 dp top
        // margin.
        LinearLayout.LayoutParams vp_layout_params = new LinearLayout.LayoutParams(((int) ((screenWidth - DisplayUtils.dp2px(mContext, 80)) * 0.25)) - DisplayUtils.dp2px(mContext, 15),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        vp_layout_params.setMargins(0, DisplayUtils.dp2px(mContext, 5), 0, 0);
        myViewHolder.tv_name.setLayoutParams(vp_layout_params);

        String bean = list.get(position);
        // Colour and background are set in both branches so a recycled label never keeps another
        // row's selected style.
        if (bean.equals(choosedKeyWord)) {
            myViewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
            myViewHolder.tv_name.setBackgroundResource(R.drawable.shape_arc_orange_50);
        } else {
            myViewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black));
            myViewHolder.tv_name.setBackgroundResource(R.drawable.shape_arc_gray_little_50);
        }
        myViewHolder.tv_name.setText(list.get(position));
        //点击事件
        myViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    public void setOnItemClickListener(MenuClassifyKeyWordAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list is reported as empty, so no row is bound.
        return list == null ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private LinearLayout ll_item;
        private TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
