/*
 * Lists report pictures in which the literal entry "add" is a slot for adding a picture and every
 * other entry is a picture source loaded with Glide. Taps on a whole item and taps on its delete
 * icon go to two separate callbacks with the bound position. The caller decides what adding and
 * deleting mean, and must notify the adapter after changing the list.
 */
package com.brisarex.gss.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.widget.RoundedImageView;

import java.util.List;

public class LiveReportPicAdapter extends RecyclerView.Adapter<LiveReportPicAdapter.ViewHolder> {

    private List<String> datas;
    private Context mContext;
    private ItemClickCallBack clickCallBack;

    public LiveReportPicAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        // The caller's list is stored by reference, so later changes to it reach this adapter only
        // after a notify call.
        this.datas = datas;
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView riv;
        public ImageView iv_add;
        public ImageView iv_del;

        public ViewHolder(View view) {
            super(view);
            riv = view.findViewById(R.id.riv);
            iv_add = view.findViewById(R.id.iv_add);
            iv_del = view.findViewById(R.id.iv_del);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_report_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String pic = datas.get(position);
        // The comparison is exact and case-sensitive, and a null entry throws here; the add slot
        // shows only the add icon.
        if (pic.equals("add")){
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.GONE);
            holder.riv.setVisibility(View.GONE);
        } else {
            holder.iv_add.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.riv.setVisibility(View.VISIBLE);
            // If Glide cannot load the source, the bundled placeholder image is shown instead.
            Glide.with(mContext).load(pic).error(R.mipmap.live_guoss).into(holder.riv);
        }
        // The whole row fires onItemClick for both the add slot and picture rows, so the caller
        // tells them apart by reading the entry at that position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            }
        });
        // Also attached on the add slot, where the delete icon is hidden and cannot be tapped.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.delClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface ItemClickCallBack {
        public void onItemClick(int position);

        public void delClick(int position);
    }

}
