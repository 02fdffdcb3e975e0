/*
 * Holds one paged list answer. statusCode and statusStr carry the status that comes with it, and
 * the nested DataBean carries the page itself: its objects, typed by T, and an isLast flag telling
 * whether more pages follow.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表：data 里 objects 是这一页，isLast 表示已是最后一页。
 */
public class ResultsListToPagination<T> implements Serializable {
    private String statusCode;
    private String statusStr;
    private DataBean<T> data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public DataBean<T> getData() {
        return data;
    }

    public void setData(DataBean<T> data) {
        this.data = data;
    }

    public static class DataBean<T> implements Serializable {
        /**
         * The accessors are named isIsLast and setIsLast rather than isLast, so JavaBeans
         * introspection sees a property called isLast.
         */
        private boolean isLast;
        private List<T> objects;

        public boolean isIsLast() {
            return isLast;
        }

        public void setIsLast(boolean isLast) {
            this.isLast = isLast;
        }

        public List<T> getObjects() {
            return objects;
        }

        public void setObjects(List<T> objects) {
            this.objects = objects;
        }
    }
}
