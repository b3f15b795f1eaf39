/*
 * Holds one page of an inquiry list: the outer data wraps a second data holding the list of
 * DataBean rows, each with number, title, technology, day text, demand state, creation time, image
 * addresses and a project name nested one level deeper. A row is reached as
 * getData().getData().get(i). Either wrapper or the list can be null when its key is missing, so
 * each step needs a check.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//询盘列表(inquiry/type, 分页)
public class Inquiry {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * An empty list and a null list both mean no rows, but only the null one throws when
         * iterated.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private int id;
            private String no;
            private String title;
            private String technology;
            private String day;
            /**
             * demand_state is an int, so a reply without it reads as 0, the same as an explicit 0;
             * the meaning of each value is not defined in this class.
             */
            private int demand_state;
            private String created_at;
            /**
             * image holds address strings only; a row with no pictures may give null rather than
             * an empty list.
             */
            private List<String> image;
            private ProjectBean project;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNo() {
                return no;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTechnology() {
                return technology;
            }

            public void setTechnology(String technology) {
                this.technology = technology;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public int getDemand_state() {
                return demand_state;
            }

            public void setDemand_state(int demand_state) {
                this.demand_state = demand_state;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public List<String> getImage() {
                return image;
            }

            public void setImage(List<String> image) {
                this.image = image;
            }

            public ProjectBean getProject() {
                return project;
            }

            public void setProject(ProjectBean project) {
                this.project = project;
            }

            public static class ProjectBean {

                private String project;

                public String getProject() {
                    return project;
                }

                public void setProject(String project) {
                    this.project = project;
                }
            }
        }
    }
}
