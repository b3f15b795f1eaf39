/*
 * Holds a list of goods entries, each with an id, two titles, a project wrapped one level down, a
 * creation time and an inquiry count kept as text. Every field is stored as given: object and list
 * fields start null and ints start at 0.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//首页找货列表
public class Mould {

    /**
     * Returned by reference; may be null or empty before it is set.
     */
    private List<MouldBean> mould;

    public List<MouldBean> getMould() {
        return mould;
    }

    public void setMould(List<MouldBean> mould) {
        this.mould = mould;
    }

    public static class MouldBean {

        private int id;
        private String title;
        /**
         * Separate from title; nothing here derives one from the other.
         */
        private String nav_title;
        /**
         * Reached as getProject().getProject(); this ProjectBean is a distinct type from
         * LnquiryShow's, so the two cannot be assigned to each other.
         */
        private ProjectBean project;
        private String created_at;
        //null when nobody has inquired yet
        private String inquiry_number;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNav_title() {
            return nav_title;
        }

        public void setNav_title(String nav_title) {
            this.nav_title = nav_title;
        }

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        /**
         * A String can hold null where an int would read 0, so an absent count stays distinct from
         * zero; showing it as a number requires parsing and a null check.
         */
        public String getInquiry_number() {
            return inquiry_number;
        }

        public void setInquiry_number(String inquiry_number) {
            this.inquiry_number = inquiry_number;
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
