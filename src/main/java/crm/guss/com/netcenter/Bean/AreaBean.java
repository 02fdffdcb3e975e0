/*
 * Holds the province-city-county tree as three levels of nested Serializable classes. The top
 * object carries a status code, status text and the province list; each province holds its cities,
 * and each city holds its counties. Every level is a plain getter/setter holder with no logic, and
 * any list is null until set.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区数据（get_pcc），接口直接返回本对象，不经 ResultsData 包装。
 */
public class AreaBean implements Serializable {

    /**
     * Status values are strings, so checks against them are string comparisons.
     */
    private String statusCode;
    private String statusStr;
    private List<DataEntity> data; // 省份列表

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
     * 省
     */
    public static class DataEntity implements Serializable {

        /**
         * Province code and display name.
         */
        private String code;
        private String name;
        private List<CitiesEntity> cities; // 市列表

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CitiesEntity> getCities() {
            return cities;
        }

        public void setCities(List<CitiesEntity> cities) {
            this.cities = cities;
        }

        /**
         * 市
         */
        public static class CitiesEntity implements Serializable {

            private String code;
            private String name;
            /**
             * The county list is stored under the name cities, like the province's city list.
             */
            private List<CountyEntity> cities; // 区县列表

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the counties of this city, despite the name.
             */
            public List<CountyEntity> getCities() {
                return cities;
            }

            public void setCities(List<CountyEntity> cities) {
                this.cities = cities;
            }

            /**
             * 区县
             */
            public static class CountyEntity implements Serializable {

                /**
                 * Leaf of the tree: only a code and a name, with no further list.
                 */
                private String code;
                private String name;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
