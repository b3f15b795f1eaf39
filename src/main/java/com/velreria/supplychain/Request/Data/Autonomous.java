/*
 * Models provinces, each with an id, a name and a list of cities. The shape matches Address, but
 * the types are separate, so values of one cannot be assigned to the other.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//省份及其城市(provinces/cities/autonomous)
public class Autonomous {

    /**
     * The list field is called date and its getter is getDate; accessor names follow field names
     * exactly, including app_city.
     */
    private List<DateBean> date;

    public List<DateBean> getDate() {
        return date;
    }

    public void setDate(List<DateBean> date) {
        this.date = date;
    }

    public static class DateBean {

        private int id;
        private String name;
        /**
         * Stored by reference with no copy or null check; null until setApp_city runs.
         */
        private List<AppCityBean> app_city;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AppCityBean> getApp_city() {
            return app_city;
        }

        public void setApp_city(List<AppCityBean> app_city) {
            this.app_city = app_city;
        }

        /**
         * Each city holds only a name and an id, which reads 0 until set.
         */
        public static class AppCityBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
