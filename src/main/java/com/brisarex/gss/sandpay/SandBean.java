/*
 * Holds the parsed result of the order-creation calls: a wrapper whose only field is data, and
 * DataBean, which holds the cashier parameters as strings. Both types are Serializable, so they
 * can be put into an Intent or Bundle.
 */
package com.brisarex.gss.sandpay;

import java.io.Serializable;

/**
 * create_sand_meta_ali / create_sand_yl_meta_wx response, parsed from the whole result JSON.
 */
public class SandBean implements Serializable {

    /**
     * Null when the response has no data object; callers reach the cashier parameters through
     * getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Sand cashier parameters. Field names are the JSON keys, which are also the keys the
     * callers put into the cashier JSON. expire_time and goods_name may be empty.
     */
    public static class DataBean implements Serializable {

        /**
         * Each field is named exactly as its JSON key, so parsing by field name fills it. Renaming
         * a field leaves that field null after parsing.
         */
        private String version;
        private String sign_type;
        private String mer_no;
        private String mer_key;
        private String mer_order_no;
        private String create_time;
        /**
         * When this is empty, SandUtils.getOrderExpireTime(create_time) gives a value 24 hours
         * after create_time, in the same format.
         */
        private String expire_time;
        /**
         * Kept as the text from the response; nothing here parses or checks it as a number.
         */
        private String order_amt;
        private String notify_url;
        private String return_url;
        private String create_ip;
        private String goods_name;
        private String store_id;
        private String product_code;
        private String clear_cycle;
        private String pay_extra;
        private String accsplit_flag;
        /**
         * Stored as received; this class neither computes nor checks it.
         */
        private String sign;

        /**
         * The getters return the parsed values as they are, with null for any key the response
         * lacked, and the setters only store.
         */
        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getSign_type() {
            return sign_type;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        public String getMer_no() {
            return mer_no;
        }

        public void setMer_no(String mer_no) {
            this.mer_no = mer_no;
        }

        public String getMer_key() {
            return mer_key;
        }

        public void setMer_key(String mer_key) {
            this.mer_key = mer_key;
        }

        public String getMer_order_no() {
            return mer_order_no;
        }

        public void setMer_order_no(String mer_order_no) {
            this.mer_order_no = mer_order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getOrder_amt() {
            return order_amt;
        }

        public void setOrder_amt(String order_amt) {
            this.order_amt = order_amt;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }

        public String getReturn_url() {
            return return_url;
        }

        public void setReturn_url(String return_url) {
            this.return_url = return_url;
        }

        public String getCreate_ip() {
            return create_ip;
        }

        public void setCreate_ip(String create_ip) {
            this.create_ip = create_ip;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public String getClear_cycle() {
            return clear_cycle;
        }

        public void setClear_cycle(String clear_cycle) {
            this.clear_cycle = clear_cycle;
        }

        public String getPay_extra() {
            return pay_extra;
        }

        public void setPay_extra(String pay_extra) {
            this.pay_extra = pay_extra;
        }

        public String getAccsplit_flag() {
            return accsplit_flag;
        }

        public void setAccsplit_flag(String accsplit_flag) {
            this.accsplit_flag = accsplit_flag;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
