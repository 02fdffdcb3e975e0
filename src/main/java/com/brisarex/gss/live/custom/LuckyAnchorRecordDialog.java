/*
 * Shows a bottom sheet listing lucky-bag win records, with an empty-state layout when there are
 * none. builder creates the views, an adapter over recordData, and the dialog, so it must run
 * before setData, show or dismiss. setData switches the empty-state layout and refills the shared
 * list in place so the adapter sees the new rows.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;
import com.brisarex.gss.live.adapter.LiveLuckyRecordAdapter;

import crm.guss.com.netcenter.Bean.LiveLuckyBagWinBean;

import java.util.ArrayList;
import java.util.List;

public class LuckyAnchorRecordDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private ImageView iv_close;
    private LinearLayout ll_no_record;
    private RecyclerView rv_record;
    /**
     * Shared with the adapter created in builder; refill this same instance rather than
     * reassigning it.
     */
    private List<LiveLuckyBagWinBean> recordData = new ArrayList<>();
    private LiveLuckyRecordAdapter recordAdapter;
    public LuckyAnchorRecordDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LuckyAnchorRecordDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_lucky_anchor_record, null);
        view.setMinimumWidth(display.getWidth());
        iv_close = view.findViewById(R.id.iv_close);
        // The close icon only dismisses; the records stay loaded for the next show.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_no_record = view.findViewById(R.id.ll_no_record);
        rv_record = (RecyclerView) view.findViewById(R.id.rv_record);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_record.setLayoutManager(layoutManager);
        recordAdapter = new LiveLuckyRecordAdapter(context, recordData);
        rv_record.setAdapter(recordAdapter);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view
                .getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // Height is 70% of the screen. For example, an 1800-pixel-tall screen gives (int)(1800 *
        // 0.7f) = 1260.
        layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.7f);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public LuckyAnchorRecordDialog setData(List<LiveLuckyBagWinBean> list) {
        // A non-empty list hides the empty-state layout, and an empty list shows it. The list must
        // be non-null, since its size is read first.
        if(list.size()>0){
            ll_no_record.setVisibility(View.GONE);
        }else {
            ll_no_record.setVisibility(View.VISIBLE);
        }
        // Cleared and copied in place, so the caller's list object is not kept and later changes
        // to it are not seen.
        recordData.clear();
        recordData.addAll(list);
        recordAdapter.notifyDataSetChanged();
        return this;
    }

}
