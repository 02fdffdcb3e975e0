/*
 * Static helpers that decide whether goods may go into a locally cached shopping cart and then
 * write the new count. The two product-page paths, addCart1 and addGoods1, work the same way. They
 * check the activity rules, insert a cache row if the goods id is absent, and re-read the cart
 * list to find that row. They then check VIP tier quotas and stock, may show a notice dialog, and
 * hand off to addCart2 or addGoods2, which applies the final per-item limit, writes count + 1 and
 * plays a fly-to-cart image animation. updataGoodsCount, addGoods and delGoods change an existing
 * CommitCart row, and addGoodsToLive runs the insert-then-check flow for a live session id. VIP
 * status and grade are read from shared preferences as numeric strings on every call.
 */
package com.brisarex.gss.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.AlertDialog;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.util.List;

/**
 * Holds no state. Every method is static and reaches cart data only through the CartManager or
 * AddCartManager passed in, so callers own the cache and its lifetime.
 */
public class CartManagerUtils {

    /**
     * Each rejection shows a toast and returns without raising the count. The cache row insert
     * happens before the quota and stock checks, so a row created on this call stays even when a
     * later check refuses the add.
     */
    public static void addCart1(Activity activity, AnimManager animManager, AnimManager.AnimModule
            animModule, int[] startLocation, int[] endLocation, String animImgUrl, Context
                                        context, CartManager manager, GoodsInfo goodsInfo, boolean
                                        isStart) {
        // Zero stands for no VIP grade. It is replaced from preferences only on the activity type
        // "1" path, and it is read again before the quota checks.
        double vipGrade = 0;
        // Goods with an empty activity type skip all activity rules and go straight to the cart
        // lookup.
        if (!TextUtils.isEmpty(goodsInfo.getActivityType())) {
            // The type is compared as the exact string "1" here, while updataGoodsCount and
            // addGoods parse it as a number, so "1.0" passes those but not this check.
            if (goodsInfo.getActivityType().equals("1")) {
                // VIP商品
                double userVipStatus = !TextUtils.isEmpty(SharedPreferencesUtils
                        .getStringValue(SpCode.userVipStatus)) ? Double.parseDouble(SharedPreferencesUtils.getStringValue
                        (SpCode.userVipStatus)) : -1;
                // A missing status preference is turned into -1, and a stored "-1" parses to the
                // same value, so both count as not activated. A stored non-numeric string makes
                // parseDouble throw NumberFormatException.
                if (userVipStatus == -1.0) {
                    ToastUtil.showSingleToast(context, "VIP未激活，不能购买该商品");
                    return;
                } else {
                    vipGrade = !TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode
                            .userVipGrade)) ? Double.parseDouble(SharedPreferencesUtils
                            .getStringValue(SpCode.userVipGrade)) : 0;
                    // The goods' VIP grade must be a numeric string for type "1" goods; it is
                    // parsed as a double and truncated, so "2.0" gives 2. Both branches reject a
                    // user whose stored grade is missing or 0, so the result here doesn't depend
                    // on which branch runs.
                    if ((int) Double.parseDouble(goodsInfo.getVipGrade()) > 0) {
                        //vip限购
                        if (vipGrade == 0) {
                            ToastUtil.showSingleToast(context, "您不是VIP，暂无购买资格");
                            return;
                        }
                    } else {
                        //普通购
                        if (vipGrade == 0) {
                            ToastUtil.showSingleToast(context, "您不是VIP，暂无购买资格");
                            return;
                        }
                    }
                }
            }

            // Flash-sale goods are refused unless the caller passes isStart as true. This method
            // doesn't check any time itself.
            if (goodsInfo.getActivityType().equals("2")) {
                // 秒杀
                if (!isStart) {
                    ToastUtil.showSingleToast(context, "活动未开始");
                    return;
                }
            }

        }


        // 当前商品id
        final String chooseId = goodsInfo.getId();
        // 是否已存在数据库
        boolean isGoods = manager.isGoodsById(chooseId);
        // A null row from addCommitCart means nothing is inserted. The lookup below then finds no
        // row, and the method ends with no toast.
        if (!isGoods) {
            // 添加到数据库缓存
            CommitCart commitCart = manager.addCommitCart(goodsInfo);
            if (commitCart != null) {
                manager.insertGoods(commitCart);
            }
        }

        // The whole cart list is scanned instead of looked up by id. The loop doesn't break, so if
        // two rows share a goods id, the last one wins.
        List<CommitCart> userCartList = manager.queryGoods();
        CommitCart commitCart = null;
        for (int i = 0; i < userCartList.size(); i++) {
            if (chooseId.equals(userCartList.get(i).getGoodsId())) {
                commitCart = userCartList.get(i);
            }
        }
        final CommitCart finalCommitCart = commitCart;
        // A null row ends the method with no message and no count change.
        if (finalCommitCart != null) {
            //当前商品数量
            final int mainCount = finalCommitCart.getCount();
            // Tier quotas apply only when the goods' own VIP grade is 0. Goods with a positive
            // grade were only checked for a non-zero user grade above.
            if (!TextUtils.isEmpty(goodsInfo.getActivityType()) && goodsInfo.getActivityType().equals("1")) {
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                    vipGrade = !TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade)) ? Double.parseDouble(SharedPreferencesUtils
                            .getStringValue(SpCode.userVipGrade)) : 0;
                }
                // mainCount is the cart count before this add. Example: grade 2 with a second-tier
                // quota of "3" and 3 already in the cart gives 3 >= 3, which is refused; with 2 in
                // the cart it passes and the add makes 3. A grade outside 1 to 4 matches no branch
                // and has no quota.
                if ((int) Double.parseDouble(goodsInfo.getVipGrade()) == 0) {
                    if (vipGrade == 1) {
                        //一级Vip限购
                        //判断时候超过限购数量
                        int vipFirstCount = (int) Double.parseDouble(goodsInfo.getVipFirstCount());
                        if (mainCount >= vipFirstCount) {
                            ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipFirstCount + "件");
                            return;
                        }
                    } else if (vipGrade == 2) {
                        //二级Vip限购
                        //判断时候超过限购数量
                        int vipSecondCount = (int) Double.parseDouble(goodsInfo.getVipSecondCount());
                        if (mainCount >= vipSecondCount) {
                            ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipSecondCount + "件");
                            return;
                        }
                    } else if (vipGrade == 3) {
                        //三级Vip限购
                        //判断时候超过限购数量
                        int vipThirdCount = (int) Double.parseDouble(goodsInfo.getVipThirdCount());
                        if (mainCount >= vipThirdCount) {
                            ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipThirdCount + "件");
                            return;
                        }
                    } else if (vipGrade == 4) {
                        //四级Vip限购
                        //判断时候超过限购数量
                        int vipForthCount = (int) Double.parseDouble(goodsInfo.getVipFourthCount());
                        if (mainCount >= vipForthCount) {
                            ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipForthCount + "件");
                            return;
                        }
                    }
                }
            }
            // Empty initial and sold numbers each count as 0, so goods missing both have stock 0 -
            // 0 = 0 and are refused. Fractional strings are truncated after parsing, e.g. "9.5"
            // becomes 9.
            int baseStock = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
            int saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());
            int stock = baseStock - saleNum;
            if (stock <= 0) {
                ToastUtil.showSingleToast(context, "库存不足");
                return;
            }
            //商品不可退换
            if (!TextUtils.isEmpty(goodsInfo.getIsRefundableText()) && finalCommitCart.getCount() == 0) {
                new AlertDialog(context).builder().setCanceledOnTouchOutside(false).setMsg(goodsInfo.getIsRefundableText())
                        .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener captures mainCount as it was when the dialog
                                // opened, so the later update writes that value plus one.
                                addCart2(activity, animManager, animModule, startLocation, endLocation, animImgUrl, context, manager
                                        , goodsInfo, finalCommitCart, mainCount, chooseId);
                            }
                        }).show();
            } else {
                addCart2(activity, animManager, animModule, startLocation, endLocation, animImgUrl, context, manager
                        , goodsInfo, finalCommitCart, mainCount, chooseId);
            }

        }

    }

    /**
     * Final gate shared by both addCart1 branches. It caps stock by the per-item limit, picks the
     * toast text, and only then raises the count and plays the animation.
     */
    private static void addCart2(Activity activity, AnimManager animManager, AnimManager.AnimModule animModule, int[] startLocation, int[] endLocation, String animImgUrl, Context context, CartManager manager, GoodsInfo goodsInfo, CommitCart finalCommitCart, final int mainCount, String chooseId) {

        // An empty or zero maxCount means no per-item limit, and only the remaining stock applies.
        int maxCount = TextUtils.isEmpty(goodsInfo.getMaxCount()) ? 0 : (int) Double.parseDouble(goodsInfo.getMaxCount());
        int baseStock = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
        int saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());
        int stock = baseStock - saleNum;
        String toastMsg = "库存不足";
        // Example: initial 10, sold 4, limit 3 caps stock from 6 to 3 and uses the "limited to 3"
        // message because 3 <= 6. With a limit of 8, stock stays 6 and the message stays the
        // stock-shortage text.
        if (maxCount > 0) {
            stock = maxCount > stock ? stock : maxCount;
            toastMsg = maxCount <= baseStock - saleNum ? "该商品限购" + maxCount + "件" : toastMsg;
        }
        Log.e("GSS---CART", stock + "");
        Log.e("GSS---CART", toastMsg + "");
        Log.e("GSS---CART", finalCommitCart.getCount() + "");
        // Compared with the row's current count: with a cap of 3, a count of 3 is refused, and a
        // count of 2 passes and becomes 3.
        if (stock <= finalCommitCart.getCount()) {
            ToastUtil.showSingleToast(context, toastMsg);
            return;
        }
        //                 购物车动画
        manager.updateGoods(goodsInfo, mainCount + 1, chooseId, 1);
        showAddShopCarAnim(activity, animManager, animModule, startLocation, endLocation, animImgUrl);
    }

    /**
     * 显示商品添加购物车动画
     */
    public static void showAddShopCarAnim(Activity activity, AnimManager animManager, AnimManager.AnimModule animModule, int[] startLocation, int[] endLocation, String animImgUrl) {
        // Without an image URL no animation is shown. The animManager parameter is replaced by a
        // newly built instance, so the caller's object is neither used nor changed.
        if (!TextUtils.isEmpty(animImgUrl)) {
            animManager = new AnimManager
                    .Builder()
                    .with(activity)
                    .animModule(animModule)
                    .listener(new AnimManager.AnimListener() {
                        @Override
                        public void setAnimBegin(AnimManager cycle) {

                        }

                        @Override
                        public void setAnimEnd(AnimManager cycle) {

                        }
                    }).imageUrl(animImgUrl)
                    .build();
            // The start and end arrays are passed through as given. The caller must fill them with
            // the on-screen positions the image travels between.
            animManager.createImageAndAnim(startLocation, endLocation);
        }
    }


    /**
     * 商城商品加入购物车方法
     **/
    public static void addGoods1(Activity activity, AnimManager animManager, AnimManager.AnimModule
            animModule, int[] startLocation, int[] endLocation, String animImgUrl, Context context, AddCartManager manager, GoodsInfo goodsInfo, boolean isStart) {

        // Same flow as addCart1, but it goes through AddCartManager. Its tier quotas also add the
        // goods' purchased number, and addGoods2 checks that number against the per-item limit.
        double vipGrade = 0;
        if (!TextUtils.isEmpty(goodsInfo.getActivityType())) {
            if (goodsInfo.getActivityType().equals("1")) {
                // VIP商品
                double userVipStatus = !TextUtils.isEmpty(SharedPreferencesUtils
                        .getStringValue(SpCode.userVipStatus)) ? Double.parseDouble(SharedPreferencesUtils.getStringValue
                        (SpCode.userVipStatus)) : -1;
                if (userVipStatus == -1.0) {
                    ToastUtil.showSingleToast(context, "VIP未激活，不能购买该商品");
                    return;
                } else {
                    vipGrade = !TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade)) ? Double.parseDouble(SharedPreferencesUtils
                            .getStringValue(SpCode.userVipGrade)) : 0;
                    if ((int) Double.parseDouble(goodsInfo.getVipGrade()) > 0) {
                        //vip限购
                        if (vipGrade == 0) {
                            ToastUtil.showSingleToast(context, "您不是VIP，暂无购买资格");
                            return;
                        }
                    } else {
                        //普通购
                        if (vipGrade == 0) {
                            ToastUtil.showSingleToast(context, "您不是VIP，暂无购买资格");
                            return;
                        }
                    }
                }
            }

            if (goodsInfo.getActivityType().equals("2")) {
                // 秒杀
                if (!isStart) {
                    ToastUtil.showSingleToast(context, "活动未开始");
                    return;
                }
            }

        }

        // 当前商品id
        final String chooseId = goodsInfo.getId();
        // 是否已存在数据库
        boolean isGoods = manager.isGoodsById(chooseId);
        // As in addCart1, this insert is kept even if a later check refuses the add.
        if (!isGoods) {
            // 添加到数据库缓存
            CommitCart commitCart = manager.addCommitCart(goodsInfo);
            if (commitCart != null) {
                manager.insertGoods(commitCart);
            }
        }

        // Linear scan with no break, so the last row with a matching goods id is used.
        List<CommitCart> userCartList = manager.queryGoods();
        CommitCart commitCart = null;
        for (int i = 0; i < userCartList.size(); i++) {
            if (chooseId.equals(userCartList.get(i).getGoodsId())) {
                commitCart = userCartList.get(i);
            }
        }
        final CommitCart finalCommitCart = commitCart;
        // No matching row means a silent return with nothing changed.
        if (finalCommitCart != null) {

            //当前商品数量
            final int mainCount = finalCommitCart.getCount();
            // The grade is read again from preferences. Goods with a positive VIP grade need only
            // a non-zero user grade, and goods with grade 0 get the tier quotas below.
            if (!TextUtils.isEmpty(goodsInfo.getActivityType()) && goodsInfo.getActivityType().equals("1")) {
                vipGrade = !TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade)) ? Double.parseDouble(SharedPreferencesUtils
                        .getStringValue(SpCode.userVipGrade)) : 0;
                if ((int) Double.parseDouble(goodsInfo.getVipGrade()) > 0) {
                    //vip限购
                    if (vipGrade == 0) {
                        ToastUtil.showSingleToast(context, "您不是VIP，暂无购买资格");
                        return;
                    }
                } else {
                    //普通购
                    if (vipGrade == 0) {
                        ToastUtil.showSingleToast(context, "您不是VIP，暂无购买资格");
                        return;
                    } else {
                        // The purchased number comes from GoodsInfo as a string, and empty means
                        // 0. Example: first-tier quota 5, purchased 3 and 2 in the cart gives 5 >=
                        // 5, which is refused; with 1 in the cart, 4 < 5 passes.
                        final double alreadyCount = !TextUtils.isEmpty(goodsInfo.getPurchasedNum()) ? Double.parseDouble(goodsInfo.getPurchasedNum()) : 0;
                        if (vipGrade == 1) {
                            //一级Vip限购
                            //判断时候超过限购数量
                            int vipFirstCount = (int) Double.parseDouble(goodsInfo.getVipFirstCount());
                            if (mainCount + alreadyCount >= vipFirstCount) {
                                ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipFirstCount + "件");
                                return;
                            }
                        } else if (vipGrade == 2) {
                            //二级Vip限购
                            //判断时候超过限购数量
                            int vipSecondCount = (int) Double.parseDouble(goodsInfo.getVipSecondCount());
                            if (mainCount + alreadyCount >= vipSecondCount) {
                                ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipSecondCount + "件");
                                return;
                            }
                        } else if (vipGrade == 3) {
                            //三级Vip限购
                            //判断时候超过限购数量
                            int vipThirdCount = (int) Double.parseDouble(goodsInfo.getVipThirdCount());
                            if (mainCount + alreadyCount >= vipThirdCount) {
                                ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipThirdCount + "件");
                                return;
                            }
                        } else if (vipGrade == 4) {
                            //四级Vip限购
                            //判断时候超过限购数量
                            int vipForthCount = (int) Double.parseDouble(goodsInfo.getVipFourthCount());
                            if (mainCount + alreadyCount >= vipForthCount) {
                                ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipForthCount + "件");
                                return;
                            }
                        }
                    }
                }
            }
            // This stock check is repeated in addGoods2. Here it stops the flow before any notice
            // dialog when nothing is left.
            int baseStock = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
            int saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());
            int stock = baseStock - saleNum;
            if (stock <= 0) {
                ToastUtil.showSingleToast(context, "库存不足");
                return;
            }
            //商品不可退换
            if (!TextUtils.isEmpty(goodsInfo.getIsRefundableText()) && finalCommitCart.getCount() == 0) {
                new AlertDialog(context).builder().setCanceledOnTouchOutside(false).setMsg(goodsInfo.getIsRefundableText())
                        .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addGoods2(activity, animManager, animModule, startLocation, endLocation, animImgUrl, context, manager
                                        , goodsInfo, finalCommitCart, mainCount, chooseId);
                            }
                        }).show();
            } else {
                addGoods2(activity, animManager, animModule, startLocation, endLocation, animImgUrl, context, manager
                        , goodsInfo, finalCommitCart, mainCount, chooseId);
            }

        }

    }

    /**
     * Unlike addCart2, a set per-item limit is checked against the cart count plus the purchased
     * number stored on the cart row, not the one in GoodsInfo.
     */
    private static void addGoods2(Activity activity, AnimManager animManager, AnimManager.AnimModule animModule, int[] startLocation, int[] endLocation, String animImgUrl, Context context, AddCartManager manager, GoodsInfo goodsInfo, CommitCart finalCommitCart, final int mainCount, String chooseId) {
        int maxCount = TextUtils.isEmpty(goodsInfo.getMaxCount()) ? 0 : (int) Double.parseDouble(goodsInfo.getMaxCount());
        int baseStock = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
        int saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());
        int stock = baseStock - saleNum;
        String toastMsg = "库存不足";
        if (maxCount > 0) {
            stock = maxCount > stock ? stock : maxCount;
            toastMsg = maxCount <= baseStock - saleNum ? "该商品限购" + maxCount + "件" : toastMsg;

        }
        Log.e("GSS---CART", stock + "");
        Log.e("GSS---CART", toastMsg + "");
        Log.e("GSS---CART", finalCommitCart.getCount() + "");
        // Two tests apply when a limit is set. Example: initial 10, sold 4, limit 5, purchased 2,
        // cart 3: 6 <= 3 is false, but 5 <= 3 + 2 is true, so the add is refused with the limit
        // message, since 5 <= 6.
        if (maxCount > 0) {
            final int alreadyCount = finalCommitCart.getPurchasedNum();
            if (baseStock - saleNum <= finalCommitCart.getCount() || maxCount <= finalCommitCart.getCount() + alreadyCount) {
                ToastUtil.showSingleToast(context, toastMsg);
                return;
            }
        } else {
            // With no limit, stock is just the remaining quantity, and the add is refused once the
            // cart holds that many.
            if (stock <= finalCommitCart.getCount()) {
                ToastUtil.showSingleToast(context, toastMsg);
                return;
            }
        }
        //                 购物车动画
        manager.updateGoodsCount(goodsInfo.getId(), mainCount + 1);
        showAddShopCarAnim(activity, animManager, animModule, startLocation, endLocation, animImgUrl);

    }


    /**
     * 修改商品数量
     **/
    public static void updataGoodsCount(Context context, AddCartManager manager, CommitCart query, int goodsCount) {
        // Sets a row to a requested count, for example one typed by the user. A request above what
        // is allowed isn't rejected outright; the row is set to the largest allowed count after
        // the toast.
        String chooseId = query.getGoodsId();
        // The activity type is parsed as a number, so "1" and "1.0" both match, and a non-numeric
        // type throws. The VIP checks run only when the row has a grade limit.
        if (!TextUtils.isEmpty(query.getActivityType()) && Double.parseDouble(query.getActivityType()) == 1) {
            if (!TextUtils.isEmpty(query.getVipGradeLimit())) {
                double userVipStatus = !TextUtils.isEmpty(SharedPreferencesUtils
                        .getStringValue(SpCode.userVipStatus)) ? Double.parseDouble(SharedPreferencesUtils.getStringValue
                        (SpCode.userVipStatus)) : -1;
                if (userVipStatus == -1.0) {
                    ToastUtil.showSingleToast(context, "VIP未激活，不能购买该商品");
                    return;
                } else {
                    double vipGrade = !TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade)) ? Double.parseDouble(SharedPreferencesUtils
                            .getStringValue(SpCode.userVipGrade)) : 0;
                    int vipGradeLimit = (int) Double.parseDouble(query.getVipGradeLimit());

                    if (vipGrade == 0) {
                        ToastUtil.showSingleToast(context, "您不是VIP，暂无购买资格");
                        return;
                    } else {
                        // The user's grade must reach the goods' limit. Example: grade 2 against a
                        // limit of 3 is refused.
                        if (vipGrade < vipGradeLimit) {
                            ToastUtil.showSingleToast(context, "VIP等级不足，不能购买该商品");
                            return;
                        }
                    }
                }
            }

        }

        //库存
        int stock = query.getInitNum() - query.getSaleNum();
        String toastMsg = "库存不足";
        // Stock comes from the row's int fields. Zero or negative stock refuses the change and
        // leaves the stored count as it was.
        if (stock <= 0) {
            ToastUtil.showSingleToast(context, "库存不足");
            return;
        }
        //获取商品当前库存和最大购买额度
        int maxCount = query.getMaxCount();

        //商品限购额度大于0
        if (maxCount > 0) {
            //判断限购额度和当前库存 然后拼接提示语
            toastMsg = maxCount <= stock ? "该商品限购" + maxCount + "件" : toastMsg;
            //商品的限购额度是否大于该商品剩余库存
            stock = maxCount > stock ? stock : maxCount;
        } else {
            //该商品无限购额度
            toastMsg = "库存不足该商品限购" + stock + "件";
        }
        // When no limit is set, the toast text includes the remaining stock, so the message shows
        // how many can be bought.
        Log.e("GSS---CART", stock + "");
        Log.e("GSS---CART", toastMsg + "");
        Log.e("GSS---CART", goodsCount + "");
        // With a limit, stock is min(limit, remaining), and earlier purchases use part of it.
        // Example: remaining 10, limit 4, purchased 1, request 5: 4 < 6, so the toast shows and
        // the count is set to max(0, 4 - 1) = 3. A request exactly at the cap passes, because the
        // test is strict.
        if (maxCount > 0) {
            final int alreadyCount = query.getPurchasedNum();
            if (stock < goodsCount + alreadyCount) {
                ToastUtil.showSingleToast(context, toastMsg);
                //超出可购数量，改为最大可购数量
                manager.updateGoodsCount(chooseId, Math.max(0, stock - alreadyCount));
                return;
            }
        } else {
            // No limit: a request above the remaining stock is cut to the stock. Example:
            // remaining 7, request 9 sets the count to 7.
            if (stock < goodsCount) {
                ToastUtil.showSingleToast(context, toastMsg);
                //超出可购数量，改为最大可购数量
                manager.updateGoodsCount(chooseId, stock);
                return;
            }
        }
        // 库存充足修改商品数量
        manager.updateGoodsCount(chooseId, goodsCount);
    }

    /**
     * 商品添加数量
     **/
    public static void addGoods(Context context, AddCartManager manager, CommitCart query) {

        // Raises a cart row's count by one. goodsCount is the count before the add, and each check
        // compares it so that the result after +1 stays within bounds.
        String chooseId = query.getGoodsId();
        int goodsCount = query.getCount();

        if (!TextUtils.isEmpty(query.getActivityType()) && Double.parseDouble(query.getActivityType()) == 1) {
            if (!TextUtils.isEmpty(query.getVipGradeLimit())) {
                double userVipStatus = !TextUtils.isEmpty(SharedPreferencesUtils
                        .getStringValue(SpCode.userVipStatus)) ? Double.parseDouble(SharedPreferencesUtils.getStringValue
                        (SpCode.userVipStatus)) : -1;
                if (userVipStatus == -1.0) {
                    ToastUtil.showSingleToast(context, "VIP未激活，不能购买该商品");
                    return;
                } else {
                    double vipGrade = !TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade)) ? Double.parseDouble(SharedPreferencesUtils
                            .getStringValue(SpCode.userVipGrade)) : 0;
                    // A positive grade limit needs a non-zero grade that is at least the limit. A
                    // limit of 0 instead applies the per-tier quotas, which come from the row's
                    // vipNumLimit1 to vipNumLimit4 strings.
                    if ((int) Double.parseDouble(query.getVipGradeLimit()) > 0) {
                        //vip限购
                        if (vipGrade == 0) {
                            ToastUtil.showSingleToast(context, "您不是VIP，暂无购买资格");
                            return;
                        }
                        if (vipGrade < (int) Double.parseDouble(query.getVipGradeLimit())) {
                            ToastUtil.showSingleToast(context, "VIP等级不足，不能购买该商品");
                            return;
                        }
                    } else {
                        //普通购
                        if (vipGrade == 0) {
                            ToastUtil.showSingleToast(context, "您不是VIP，暂无购买资格");
                            return;
                        } else {
                            final int alreadyCount = query.getPurchasedNum();
                            if (vipGrade == 1) {
                                //一级Vip限购
                                //判断时候超过限购数量
                                int vipFirstCount = (int) Double.parseDouble(query.getVipNumLimit1());
                                // Previous purchases count toward the tier quota. Example: quota
                                // 3, purchased 1, cart 2 gives 1 + 2 >= 3, which is refused; with
                                // cart 1, the add makes 2 and the total stays at 3.
                                if (alreadyCount + goodsCount >= vipFirstCount) {
                                    ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipFirstCount + "件");
                                    return;
                                }
                            } else if (vipGrade == 2) {
                                //二级Vip限购
                                //判断时候超过限购数量
                                int vipSecondCount = (int) Double.parseDouble(query.getVipNumLimit2());
                                if (alreadyCount + goodsCount >= vipSecondCount) {
                                    ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipSecondCount + "件");
                                    return;
                                }
                            } else if (vipGrade == 3) {
                                //三级Vip限购
                                //判断时候超过限购数量
                                int vipThirdCount = (int) Double.parseDouble(query.getVipNumLimit3());
                                if (alreadyCount + goodsCount >= vipThirdCount) {
                                    ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipThirdCount + "件");
                                    return;
                                }
                            } else if (vipGrade == 4) {
                                //四级Vip限购
                                //判断时候超过限购数量
                                int vipForthCount = (int) Double.parseDouble(query.getVipNumLimit4());
                                if (alreadyCount + goodsCount >= vipForthCount) {
                                    ToastUtil.showSingleToast(context, "您当前VIP等级限购" + vipForthCount + "件");
                                    return;
                                }
                            }
                        }
                    }
                }
            }


        }

        //库存
        int stock = query.getInitNum() - query.getSaleNum();
        String toastMsg = "库存不足";
        if (stock <= 0) {
            ToastUtil.showSingleToast(context, "库存不足");
            return;
        }
        //获取商品当前库存和最大购买额度
        int maxCount = query.getMaxCount();

        //商品限购额度大于0
        if (maxCount > 0) {
            //判断限购额度和当前库存 然后拼接提示语
            toastMsg = maxCount <= stock ? "该商品限购" + maxCount + "件" : toastMsg;
            //商品的限购额度是否大于该商品剩余库存
            stock = maxCount > stock ? stock : maxCount;

        }
        Log.e("GSS---CART", stock + "");
        Log.e("GSS---CART", toastMsg + "");
        Log.e("GSS---CART", query.getCount() + "");

        if (maxCount > 0) {
            final int alreadyCount = query.getPurchasedNum();
            // Same two tests as addGoods2, using the row's own initial, sold, count and purchased
            // values. Either hitting the remaining stock or filling the limit with purchases
            // refuses the add.
            if (query.getInitNum() - query.getSaleNum() <= query.getCount() || maxCount <= query.getCount() + alreadyCount) {
                ToastUtil.showSingleToast(context, toastMsg);
                return;
            }
        } else {
            if (stock <= query.getCount()) {
                ToastUtil.showSingleToast(context, toastMsg);
                return;
            }
        }
        // The new count goes through the manager. This method doesn't set it on query itself.
        goodsCount++;
        // 库存充足修改商品数量
        manager.updateGoodsCount(chooseId, goodsCount);
    }

    /**
     * 商品减少数量
     **/
    public static void delGoods(Context context, AddCartManager manager, CommitCart query) {

        // Lowers the count by one with no lower bound applied here, so a row at 1 is written as 0.
        // There are no VIP or stock checks, because a decrease never raises what is bought.
        String chooseId = query.getGoodsId();
        //减少购物车商品数量
        if (query != null) {
            manager.updateGoodsCount(chooseId, query.getCount() - 1);
        }
    }


    //添加商品到购物车缓存
    public static boolean addGoodsToLive(Activity activity, CartManager manager, GoodsInfo goodsInfo, String liveId) {
        // 当前商品id
        final String chooseId = goodsInfo.getId();
        // 是否已存在数据库
        boolean isGoods = manager.isGoodsById(chooseId);
        // Live-session variant. A new row is built with "1" and the live id, there are no activity
        // or VIP checks, and it returns whether the count was raised.
        if (!isGoods) {
            // 添加到数据库缓存
            CommitCart commitCart = manager.addCommitCartToLive(goodsInfo, "1", liveId);
            if (commitCart != null) {
                manager.insertGoodsToLive(commitCart);

            }
        }
        // Linear scan with no break; the last matching row wins.
        List<CommitCart> userCartList = manager.queryGoods();
        CommitCart commitCart = null;
        for (int i = 0; i < userCartList.size(); i++) {
            if (chooseId.equals(userCartList.get(i).getGoodsId())) {
                commitCart = userCartList.get(i);
            }
        }
        final CommitCart finalCommitCart = commitCart;
        if (finalCommitCart != null) {
            //当前商品数量
            final int mainCount = finalCommitCart.getCount();
            // Empty strings count as 0, as in addCart2. An empty limit means only remaining stock
            // applies.
            final int maxCount = TextUtils.isEmpty(goodsInfo.getMaxCount()) ? 0 : (int) Double.parseDouble(goodsInfo.getMaxCount());
            final int baseStock = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
            final int saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());
            int stock = baseStock - saleNum;
            String toastMsg = "库存不足";
            if (maxCount > 0) {
                stock = maxCount > stock ? stock : maxCount;
                toastMsg = maxCount <= baseStock - saleNum ? "该商品限购" + maxCount + "件" : toastMsg;

            }
            Log.e("GSS---CART", stock + "");
            Log.e("GSS---CART", toastMsg + "");
            Log.e("GSS---CART", finalCommitCart.getCount() + "");
            // Example: initial 5, sold 5 gives stock 0, and any count is refused with the
            // stock-shortage toast. With a limit of 2 and stock 6, a row at count 2 is refused.
            if (stock <= finalCommitCart.getCount()) {
                ToastUtil.showSingleToast(activity, toastMsg);
                return false;
            }
            // The only path that returns true: the count is written as the earlier count + 1 along
            // with the live id, and a success toast is shown.
            manager.updateGoodsToLive(goodsInfo, mainCount + 1, chooseId, 1, "1", liveId);
            ToastUtil.showSingleToast(activity, "商品加购成功");
            return true;
        }
        // Reached when no row exists even after the insert attempt. It returns false without any
        // toast.
        return false;
    }
}
