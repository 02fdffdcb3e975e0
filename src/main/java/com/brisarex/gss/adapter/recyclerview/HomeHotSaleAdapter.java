/*
 * Backs the home hot-sale RecyclerView. When list1 is non-empty, position 0 is a header holding a
 * background image and a nested vertical list of list1, and every other row is a goods cell from
 * recommendList. A goods cell shows the image, an optional video icon, the name, the spec, the
 * price and a per-unit estimate, plus an out-of-stock overlay and a badge with the goods' count in
 * the cart. getItemCount stores totalSize, and onBindViewHolder compares it with
 * recommendList.size() to decide whether to shift positions by one for the header. The setList
 * overloads replace list references and setCartData refills the cart list, and each calls
 * notifyDataSetChanged. Clicks go to an optional OnItemClickListener with the adapter position.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.MyRecyclerView;
import com.brisarex.gss.widget.RoundedImageView2;

import crm.guss.com.netcenter.Bean.BgPicBean;
import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeHotSaleAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * This is the display width in pixels, used to size each goods image as a square of half the
     * screen width.
     */
    private int screenWidth = 0;
    private BgPicBean bgPicBean;
    /**
     * list1 must not be null, because its size is read on every count and view-type query.
     */
    private List<HomeBean.GhListBean.GhList> list1;
    private List<GoodsInfo> recommendList;
    private List<CommitCart> commitCarts;
    private OnItemClickListener onItemClickListener;
    /**
     * This is written by getItemCount and read during binding to tell whether a header row shifts
     * the positions.
     */
    private int totalSize = 0;
    /**
     * TYPE_1 is the header row and TYPE_2 is a goods cell.
     */
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;

    /**
     * This constructor starts commitCarts as an empty list and reads screenWidth from the
     * display. Cell sizing and the logged-in cart badge both read those fields.
     */
    public HomeHotSaleAdapter(List<HomeBean.GhListBean.GhList> list1,List<GoodsInfo> recommendList, Context mContext) {
        this.mContext = mContext;
        this.list1 = list1;
        this.recommendList = recommendList;
        this.commitCarts = new ArrayList<>();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * The given cart list itself is kept, not a copy, so setCartData later clears and refills the
     * caller's list.
     */
    public HomeHotSaleAdapter(List<HomeBean.GhListBean.GhList> list1,List<GoodsInfo> recommendList,List<CommitCart> commitCarts ,Context mContext) {
        this.mContext = mContext;
        this.list1 = list1;
        this.recommendList = recommendList;
        this.commitCarts=commitCarts;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * bgPicBean is set only through the setList overloads and stays null until one of them is
     * called.
     */
    public void setList(BgPicBean bgPicBean,List<HomeBean.GhListBean.GhList> list1,List<GoodsInfo> recommendList){
        this.bgPicBean = bgPicBean;
        this.list1 = list1;
        this.recommendList = recommendList;
        notifyDataSetChanged();
    }

    public void setList(BgPicBean bgPicBean,List<HomeBean.GhListBean.GhList> list1){
        this.bgPicBean = bgPicBean;
        this.list1 = list1;
        notifyDataSetChanged();
    }

    /**
     * Replaces only the goods list, so the header data and background stay unchanged.
     */
    public void setList(List<GoodsInfo> recommendList){
        this.recommendList = recommendList;
        notifyDataSetChanged();
    }

    /**
     * Copies the contents into the held list rather than replacing the reference, so the list held
     * by the adapter keeps the same identity.
     */
    public void setCartData(List<CommitCart> commitCarts){
        this.commitCarts.clear();
        this.commitCarts.addAll(commitCarts);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // For example, 3 header entries and 10 goods give 11 rows, while an empty list1 gives 10
        // rows.
        if(list1.size()==0){
            totalSize = recommendList.size();
        }else{
            totalSize = recommendList.size() + 1;
        }

        return totalSize;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_2;
        // A header exists only when list1 is non-empty, and it is always at position 0.
        if(list1.size()==0){
            viewType = TYPE_2;
        }else{
            if (position == 0) {
                viewType = TYPE_1;
            } else{
                viewType = TYPE_2;
            }
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_hot_sale_first, parent, false);
            return new FirstViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_recommend, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof FirstViewHolder) {
            FirstViewHolder firstViewHolder = (FirstViewHolder) holder;

            // When bgPicBean is null, Glide is given a null model and the bg_home_first drawable
            // is shown instead.
            Glide.with(mContext).load(bgPicBean == null ? null : bgPicBean.getFirstImg()).error(R.mipmap.bg_home_first).into(firstViewHolder.iv_bg);

            // A new nested adapter is built on every bind of the header, and it shows the whole of
            // list1.
            HomeHotSaleFirstAdapter homeHotSaleFirstAdapter = new HomeHotSaleFirstAdapter(list1 ,mContext);
            firstViewHolder.rv_first.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            firstViewHolder.rv_first.setAdapter(homeHotSaleFirstAdapter);

            // The header reports its own bind position, which is 0.
            firstViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });

        }else {

            GoodsInfo recommend;
            // When totalSize equals the goods count there is no header, so positions map directly.
            // Otherwise position 1 maps to recommendList[0].
            if(totalSize == recommendList.size()){
                recommend = recommendList.get(position);
            }else {
                recommend = recommendList.get(position - 1);
            }

            // This uses the same rule as the cart adapter: the stored factor is read only when the
            // goods carries an isFloatGood value.
            double priceXiShu = 1.0;
            boolean isFloatGood = false;
            if (!TextUtils.isEmpty(recommend.getIsFloatGood())) {
                if (Double.parseDouble(recommend.getIsFloatGood()) == 1) {
                    isFloatGood = true;
                } else {
                    isFloatGood = false;
                }
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.floatingFactor))) {
                    priceXiShu = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.floatingFactor));
                } else {
                    priceXiShu = 1;
                }
            }

            MyViewHolder viewHolder = (MyViewHolder) holder;


            // The side is half the screen width minus 10dp. For example, on a 1080 px screen where
            // dp2px returns 30, both sides are 510 px.
            int imgWidth = (int) (screenWidth * 0.5) - DisplayUtils.dp2px(mContext,10);
            int imgHeight = (int) (screenWidth * 0.5) - DisplayUtils.dp2px(mContext,10);
            // The overlay gets the same size as the image, so it covers the image completely.
            viewHolder.ll_replenishment.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, imgHeight));
            viewHolder.iv_goods_img.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, imgHeight));

            Glide.with(mContext).load(recommend.getGoodsLogo()).error(R.mipmap.default_goods_pic).into(viewHolder.iv_goods_img);

            // The play icon appears only when isShowVoideoBg accepts the goods' picture list.
            boolean hasVideo = DisplayUtils.isShowVoideoBg(recommend.getGoodsPics());
            if(hasVideo){
                viewHolder.iv_play_video.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_play_video.setVisibility(View.GONE);
            }

            viewHolder.tv_goods_name.setText(recommend.getGoodsName());//商品名称
            viewHolder.tv_goods_show.setText(recommend.getGoodsShows().trim());//商品规格
            viewHolder.tv_price_unit.setText(recommend.getPriceUnit());


            // Prices appear only for a logged-in user. Otherwise the cell shows "--" placeholders.
            if(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)){
                if(isFloatGood && priceXiShu!=1){
                    viewHolder.tv_goods_price.setText(DisplayUtils.doubleBigDecimal(Double.parseDouble(recommend.getGssPrice())*priceXiShu));

                    String midPrice;
                    // For "斤" goods, the estimate is gssPrice × netWeight × factor per
                    // wholePriceSize, with netWeight defaulting to 1. For example, 3 × 20 × 1.1 =
                    // 66.0.
                    if(recommend.getPriceUnit().equals("斤")){
                        double netWeight = 1;
                        if(!TextUtils.isEmpty(recommend.getNetWeight())){
                            netWeight = Double.parseDouble(recommend.getNetWeight());
                        }
                        midPrice = DisplayUtils.doubleBigDecimal(Double.parseDouble(recommend.getGssPrice())* netWeight *priceXiShu);
                        viewHolder.tv_price_desc.setText("约" + midPrice +"元/"+ recommend.getWholePriceSize());

                    }else {
                        // With a piece count, the estimate is the price per piece. For example,
                        // gssPrice 12, goodsGe 6 and factor 0.9 give 12 / 6 × 0.9 = 1.8 per
                        // goodsGeUnit.
                        if(!TextUtils.isEmpty(recommend.getGoodsGe())){
                            double goodsGe = Double.parseDouble(recommend.getGoodsGe());
                            midPrice = DisplayUtils.doubleBigDecimal(Double.parseDouble(recommend.getGssPrice())/goodsGe*priceXiShu);
                            viewHolder.tv_price_desc.setText("约" + midPrice +"元/"+ recommend.getGoodsGeUnit());
                        }else {
                            // Without a piece count, the price is divided by roughWeight instead,
                            // which defaults to 1.
                            double roughWeight = 1;
                            if(!TextUtils.isEmpty(recommend.getRoughWeight())){
                                roughWeight = Double.parseDouble(recommend.getRoughWeight());
                            }
                            midPrice = DisplayUtils.doubleBigDecimal(Double.parseDouble(recommend.getGssPrice())/ roughWeight *priceXiShu);
                            viewHolder.tv_price_desc.setText("约" + midPrice +"元/"+ recommend.getWholePriceSize());
                        }

                    }
                }else {
                    // Non-float goods, or a factor of 1, show the server's price and priceDesc
                    // strings unchanged.
                    viewHolder.tv_goods_price.setText(recommend.getGssPrice());//商品单价
                    viewHolder.tv_price_desc.setText(recommend.getPriceDesc());//商品大小单位价格描述
                }
            }else {
                viewHolder.tv_goods_price.setText("--");//商品单价
                viewHolder.tv_price_desc.setText("约--元/"+recommend.getPriceUnit());//商品大小单位价格描述
            }


            // Both stock figures are parsed as doubles and truncated to int, with empty values
            // counting as 0. A remainder of 0 or less shows the overlay: for example, 50 initial
            // and 50 sold, or both empty, shows it.
            int initNum =  TextUtils.isEmpty(recommend.getInitNum()) ? 0 : (int) Double.parseDouble(recommend.getInitNum());
            int saleNum =  TextUtils.isEmpty(recommend.getSaleNum()) ? 0 : (int) Double.parseDouble(recommend.getSaleNum());
            int lastNum = initNum - saleNum;
            if(lastNum>0){
                viewHolder.ll_replenishment.setVisibility(View.GONE);
            }else {
                viewHolder.ll_replenishment.setVisibility(View.VISIBLE);
            }


            if(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                CommitCart commitCart = null;
                // Takes the first cart entry whose goodsId equals the goods id, scanning the whole
                // cart on each bind.
                for (int i = 0 ; i < commitCarts.size() ; i++){
                    if(commitCarts.get(i).getGoodsId().equals(recommend.getId())){
                        commitCart = commitCarts.get(i);
                        break;
                    }
                }

                // The badge is hidden when the goods is not in the cart or has a count of 0.
                // Counts above 99 are shown as "99+".
                if (null == commitCart || commitCart.getCount() == 0) {
                    viewHolder.tv_goods_number.setText("0");
                    viewHolder.tv_goods_number.setVisibility(View.GONE);
                } else if (commitCart.getCount() > 0) {
                    if (commitCart.getCount() <= 99) {
                        viewHolder.tv_goods_number.setText(commitCart.getCount() + "");
                    } else {
                        viewHolder.tv_goods_number.setText("99+");
                    }
                    viewHolder.tv_goods_number.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.tv_goods_number.setText("0");
                viewHolder.tv_goods_number.setVisibility(View.GONE);
            }

            // The add callback receives the goods image view rather than the tapped button,
            // together with the bind position.
            viewHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onAddClick(viewHolder.iv_goods_img,position);
                    }
                }
            });

            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });

        }
    }


    /**
     * Views of the header row: the clickable container, the background image and the nested list.
     */
    class FirstViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private ImageView iv_bg;
        private MyRecyclerView rv_first;
        private RelativeLayout ll_item;

        public FirstViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ll_item=itemView.findViewById(R.id.ll_item);
            iv_bg=itemView.findViewById(R.id.iv_bg);
            rv_first=itemView.findViewById(R.id.rv_first);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private LinearLayout ll_replenishment;//没有库存时显示
        private RoundedImageView2 iv_goods_img;//商品图片
        private ImageView iv_play_video;//播放视频
        private TextView tv_goods_name;//商品名称
        private TextView tv_goods_show;//商品规格
        private TextView tv_goods_price;//商品单价
        private TextView tv_price_unit;//商品单位
        private TextView tv_price_desc;//商品大小单位价格描述
        private ImageView iv_add_cart;//加入购物车
        private TextView tv_goods_number;//购物车商品数
        private LinearLayout ll_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ll_item=itemView.findViewById(R.id.ll_item);
            ll_replenishment=itemView.findViewById(R.id.ll_replenishment);
            iv_goods_img=itemView.findViewById(R.id.iv_goods_img);
            iv_play_video=itemView.findViewById(R.id.iv_play_video);
            tv_goods_name=itemView.findViewById(R.id.tv_goods_name);
            tv_goods_show=itemView.findViewById(R.id.tv_goods_show);
            tv_goods_price=itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit=itemView.findViewById(R.id.tv_price_unit);
            tv_price_desc=itemView.findViewById(R.id.tv_price_desc);
            iv_add_cart=itemView.findViewById(R.id.iv_add_cart);
            tv_goods_number=itemView.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * Only one listener is kept. It may stay null, because every click checks for it before
     * forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive adapter positions, which include the header. When list1 is non-empty,
     * a caller must subtract 1 to index recommendList, and onAddClick fires only from goods cells.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onAddClick(View view, int position);
    }
}
