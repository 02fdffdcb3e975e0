package com.brisarex.gss.event;

/**
 * <p>
 * 描述：权限说明提示的显示与关闭（申请权限时显示，权限结果回来后 close 为 true 关闭）
 */
public class PermissionNoticeEvent {
    /**
     * true: hide the permission notice; false: show it.
     */
    private boolean isClose;

    public PermissionNoticeEvent(boolean close) {
        isClose = close;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
