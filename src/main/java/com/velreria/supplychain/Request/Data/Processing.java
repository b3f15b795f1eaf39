/*
 * Maps the list of processing categories into ModelBean entries, each with a text id, a name, an
 * icon glyph entity and a local check flag that starts false.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//加工工艺类别
public class Processing {

    private List<ModelBean> model;

    public List<ModelBean> getModel() {
        return model;
    }

    public void setModel(List<ModelBean> model) {
        this.model = model;
    }

    public static class ModelBean {

        /**
         * The id is text, not an int, so ids must be compared with equals rather than ==.
         */
        private String id;
        private String project;
        //HTML entity of the icon font glyph
        private String icon;
        //local selection flag, not sent by the server
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        /**
         * Returned as raw entity text; shown directly, it appears as the entity itself rather than
         * the glyph.
         */
        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
