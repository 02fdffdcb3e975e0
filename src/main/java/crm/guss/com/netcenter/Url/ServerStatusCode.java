/*
 * Holds six-digit status codes as String constants, with each meaning given in its trailing note.
 * Because the codes are strings, a match needs equals rather than ==, and the string "100000"
 * never equals the number 100000. The codes cluster by prefix: 1001xx and 1002xx cover parameters,
 * network and illegal operations, 1003xx login, 1004xx user existence, 1005xx input and goods,
 * 1006xx addresses and data, 1008xx deletion prompts, and 1009xx orders.
 */
package crm.guss.com.netcenter.Url;

/**
 * 服务器状态码
 **/
public class ServerStatusCode {
    /**
     * Only this code has a plain success note. A few others, such as 100511, 100517 and 100617,
     * note successful outcomes of specific actions.
     */
    public static final String code_100000 = "100000";//成功
    public static final String code_100100 = "100100";//参数错误
    public static final String code_100101 = "100101";//网络连接异常
    public static final String code_100200 = "100200";//非法操作
    /**
     * 100100 and 100201 both note parameter errors yet are distinct codes, so a check for one
     * misses the other.
     */
    public static final String code_100201 = "100201";//参数有误
    public static final String code_100300 = "100300";//登录错误
    public static final String code_100302 = "100302";//密码错误
    public static final String code_100400 = "100400";//用户已存在
    public static final String code_100401 = "100401";//用户不存在
    public static final String code_100500 = "100500";//手机号格式错误
    public static final String code_100501 = "100501";//手机号码不存在
    public static final String code_100502 = "100502";//各输入框不能为空
    public static final String code_100503 = "100503";//密码字母大小写加数字,且长度不能小于8位
    public static final String code_100504 = "100504";//两次密码输入不一致
    public static final String code_100508 = "100508";//请选择商品价格
    public static final String code_100509 = "100509";//至少要选择一件商品
    public static final String code_100511 = "100511";//商品更新成功
    public static final String code_100517 = "100517";//获取商品成功
    public static final String code_100612 = "100612";//无地址
    public static final String code_100616 = "100616";//没有数据
    public static final String code_100617 = "100617";//设置默认地址成功
    public static final String code_100623 = "100623";//已是默认地址
    public static final String code_100624 = "100624";//设置默认地址失败
    public static final String code_100625 = "100625";//有数据可刷新
    public static final String code_100801 = "100801";//请删除优惠券
    public static final String code_100802 = "100802";//请删除地址
    public static final String code_100805 = "100805";//请删除商品规格
    /**
     * 100902 and 100905 both ask for a refresh before trying again.
     */
    public static final String code_100902 = "100902";//提交订单太快，刷新一下再试
    public static final String code_100903 = "100903";//该单已失效(只允许收货地址部分修改)
    public static final String code_100904 = "100904";//该订单已付款
    public static final String code_100905 = "100905";//订单状态已更改，请刷新再试!
    public static final String code_100907 = "100907";//金额不一致
    public static final String code_100953 = "100953";//仓库订单回传跟新成功
    public static final String code_100955 = "100955";//没有查询到订单
    public static final String code_100956 = "100956";//对应订单不属于本人
    public static final String code_120000 = "120000";
    public static final String code_300001 = "300001";//查询失败

}
