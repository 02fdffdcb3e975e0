/*
 * Lets the user pick several usable coupons for an order, or none, and returns that choice to the
 * calling screen. initView sets up the views and then calls initData, which reads the previous
 * selection and both coupon lists from the Intent, marks the coupons chosen before and sets the
 * header "no coupon" box. initAdapter then builds the list with usable coupons first and unusable
 * ones after them. Row taps toggle a coupon and keep sumMoney, sumId and the total label in step.
 * The commit button, or checking the header box, ends the screen with result code 1001, carrying
 * the amount, a comma-joined id string and the count of usable coupons.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.adapter.QuanAdapter4;
import com.brisarex.gss.base.BaseActivity;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

//多选版本的时候用这个类
public class QuanActivity4 extends BaseActivity {
    private StickyListHeadersListView lv_checkbox;
    private LinearLayout ll_coupon, ll_checkbox;
    private Button btn_commit;//确定按钮
    private TextView tv_coupon_money;
    private View headerView;
    private CheckBox cb_choose;//不使用任何优惠券的单选框

    private QuanAdapter4 adapter;
    /**
     * Backing list for the adapter: usable coupons first, then unusable ones. Because a header row
     * sits above it, list position n maps to index n-1 here.
     */
    private List<OrderDetailInfo.UnusableBean> data = new ArrayList<>();
    private List<OrderDetailInfo.UnusableBean> useable = new ArrayList<>();
    private List<OrderDetailInfo.UnusableBean> unusable = new ArrayList<>();
    /**
     * Incoming total as text; a value of "0", or an empty chooseId, means no coupon was chosen
     * before.
     */
    private String chooseMonry = "";
    private String chooseId = "";
    private String title = "";//标题，选择哪个标题过来的就传那个标题

    /**
     * Each coupon amount is parsed as a double and cut to an int before it is added, so "5.9" adds
     * 5.
     */
    private int sumMoney = 0;//要选中的优惠卷总金额
    private List<String> sumId = new ArrayList<>();  //要选中的优惠卷总id

    private final String SEP1 = "&";
    private final String SEP2 = "|";
    private final String SEP3 = ",";

    @Override
    protected void customDestroy() {

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_quan4;
    }

    @Override
    protected void initView() {
        //默认标题
        title = getIntent().getStringExtra("title");
        setTitle(title);

        //返回按钮
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_checkbox = (StickyListHeadersListView) findViewById(R.id.lv_checkbox);
        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        headerView = View.inflate(this, R.layout.quan_item_header, null);
        // The header is added before setAdapter, so position 0 in onItemClick is always this
        // header row.
        lv_checkbox.addHeaderView(headerView);
        ll_checkbox=(LinearLayout) headerView.findViewById(R.id.ll_checkbox);
        cb_choose=(CheckBox) headerView.findViewById(R.id.cb_choose);


        btn_commit.setOnClickListener(this);

        // initData must run before initAdapter, because initAdapter copies useable and unusable
        // into data.
        initData();
        initAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_commit://确定

                //如果选中的是第一项"不使用任何优惠券"
                if(cb_choose.isChecked()){
                    sumMoney=0;
                    chooseId="";
                }else{
                    // If the box is unchecked and nothing is selected, a toast is shown and the
                    // screen stays open.
                    if(sumMoney==0||sumId.size()==0){
                        showToast("当前暂未选择优惠券");
                        return;
                    }
                    // Ids are joined with commas, e.g. ["12","15"] becomes "12,15", which is the
                    // form stringToList splits when the screen opens again.
                    chooseId=listToString(sumId);
                    Log.e("多选","合计优惠券："+sumMoney+"元，优惠券ID："+chooseId);
                }
                Intent it = new Intent();
                it.putExtra("chooseMonry", sumMoney + "");
                it.putExtra("chooseId", chooseId + "");
                // This is the number of usable coupons, not the number that were selected.
                it.putExtra("youhuiquanCount",useable.size());
                setResult(1001, it);

                finish();
                break;
        }
    }

    private void initData() {
        sumId.clear();
        //接收上页面带过来的选择数据
        chooseMonry = getIntent().getStringExtra("chooseMonry");
        chooseId = getIntent().getStringExtra("chooseId");
        useable = (List<OrderDetailInfo.UnusableBean>) getIntent().getSerializableExtra("useable");
        unusable = (List<OrderDetailInfo.UnusableBean>) getIntent().getSerializableExtra("unusable");

        // Both extras must be non-null, since equals is called on each of them.
        if(chooseMonry.equals("0")||chooseId.equals("")){
            cb_choose.setChecked(true);
            sumMoney=0;
        }else{
            // The previous total is truncated, e.g. "12.5" gives 12.
            sumMoney=(int) (Double.parseDouble(chooseMonry));
            cb_choose.setChecked(false);
            //找到选择的优惠券数据
            sumId=stringToList(chooseId);
            for(int i=0;i<useable.size();i++){
                OrderDetailInfo.UnusableBean bean=useable.get(i);
                for(int j=0;j<sumId.size();j++){
                    if(bean.getId().equals(sumId.get(j))){
                        bean.setUsed(true);
                        useable.set(i,bean);
                    }
                }

            }
        }


        // The label shows the incoming text, e.g. "12.5元", while sumMoney holds 12.
        tv_coupon_money.setText(chooseMonry + "元");

        // The listener is attached only after the setChecked calls above, so setting the initial
        // state does not end the screen.
        cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box returns "0" and "" at once and closes the screen; unchecking it
                // does nothing here.
                if(isChecked){
                    sumMoney = 0;
                    tv_coupon_money.setText(sumMoney + "元");
                    Intent it = new Intent();
                    it.putExtra("chooseMonry", "0");
                    it.putExtra("chooseId", "");
                    it.putExtra("youhuiquanCount",useable.size());
                    setResult(1001, it);
                    finish();
                }


            }
        });
    }

    /**
     * 设置列表适配器
     */
    private void initAdapter() {
        lv_checkbox.setAreHeadersSticky(false);
        adapter = new QuanAdapter4(this);
        lv_checkbox.setAdapter(adapter);
        data.addAll(useable);
        data.addAll(unusable);
        adapter.setData(data);


        //列表点击事件
        lv_checkbox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so only positions above 0 map to a coupon at
                // position-1.
                if (data != null && data.size() > 0 && position > 0) {
                    int itemPositon = position - 1;
                    OrderDetailInfo.UnusableBean bean = data.get(itemPositon);
                    // Taps on any other coupon type are ignored.
                    if (data.get(itemPositon).getCouponType() == 0) {  //可用优惠券
                        // Picking a coupon clears the header box; the box listener acts only on
                        // true, so this does not close the screen.
                        if(cb_choose.isChecked()){
                            cb_choose.setChecked(false);
                        }
                        // Tapping toggles the coupon: e.g. selecting a 5 and a 10 gives 15, then
                        // deselecting the 5 leaves 10.
                        if (data.get(itemPositon).isUsed()) {  //已经选择的优惠券
                            bean.setUsed(false);
                            sumId.remove(bean.getId());
                            sumMoney= sumMoney-(int) Double.parseDouble(bean.getCouponMoney());
                            Log.e("多选","不使用"+bean.getId()+",白送都不要---"+bean.getCouponMoney());
                        } else {  //未选择的优惠券
                            bean.setUsed(true);
                            sumId.add(bean.getId());
                            sumMoney= sumMoney+ (int) Double.parseDouble(bean.getCouponMoney());
                            Log.e("多选","选中了"+bean.getId()+",可以优惠"+bean.getCouponMoney()+"元");
                        }
                        tv_coupon_money.setText(sumMoney + "元");
                        // Pushes the changed bean to the adapter so that row redraws its checked
                        // state.
                        adapter.setPositionData(itemPositon, bean);
                    }


                }

            }
        });

    }

    /**
     * Joins entries with commas and skips null entries; a null or empty list gives "".
     */
    private String listToString(List<?> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i)!=null&&list.get(i)!=""){
                    if(i>0){
                        sb.append(",");
                    }
                    sb.append(list.get(i));
                }
            }
            return sb.toString();
        }else{
            return "";
        }

    }
    /**
     * Splits on commas, e.g. "12,15" gives ["12","15"]; String.split drops trailing empty pieces.
     */
    private List<String> stringToList(String string){
        List<String> strings=new ArrayList<>();

        String [] ss=string.split(",");
        for(int i=0;i<ss.length;i++){
            strings.add(ss[i]);
        }

        return strings;
    }

    @Override
    protected void initNetData() {

    }
}
