package crm.guss.com.netcenter.Event;

/**
 * 网络请求回调：OK 收到服务器的答复（T 是答复的类型），Fail 请求失败，Complete 请求结束。
 */
public abstract class Response<T> {

    public abstract void OK(T t);

    public void Fail(Throwable throwable) {
    }

    public void Complete() {
    }
}
