/*
 * Holds the option lists a demand form is built from: project models, a section bundle of market,
 * output-value, employee, type and qualification choices, and equipment types with their models.
 * Each option pairs an int id with a display string, and EqptmodelBean also carries an
 * eqpt_type_id next to its own id. MaterialBean is a plain brand, name and remarks holder
 * alongside them. Any of the lists can be null or empty when it is not filled.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//发布需求表所需的选项(center/archives/obtain)
public class Demand {

    private List<ModelBean> model;
    /**
     * A single object, unlike the other three fields, which are lists.
     */
    private SectionBean section;
    private List<EqpttypeBean> eqpttype;
    private List<EqptmodelBean> eqptmodel;

    public List<ModelBean> getModel() {
        return model;
    }

    public void setModel(List<ModelBean> model) {
        this.model = model;
    }

    public SectionBean getSection() {
        return section;
    }

    public void setSection(SectionBean section) {
        this.section = section;
    }

    public List<EqpttypeBean> getEqpttype() {
        return eqpttype;
    }

    public void setEqpttype(List<EqpttypeBean> eqpttype) {
        this.eqpttype = eqpttype;
    }

    public List<EqptmodelBean> getEqptmodel() {
        return eqptmodel;
    }

    public void setEqptmodel(List<EqptmodelBean> eqptmodel) {
        this.eqptmodel = eqptmodel;
    }

    public static class ModelBean {

        /**
         * The int id identifies a choice and project is its label; a missing id reads 0.
         */
        private int id;
        private String project;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }
    }

    public static class SectionBean {

        /**
         * market, output_value, employee and type all use ItemBean, an id and a label; only
         * qualifications has a separate type with a check flag.
         */
        private List<ItemBean> market;
        private List<ItemBean> output_value;
        private List<ItemBean> employee;
        private List<ItemBean> type;
        private List<QualificationsBean> qualifications;

        public List<ItemBean> getMarket() {
            return market;
        }

        public void setMarket(List<ItemBean> market) {
            this.market = market;
        }

        public List<ItemBean> getOutput_value() {
            return output_value;
        }

        public void setOutput_value(List<ItemBean> output_value) {
            this.output_value = output_value;
        }

        public List<ItemBean> getEmployee() {
            return employee;
        }

        public void setEmployee(List<ItemBean> employee) {
            this.employee = employee;
        }

        public List<ItemBean> getType() {
            return type;
        }

        public void setType(List<ItemBean> type) {
            this.type = type;
        }

        public List<QualificationsBean> getQualifications() {
            return qualifications;
        }

        public void setQualifications(List<QualificationsBean> qualifications) {
            this.qualifications = qualifications;
        }

        /**
         * Shared by four lists, so a change to its fields changes all four.
         */
        public static class ItemBean {

            private int id;
            private String section;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }
        }

        public static class QualificationsBean {

            private int id;
            private String section;
            /**
             * Defaults to false when unset; the getter is named getCheck, not isCheck, so code
             * looking for the is-prefix form will not find it.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public boolean getCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }

    public static class EqpttypeBean {

        private int id;
        /**
         * eqpt_type_name has a getter but no setter, so code can read the label but not change it.
         */
        private String eqpt_type_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEqpt_type_name() {
            return eqpt_type_name;
        }
    }

    public static class EqptmodelBean {

        private int id;
        /**
         * Kept next to the model's own id; as a primitive it reads 0 when never set.
         */
        private int eqpt_type_id;
        private String eqpt_model_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getEqpt_type_id() {
            return eqpt_type_id;
        }

        public void setEqpt_type_id(int eqpt_type_id) {
            this.eqpt_type_id = eqpt_type_id;
        }

        public String getEqpt_model_name() {
            return eqpt_model_name;
        }

        public void setEqpt_model_name(String eqpt_model_name) {
            this.eqpt_model_name = eqpt_model_name;
        }
    }

    /**
     * Same three strings as DeamandMaterial, but with only the default constructor and no
     * toString, so it does not produce the JSON row form.
     */
    public static class MaterialBean {

        private String brand;
        private String name;
        private String remarks;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
