/*
 * Models the street list answer as a tree. The top level carries its own status pair, each street
 * entry carries a name, a code and its roads, and each road carries a name and a code. Nothing
 * here validates, sorts or deduplicates the entries, so the lists stay exactly as they were set.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GetStreet. It is not wrapped in ResultsData, so it carries statusCode and
 * statusStr itself; data lists the streets of the requested area.
 */
public class StreetBean implements Serializable {

    private String statusCode;
    private String statusStr;
    /**
     * Stays null until setData runs, so a reader must check it before iterating the streets.
     */
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One street with its roads. Callers use instances as HashMap keys by identity.
     */
    public static class DataEntity implements Serializable {

        private String name;
        private String code;
        /**
         * Roads of this street; like data, this stays null until its setter runs.
         */
        private List<RoadListEntity> roadList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<RoadListEntity> getRoadList() {
            return roadList;
        }

        public void setRoadList(List<RoadListEntity> roadList) {
            this.roadList = roadList;
        }

        /**
         * Leaf of the tree: a road has no further children, only a name and a code, both plain
         * text.
         */
        public static class RoadListEntity implements Serializable {

            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
