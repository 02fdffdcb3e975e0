/* Stand-in for the unserved library com.umeng.socialize (Umeng share SDK): the share targets the app offers. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
