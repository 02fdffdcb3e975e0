/*
 * Shows each cart entry as a list row with its name, a count, a small-unit price, a whole-package
 * price and a line total. getView reuses row views through a ViewHolder kept in the view's tag,
 * then picks one pricing path. On the member-tier path (activityType 1 with a vipGradeLimit other
 * than "0"), a stored VIP grade from 1 to 4 selects one of four tier prices. Otherwise a float
 * good with a stored floating factor other than 1 has its gssPrice and wholeGssPrice scaled by
 * that factor. In every other case the price strings are shown as they are, and the line total is
 * always the whole-package price times the count.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.CommitCart;

import java.util.List;

public class SelectGoodAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Only the caller's list reference is kept, so getCount and getItem read it live and the
     * caller's later changes appear once the adapter is notified.
     */
    private List<CommitCart> SelectGoods;
    private Context context;

    public SelectGoodAdapter(List<CommitCart> SelectGoods, Context context){
        this.context=context;
        this.SelectGoods=SelectGoods;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return SelectGoods.size();
    }

    @Override
    public Object getItem(int i) {
        return SelectGoods.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so ids change whenever rows are inserted or removed before
        // it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // These defaults mean an item with an empty isFloatGood never gets scaled: the factor
        // stays 1 and the float flag stays 0.
        double priceXiShu = 1.0;
        int isFloatGood=0;
        double money=0;
        ViewHolder holder;
        // With no recycled row, the views are looked up once and cached in the tag, so later
        // recycled calls skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.item_tally_goods, null);
            holder = new ViewHolder();
            holder.text_select_name=view.findViewById(R.id.text_select_name);
            holder.text_select_count=view.findViewById(R.id.text_select_count);
            holder.text_select_little_price=view.findViewById(R.id.text_select_little_price);
            holder.text_select_little_unit=view.findViewById(R.id.text_select_little_unit);
            holder.text_select_big_price=view.findViewById(R.id.text_select_big_price);
            holder.text_select_big_unit=view.findViewById(R.id.text_select_big_unit);
            holder.text_select_tally_money=view.findViewById(R.id.text_select_tally_money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CommitCart shopCartInfo=SelectGoods.get(i);
        // The flag is parsed as a double, so "1" and "1.0" both mark a float good, and a
        // non-numeric string throws NumberFormatException. The stored factor is read only when
        // this flag is present.
        if (!TextUtils.isEmpty(shopCartInfo.getIsFloatGood())) {
            if (Double.parseDouble(shopCartInfo.getIsFloatGood()) == 1) {
                isFloatGood = 1;
            } else {
                isFloatGood = 0;
            }
            // The factor is stored as a string, and an empty value falls back to 1. For example, a
            // factor of 0.95 turns a gssPrice of "10" into a displayed 9.5.
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.floatingFactor))) {
                priceXiShu = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.floatingFactor));
            } else {
                priceXiShu = 1;
            }
        }
        holder.text_select_name.setText(shopCartInfo.getGoodsName());
        // Shows the count with an X prefix, for example "X3".
        holder.text_select_count.setText("X"+shopCartInfo.getCount());
        if (!TextUtils.isEmpty(shopCartInfo.getActivityType())) {
            // Only activityType 1 reaches the member-tier pricing. Any other number takes the
            // regular pricing in the else branch further down.
            if (Double.parseDouble(shopCartInfo.getActivityType()) == 1) {
                //是否为会员商品
                double userVipGrade=0;
                // A vipGradeLimit of "0" means the goods has no tier prices, so it uses regular
                // pricing.
                if(!shopCartInfo.getVipGradeLimit().equals("0")) {
                    // userVipGrade stays 0 when nothing is stored. Grade 0, or any grade outside 1
                    // to 4, falls through to the regular pricing in the final else.
                    if(!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade)))
                    {
                        userVipGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                    }
                    if(userVipGrade==1)
                    {
                        // The tier unit price is shown as the raw string, while the package price
                        // below is computed and formatted.
                        holder.text_select_little_price.setText(shopCartInfo.getVipFirstPrice());
                        // The whole-package price is the tier unit price times goodsWholeCount.
                        // For example, 2.5 × 10 = 25.0, and with count 3 the total is 25.0 × 3 =
                        // 75.0. The figure is formatted through doubleBigDecimal, like the other
                        // prices on the row.
                        double price=(Double.parseDouble(shopCartInfo.getVipFirstPrice())*shopCartInfo.getGoodsWholeCount());
                        holder.text_select_big_price.setText(DisplayUtils.doubleBigDecimal(price));
                        // Tier prices never apply the floating factor.
                        money=price*shopCartInfo.getCount();
                    }else if(userVipGrade==2)
                    {
                        holder.text_select_little_price.setText(shopCartInfo.getVipSecondPrice());
                        double price=(Double.parseDouble(shopCartInfo.getVipSecondPrice())*shopCartInfo.getGoodsWholeCount());
                        holder.text_select_big_price.setText(DisplayUtils.doubleBigDecimal(price));
                        money=price*shopCartInfo.getCount();
                    }else if(userVipGrade==3)
                    {
                        holder.text_select_little_price.setText(shopCartInfo.getVipThirdPrice());
                        double price=(Double.parseDouble(shopCartInfo.getVipThirdPrice())*shopCartInfo.getGoodsWholeCount());
                        holder.text_select_big_price.setText(DisplayUtils.doubleBigDecimal(price));
                        money=price*shopCartInfo.getCount();
                    }else if(userVipGrade==4)
                    {
                        holder.text_select_little_price.setText(shopCartInfo.getVipFourthPrice());
                        double price=(Double.parseDouble(shopCartInfo.getVipFourthPrice())*shopCartInfo.getGoodsWholeCount());
                        holder.text_select_big_price.setText(DisplayUtils.doubleBigDecimal(price));
                        money=price*shopCartInfo.getCount();
                    }else {
                        // The factor is applied only when it differs from 1. For example, gssPrice
                        // 4, wholeGssPrice 40, factor 1.1 and count 2 show 4.4 and 44.0 with a
                        // total of 40 × 2 × 1.1 = 88.0. With a factor of 1, the server strings are
                        // shown verbatim.
                        if (isFloatGood == 1 && priceXiShu != 1) {
                            holder.text_select_little_price.setText(DisplayUtils.doubleBigDecimal(Double.parseDouble(shopCartInfo.getGssPrice()) * priceXiShu));
                            holder.text_select_big_price.setText(DisplayUtils.doubleBigDecimal(Double.parseDouble(shopCartInfo.getWholeGssPrice()) * priceXiShu));
                            money = Double.parseDouble(shopCartInfo.getWholeGssPrice()) * shopCartInfo.getCount() * priceXiShu;
                        } else {
                            holder.text_select_little_price.setText(shopCartInfo.getGssPrice());
                            holder.text_select_big_price.setText(shopCartInfo.getWholeGssPrice());
                            money = Double.parseDouble(shopCartInfo.getWholeGssPrice()) * shopCartInfo.getCount();
                        }
                    }
                }else {
                    // This is the same regular pricing, used when the goods has no tier limit.
                    if (isFloatGood == 1 && priceXiShu != 1) {
                        holder.text_select_little_price.setText(DisplayUtils.doubleBigDecimal(Double.parseDouble(shopCartInfo.getGssPrice()) * priceXiShu));
                        holder.text_select_big_price.setText(DisplayUtils.doubleBigDecimal(Double.parseDouble(shopCartInfo.getWholeGssPrice()) * priceXiShu));
                        money = Double.parseDouble(shopCartInfo.getWholeGssPrice()) * shopCartInfo.getCount() * priceXiShu;
                    } else {
                        holder.text_select_little_price.setText(shopCartInfo.getGssPrice());
                        holder.text_select_big_price.setText(shopCartInfo.getWholeGssPrice());
                        money = Double.parseDouble(shopCartInfo.getWholeGssPrice()) * shopCartInfo.getCount();
                    }
                }
            } else {
                // This is the same regular pricing, used when activityType is not 1.
                if (isFloatGood == 1 && priceXiShu != 1) {
                    holder.text_select_little_price.setText(DisplayUtils.doubleBigDecimal(Double.parseDouble(shopCartInfo.getGssPrice()) * priceXiShu));
                    holder.text_select_big_price.setText(DisplayUtils.doubleBigDecimal(Double.parseDouble(shopCartInfo.getWholeGssPrice()) * priceXiShu));
                    money = Double.parseDouble(shopCartInfo.getWholeGssPrice()) * shopCartInfo.getCount() * priceXiShu;
                } else {
                    holder.text_select_little_price.setText(shopCartInfo.getGssPrice());
                    holder.text_select_big_price.setText(shopCartInfo.getWholeGssPrice());
                    money = Double.parseDouble(shopCartInfo.getWholeGssPrice()) * shopCartInfo.getCount();
                }
            }
        } else {
            // This is the same regular pricing, used when activityType is empty.
            if (isFloatGood == 1 && priceXiShu != 1) {
                holder.text_select_little_price.setText(DisplayUtils.doubleBigDecimal(Double.parseDouble(shopCartInfo.getGssPrice()) * priceXiShu));
                holder.text_select_big_price.setText(DisplayUtils.doubleBigDecimal(Double.parseDouble(shopCartInfo.getWholeGssPrice()) * priceXiShu));
                money = Double.parseDouble(shopCartInfo.getWholeGssPrice()) * shopCartInfo.getCount() * priceXiShu;
            } else {
                holder.text_select_little_price.setText(shopCartInfo.getGssPrice());
                holder.text_select_big_price.setText(shopCartInfo.getWholeGssPrice());
                money = Double.parseDouble(shopCartInfo.getWholeGssPrice()) * shopCartInfo.getCount();
            }
        }
        // Each unit label joins "元/" with the unit name, the small unit from priceUnit and the
        // package unit from wholePriceSize.
        holder.text_select_little_unit.setText("元/"+shopCartInfo.getPriceUnit());
        holder.text_select_big_unit.setText("元/"+shopCartInfo.getWholePriceSize());
        // The total is formatted through doubleBigDecimal, like the tier whole-package prices
        // above.
        holder.text_select_tally_money.setText("总价:¥"+DisplayUtils.doubleBigDecimal(money));
        return view;
    }

    /**
     * Holds the seven views of item_tally_goods, so a recycled row can be refilled without looking
     * them up again.
     */
    private class ViewHolder{
        TextView text_select_name;
        TextView text_select_count;
        TextView text_select_little_price;
        TextView text_select_little_unit;
        TextView text_select_big_price;
        TextView text_select_big_unit;
        TextView text_select_tally_money;
    }
}
