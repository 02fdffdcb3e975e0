/*
 * Wraps a paged response. The items sit two levels down, under Data and then Page, next to the
 * status code and message.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表：data.page.list 是这一页。
 */
public class ResultsListToPage<T> implements Serializable {
    private String statusCode;
    private String statusStr;
    /**
     * Getting the items takes getData().getPage().getList(). Each step stays null if its level was
     * never set, so check each one before the next.
     */
    private Data<T> data;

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

    public Data<T> getData() {
        return data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }

    /**
     * Being static, this nested class declares its own T. The outer field ties the two together by
     * being typed Data<T>.
     */
    public static class Data<T> implements Serializable {
        private Page<T> page;

        public Page<T> getPage() {
            return page;
        }

        public void setPage(Page<T> page) {
            this.page = page;
        }
    }

    /**
     * Holds only the item list; no page number or total is kept at this level.
     */
    public static class Page<T> implements Serializable {
        private List<T> list;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
