/* Stand-in for the unserved library com.tencent.imsdk (Tencent IM SDK v2), whose cloud cannot be reached here: result of an IM call that returns no value. */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
