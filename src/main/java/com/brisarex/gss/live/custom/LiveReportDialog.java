/*
 * Builds the report-item bottom sheet. It has a two-column grid of report types, a free-text field
 * with a length counter, and a horizontal strip of evidence pictures whose last entry can be the
 * literal "add" placeholder. Call the constructor, then builder(), then setData() and show();
 * setData, setReportPics and show all use objects that builder() creates. When the placeholder is
 * tapped, the host hears about it through addPic and hands back chosen pictures with
 * setReportPics. Submitting checks that a type and at least one picture are present, then passes
 * everything to reportSubmit.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brisarex.gss.R;
import com.brisarex.gss.live.adapter.LiveReportContentAdapter;
import com.brisarex.gss.live.adapter.LiveReportPicAdapter;
import com.brisarex.gss.live.utils.LiveToast;

import crm.guss.com.netcenter.Bean.LiveReportBean;

import java.util.ArrayList;
import java.util.List;

/*
* 直播间举报商品
* */
public class LiveReportDialog implements View.OnClickListener{


    private Context context;
    private Display display;
    private Dialog dialog;
    private Button btn_submit;//提交按钮
    private ImageView iv_close;//关闭
    private EditText et_report_content;//举报内容
    private TextView tv_contentCount;//举报内容个数
    private List<LiveReportBean> reportData = new ArrayList<>();//举报类型数据
    private LiveReportContentAdapter liveReportContentAdapter;
    private RecyclerView rv_report_datas;//举报类型
    private RecyclerView rv_report_pic;//举报图片
    private List<String> reportPics = new ArrayList<>();//举报图片列表
    private LiveReportPicAdapter liveReportPicAdapter;

    /**
     * Optional host listener; every call site checks it for null, so leaving it unset only makes
     * taps do nothing.
     */
    private ClickCallBack clickCallBack;

    public LiveReportDialog setClickCallBack(ClickCallBack clickCallBack){
        this.clickCallBack = clickCallBack;
        return this;
    }

    public interface ClickCallBack{
        //点击添加案例图片
        void addPic(int count);
        //提交举报
        void reportSubmit(String reportType,String content,List<String> reportPics);
    }

    /**
     * Type value of the selected report bean, not its list position; -1 means nothing is chosen
     * yet and blocks submit.
     */
    private int currentType = -1;

    public LiveReportDialog(Context context){
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, wires the views and adapters, and creates the dialog; must run once
     * before any other method that touches the dialog or adapters.
     */
    public LiveReportDialog builder(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_report,null);
        view.setMinimumWidth(display.getWidth());
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        tv_contentCount = view.findViewById(R.id.tv_contentCount);
        et_report_content = view.findViewById(R.id.et_report_content);
        et_report_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted, e.g. "  ab " shows "2/50".
                String trim = s.toString().trim();
                tv_contentCount.setText(trim.length()+"/50");
            }
        });

        rv_report_datas = view.findViewById(R.id.rv_report_datas);
        //创建瀑布流管理器
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,LinearLayoutManager.VERTICAL);
        rv_report_datas.setLayoutManager(staggeredGridLayoutManager);
        // The adapter shares the reportData list, so setData refills that same list instead of
        // replacing it.
        liveReportContentAdapter = new LiveReportContentAdapter(context,reportData,currentType);
        rv_report_datas.setAdapter(liveReportContentAdapter);

        liveReportContentAdapter.setClickCallBack(new LiveReportContentAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                LiveReportBean liveReportBean = reportData.get(position);
                // Stores the bean's own type code, which is later sent as the report type, and
                // lets the adapter highlight by that code.
                currentType = liveReportBean.getType();
                liveReportContentAdapter.setChoose(currentType);
            }
        });


        // Seeds the strip with the placeholder entry that the user taps to add pictures; it is
        // kept as the last element.
        reportPics.add("add");
        rv_report_pic = view.findViewById(R.id.rv_report_pic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //设置为水平方向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_report_pic.setLayoutManager(linearLayoutManager);
        liveReportPicAdapter = new LiveReportPicAdapter(context,reportPics);
        rv_report_pic.setAdapter(liveReportPicAdapter);
        liveReportPicAdapter.setClickCallBack(new LiveReportPicAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {

                if(LiveReportDialog.this.clickCallBack!=null){
                    // Passes the current list size including the placeholder, e.g. one picture
                    // plus "add" gives 2.
                    clickCallBack.addPic(reportPics.size());
                }
            }

            @Override
            public void delClick(int position) {

                reportPics.remove(position);
                liveReportPicAdapter.notifyDataSetChanged();

                // After a delete, if at most two entries remain and the last is a real picture,
                // the placeholder is put back; e.g. ["b","a"] minus "b" becomes ["a","add"].
                if(reportPics.size()<=2 && !reportPics.get(reportPics.size()-1).equals("add")){
                    reportPics.add("add");
                    liveReportPicAdapter.notifyDataSetChanged();
                }

            }
        });

        // The root view is 70% of the screen height, e.g. 2000 px gives 1400 px, pinned to the
        // bottom, and closes on an outside tap.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // Layout params exist only after setContentView has attached the view, so this order is
        // required.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height =  (int)(context.getResources().getDisplayMetrics().heightPixels*0.7f);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public LiveReportDialog setData(List<LiveReportBean> liveReportBeans){
        reportData.clear();
        reportData.addAll(liveReportBeans);
        liveReportContentAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * New pictures go in front so the placeholder stays last; once the list reaches three entries
     * the placeholder is dropped. For example, ["a","add"] plus ["b"] gives ["b","a","add"], which
     * becomes ["b","a"].
     */
    public void setReportPics(List<String> reportPics){
        this.reportPics.addAll(0,reportPics);
        if(this.reportPics.size()>=3){
            this.reportPics.remove("add");
        }
        liveReportPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.btn_submit:
                if(currentType==-1){
                    LiveToast.showLiveToast(context,"请选择举报类型");
                    return;
                }
                String trim = et_report_content.getText().toString().trim();
                // Works on a copy so that stripping the placeholder does not change the list the
                // adapter shows.
                List<String> pics = new ArrayList<>();
                pics.addAll(reportPics);
                if(pics.get(pics.size()-1).equals("add")){
                    pics.remove("add");
                }
                if(pics.size()==0){
                    LiveToast.showLiveToast(context,"请添加证据图片");
                    return;
                }
                if(clickCallBack!=null){
                    // The type code is sent as a string; the text may be empty, since only the
                    // type and the pictures are checked.
                    clickCallBack.reportSubmit(currentType+"",trim,pics);
                }
                break;
        }
    }
}
