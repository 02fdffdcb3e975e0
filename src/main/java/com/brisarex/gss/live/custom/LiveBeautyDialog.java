/*
 * Builds a bottom sheet with two horizontal lists, one of face beauty adjustments and one of
 * colour filters, plus a seek bar that sets the strength of the selected entry. Tapping a tab
 * button swaps which list is shown and resets the seek bar range. Tapping an item records the list
 * type, position and entry as the current selection. Moving the seek bar sends the value through
 * changeBeauty to the matching ClickCallBack method. Each entry keeps its last value in its
 * BeautyBean, so selecting it again restores the seek bar. builder() must run before show(), since
 * it creates the dialog and every view.
 */
package com.brisarex.gss.live.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:美颜、美白、滤镜等美化效果操作
 */
public class LiveBeautyDialog implements View.OnClickListener {

    private Context context;
    private Display display;
    private Dialog dialog;
    private ClickCallBack clickCallBack;
    private TextView btn_beauty;
    private TextView btn_filter;
    private TextView btn_removeFilter;
    private RecyclerView rv_beauty;
    private RecyclerView rv_filter;
    private BeautyAdapter beautyAdapter;
    private BeautyAdapter filterAdapter;
    /**
     * Both lists are handed by reference to their adapters, so values written into these beans
     * change the same objects the lists display.
     */
    private List<BeautyBean> beautyList = new ArrayList<>();
    private List<BeautyBean> filterList = new ArrayList<>();
    private SeekBar sb_beauty_value;
    /**
     * changeBeauty reads this to choose between the beauty and filter paths; entry names alone
     * cannot decide it, because both lists contain an entry named 美白.
     */
    private int currentType = 1;//当前选中的是美颜列表还是滤镜列表 1为美颜列表 2为滤镜列表
    /**
     * Null until an item is tapped, and reset to null on each tab switch; the seek bar listener
     * ignores changes while it is null.
     */
    private BeautyBean currentBeauty;
    /**
     * Index into whichever list currentType points at; changeBeauty writes the updated bean back
     * at this index.
     */
    private int currentPosition;//当前选择item

    public LiveBeautyDialog setClickCallBack(ClickCallBack clickCallBack){
        this.clickCallBack = clickCallBack;
        return this;
    }

    public LiveBeautyDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // Beauty values are whole steps on the 0–9 seek bar and start at 5; the one-tap entry
        // keeps 0 because it never shows the seek bar.
        beautyList.add(new BeautyBean("一键美颜",R.mipmap.body_slim_head_strength,0));
        beautyList.add(new BeautyBean("磨皮",R.mipmap.beauty_smooth,5));
        beautyList.add(new BeautyBean("美白",R.mipmap.beauty_whiten,5));
        beautyList.add(new BeautyBean("红润",R.mipmap.beauty_ruddy,5));
        beautyList.add(new BeautyBean("瘦脸",R.mipmap.beauty_thin_face,5));
        beautyList.add(new BeautyBean("大眼",R.mipmap.beauty_enlarge_eye,5));
        beautyList.add(new BeautyBean("瘦鼻",R.mipmap.beauty_thin_nose,5));

        // Filter entries carry a list icon and a separate filter resource that is handed to
        // setFilterResources; their value is a 0–1 strength starting at 1, which the seek bar
        // shows as 10.
        filterList.add(new BeautyBean("美白",R.mipmap.f_white,R.mipmap.filter_white,1));
        filterList.add(new BeautyBean("浪漫",R.mipmap.f_langman,R.mipmap.filter_langman,1));
        filterList.add(new BeautyBean("清新",R.mipmap.f_qingxin,R.mipmap.filter_qingxin,1));
        filterList.add(new BeautyBean("唯美",R.mipmap.f_weimei,R.mipmap.filter_weimei,1));
        filterList.add(new BeautyBean("粉嫩",R.mipmap.f_fennen,R.mipmap.filter_fennen,1));
        filterList.add(new BeautyBean("怀旧",R.mipmap.f_huaijiu,R.mipmap.filter_huaijiu,1));
        filterList.add(new BeautyBean("蓝调",R.mipmap.f_landiao,R.mipmap.filter_landiao,1));
        filterList.add(new BeautyBean("清凉",R.mipmap.f_qingliang,R.mipmap.filter_qingliang,1));
        filterList.add(new BeautyBean("日系",R.mipmap.f_rixi,R.mipmap.filter_rixi,1));
    }

    @SuppressLint("ClickableViewAccessibility")
    public LiveBeautyDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_beauty, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        sb_beauty_value = view.findViewById(R.id.sb_beauty_value);
        // onProgressChanged fires for user drags and also for setProgress calls from the item
        // click handlers, so programmatic updates reach changeBeauty as well.
        sb_beauty_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Returns before changeBeauty when no callback is set or nothing is selected,
                // since changeBeauty dereferences the current bean.
                if(clickCallBack==null || currentBeauty==null){
                    return;
                }
                changeBeauty(progress);

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 初始化控件
        btn_beauty = view.findViewById(R.id.btn_beauty);
        btn_filter = view.findViewById(R.id.btn_filter);
        btn_removeFilter = view.findViewById(R.id.btn_removeFilter);
        btn_beauty.setOnClickListener(this);
        btn_filter.setOnClickListener(this);
        btn_removeFilter.setOnClickListener(this);
        rv_beauty = view.findViewById(R.id.rv_beauty);
        rv_beauty.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Type 1 and type 2 tell the adapter which icon view to fill for each row.
        beautyAdapter = new BeautyAdapter(context,1, beautyList);
        rv_beauty.setAdapter(beautyAdapter);
        rv_filter = view.findViewById(R.id.rv_filter);
        rv_filter.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new BeautyAdapter(context,2, filterList);
        rv_filter.setAdapter(filterAdapter);
        //item点击事件
        beautyAdapter.setOnItemClickListener(new BeautyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentType = 1;
                currentPosition = position;
                currentBeauty = beautyList.get(position);
                // 点击了哪个美颜效果
                if (currentBeauty.getBeautyName().equals(("一键美颜"))) {
                    clickCallBack.oneBeauty();
                    sb_beauty_value.setVisibility(View.INVISIBLE);
                } else {
                    // Loads the stored value, e.g. 5 for an entry not yet touched, and then
                    // applies it at once, so the effect matches the bar before any drag.
                    sb_beauty_value.setProgress((int) currentBeauty.getBeautyValue());
                    sb_beauty_value.setVisibility(View.VISIBLE);
                    changeBeauty((int) currentBeauty.getBeautyValue());
                }
            }
        });
        filterAdapter.setOnItemClickListener(new BeautyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentType = 2;
                currentPosition = position;
                currentBeauty = filterList.get(position);
                sb_beauty_value.setVisibility(View.VISIBLE);
                // Filter strength is stored as 0–1 and shown as 0–10, so a stored 0.7 becomes
                // progress 7 and a fresh entry's 1 becomes 10.
                sb_beauty_value.setProgress((int) (currentBeauty.getBeautyValue()*10));
                changeBeauty((int) (currentBeauty.getBeautyValue()*10));
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // setContentView has attached the view, so its layout params exist here; setting them to
        // the screen's pixel width makes the sheet span the full width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        // 设置Dialog位置和背景
        Window dialogWindow = dialog.getWindow();
        // Anchors the sheet to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0f);//去除背景遮罩

        // 点击Dialog外部消失
        dialog.setCanceledOnTouchOutside(true);
        // Touching outside cancels the dialog, and a cancelled dialog is also dismissed, so in
        // that case dialogDismiss is called from both listeners.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(clickCallBack!=null){
                    clickCallBack.dialogDismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(clickCallBack!=null){
                    clickCallBack.dialogDismiss();
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Both tab buttons clear the current selection and hide the seek bar until an item in the
        // newly shown list is tapped.
        switch (v.getId()){
            case R.id.btn_beauty:{
                currentType = 1;
                currentBeauty = null;
                rv_beauty.setVisibility(View.VISIBLE);
                rv_filter.setVisibility(View.GONE);
                btn_removeFilter.setVisibility(View.GONE);
                sb_beauty_value.setVisibility(View.INVISIBLE);
                // Beauty steps run 0–9 and filter steps 0–10, the ranges changeBeauty expects for
                // each type.
                sb_beauty_value.setMax(9);
                btn_beauty.setTextColor(context.getResources().getColor(R.color.main_color));
                btn_filter.setTextColor(context.getResources().getColor(R.color.white));
                break;
            }
            case R.id.btn_filter:{
                currentType = 2;
                currentBeauty = null;
                rv_beauty.setVisibility(View.GONE);
                rv_filter.setVisibility(View.VISIBLE);
                // The remove-filter button is shown only on the filter tab.
                btn_removeFilter.setVisibility(View.VISIBLE);
                sb_beauty_value.setVisibility(View.INVISIBLE);
                sb_beauty_value.setMax(10);
                btn_beauty.setTextColor(context.getResources().getColor(R.color.white));
                btn_filter.setTextColor(context.getResources().getColor(R.color.main_color));
                break;
            }
            case R.id.btn_removeFilter:{
                if(clickCallBack!=null){
                    // Asks the callback to drop the filter; stored filter strengths and the
                    // current selection are left unchanged.
                    clickCallBack.removeFilterResources();
                }
                break;
            }
        }
    }

    /**
     * 美颜:0-9之间，滤镜:0-10之间
     * @param selectValue 美颜0-9之间，滤镜0-10之间
     */
    private void changeBeauty(int selectValue){
        // Requires currentBeauty to be set; on the beauty path the raw step is stored and sent,
        // e.g. progress 7 on 磨皮 is saved as 7 and passed as beautyStyle(7), the int widening to
        // the float parameter.
        if(currentType == 1){
            currentBeauty.setBeautyValue(selectValue);
            beautyList.set(currentPosition, currentBeauty);

            // Dispatch is by entry name; the one-tap entry matches none of these branches, so it
            // has no handler here.
            String beautyName = currentBeauty.getBeautyName();
            if (beautyName.equals("磨皮")) {
                clickCallBack.beautyStyle(selectValue);
            } else if (beautyName.equals("美白")) {
                clickCallBack.setWhiteness(selectValue);
            } else if (beautyName.equals("红润")) {
                clickCallBack.setRuddy(selectValue);
            } else if (beautyName.equals("瘦脸")) {
                clickCallBack.setFaceSlim(selectValue);
            } else if (beautyName.equals("大眼")) {
                clickCallBack.setEyeScale(selectValue);
            } else if (beautyName.equals("瘦鼻")) {
                clickCallBack.setNoseSlim(selectValue);
            }
        }else {
            //滤镜
            currentBeauty.setBeautyValue(selectValue/10f);
            filterList.set(currentPosition,currentBeauty);
            // Progress 7 is stored as 0.7, and each change sends the selected entry's filter
            // resource again, followed by the strength 0.7.
            clickCallBack.setFilterResources(currentBeauty.getBeautyPicValue());
            clickCallBack.setFilterStrength(selectValue/10f);
        }
    }

    /**
     * Shows one list of BeautyBean rows; the type fixed at construction decides whether a row's
     * beautyPic goes into the beauty icon view or the filter icon view.
     */
    static class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.ViewHolder> {
        private Context mContext;
        private OnItemClickListener onItemClickListener;
        private List<BeautyBean> datas = new ArrayList<>();
        private int type = 1;//1 美颜  2滤镜

        public BeautyAdapter(Context mContext,int type, List<BeautyBean> list) {
            this.mContext = mContext;
            // Keeps the caller's list itself, not a copy, so the dialog and this adapter share the
            // same beans.
            this.datas = list;
            this.type = type;
        }


        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Replaces the contents in place in the held list and redraws every row.
         */
        public void setDatas(List<BeautyBean> datas) {
            this.datas.clear();
            this.datas.addAll(datas);
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_beauty, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            BeautyBean bean = datas.get(position);
            holder.tv_name.setText(bean.getBeautyName());
            if(this.type == 1){
                holder.iv_beauty_icon.setImageResource(bean.beautyPic);
                holder.iv_beauty_icon.setVisibility(View.VISIBLE);
                holder.iv_filter_icon.setVisibility(View.GONE);
            }else if(this.type == 2){
                holder.iv_beauty_icon.setVisibility(View.GONE);
                holder.iv_filter_icon.setVisibility(View.VISIBLE);
                holder.iv_filter_icon.setImageResource(bean.beautyPic);
            }
            // The listener captures the position at bind time and reports it together with the
            // clicked view; nothing is sent when no listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return datas != null ? datas.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public ImageView iv_filter_icon;
            public ImageView iv_beauty_icon;

            public ViewHolder(View itemView) {
                super(itemView);
                this.iv_filter_icon = itemView.findViewById(R.id.iv_filter_icon);
                this.iv_beauty_icon = itemView.findViewById(R.id.iv_beauty_icon);
                this.tv_name = itemView.findViewById(R.id.tv_name);
            }
        }

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }

    }

    /**
     * A non-static inner class, so beans can only be created through a dialog instance, as the
     * constructor does.
     */
    class BeautyBean {
        String beautyName;
        int beautyPic;
        /**
         * Filter resource passed to setFilterResources; the three-argument constructor used for
         * beauty entries leaves it at 0.
         */
        int beautyPicValue;
        /**
         * Beauty entries hold a 0–9 step and filter entries a 0–1 strength.
         */
        float beautyValue;

        public BeautyBean(String beautyName, int beautyPic, float beautyValue) {
            this.beautyName = beautyName;
            this.beautyPic = beautyPic;
            this.beautyValue = beautyValue;
        }

        public BeautyBean(String beautyName, int beautyPic,int beautyPicValue, float beautyValue) {
            this.beautyName = beautyName;
            this.beautyPic = beautyPic;
            this.beautyPicValue = beautyPicValue;
            this.beautyValue = beautyValue;
        }

        public String getBeautyName() {
            return beautyName;
        }

        public void setBeautyName(String beautyName) {
            this.beautyName = beautyName;
        }

        public int getBeautyPic() {
            return beautyPic;
        }

        public void setBeautyPic(int beautyPic) {
            this.beautyPic = beautyPic;
        }

        public float getBeautyValue() {
            return beautyValue;
        }

        public int getBeautyPicValue() {
            return beautyPicValue;
        }

        public void setBeautyPicValue(int beautyPicValue) {
            this.beautyPicValue = beautyPicValue;
        }

        public void setBeautyValue(float beautyValue) {
            this.beautyValue = beautyValue;
        }
    }
    /**
     * The six beauty setters receive the 0–9 step as a float, setFilterStrength receives a 0–1
     * value, and dialogDismiss follows a cancel or a dismiss.
     */
    public interface ClickCallBack{
        void beautyStyle(float value);
        void setWhiteness(float value);
        void setRuddy(float value);
        void setFaceSlim(float value);
        void setEyeScale(float value);
        void setNoseSlim(float value);
        void oneBeauty();// 一键美颜

        void setFilterResources(int resId);
        void removeFilterResources();
        void setFilterStrength(float value);
        void dialogDismiss();

    }
}
