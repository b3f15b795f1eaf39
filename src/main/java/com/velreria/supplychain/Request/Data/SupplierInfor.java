/*
 * Maps a supplier's profile reply into five parts: the company record in date, the collection
 * flag, the main projects, the qualifications with their files and validity, and the comments.
 * Many company attributes share SectionBean, which holds one text value, so each is read as
 * getX().getSection(). The qualifications reuse the same SectionBean for their kind and add a
 * validity text and a UrlBean holding a file path. Every nested level stays null when unset, so
 * chained getters need a check at each step.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//供应商档案
public class SupplierInfor {

    /**
     * Holds the company record described by DateBean; besides found_year it carries no time value.
     */
    private DateBean date;
    //0 未收藏, 1 已收藏
    private int collection;
    /**
     * Each entry wraps the project text one level down, in mainproject.project.
     */
    private List<ProjectBean> project;
    /**
     * A list of SectionIdBean records, each with a section, a validity and a file url.
     */
    private List<SectionIdBean> section_id;
    /**
     * A single CommentBean that wraps a list, not a list itself.
     */
    private CommentBean comment;

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    /**
     * Reads 0 when unset, because int fields default to 0; that is the same as the first listed
     * state, so a missing value cannot be told apart from it.
     */
    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public List<ProjectBean> getProject() {
        return project;
    }

    public void setProject(List<ProjectBean> project) {
        this.project = project;
    }

    public List<SectionIdBean> getSection_id() {
        return section_id;
    }

    public void setSection_id(List<SectionIdBean> section_id) {
        this.section_id = section_id;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    /**
     * The company record; its text fields are stored as sent, with no trimming or format checks.
     */
    public static class DateBean {

        private String name;
        private String logo;
        private String introduce;
        private String website;
        /**
         * address and fulladdress are two separate strings; nothing here derives one from the
         * other.
         */
        private String address;
        private String fulladdress;
        //"0" 无进出口
        private String import_and_export;
        /**
         * Text, kept apart from import_and_export; nothing here ties the proportion to that flag
         * or checks that it is numeric.
         */
        private String export_proportion;
        //yyyy-MM-dd
        private String found_year;
        /**
         * This and the next seven fields all use SectionBean, so each value is read as
         * getType().getSection() and so on, and any of them may be null.
         */
        private SectionBean type;
        private SectionBean nature;
        private SectionBean employee;
        private SectionBean research;
        private SectionBean tester;
        private SectionBean output_value;
        private SectionBean capacity;
        private SectionBean area;
        /**
         * This is this class's own nested UserBean, unrelated to
         * MyInquiryDate.DataBean.OfferBean.UserBean; it holds an avatar and a list of equipment
         * entries.
         */
        private UserBean user;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getFulladdress() {
            return fulladdress;
        }

        public void setFulladdress(String fulladdress) {
            this.fulladdress = fulladdress;
        }

        public String getImport_and_export() {
            return import_and_export;
        }

        public void setImport_and_export(String import_and_export) {
            this.import_and_export = import_and_export;
        }

        public String getExport_proportion() {
            return export_proportion;
        }

        public void setExport_proportion(String export_proportion) {
            this.export_proportion = export_proportion;
        }

        /**
         * Returns the full date text; the year alone is the first four characters of a yyyy-MM-dd
         * value, and substring(0, 4) throws on text shorter than that.
         */
        public String getFound_year() {
            return found_year;
        }

        public void setFound_year(String found_year) {
            this.found_year = found_year;
        }

        public SectionBean getType() {
            return type;
        }

        public void setType(SectionBean type) {
            this.type = type;
        }

        public SectionBean getNature() {
            return nature;
        }

        public void setNature(SectionBean nature) {
            this.nature = nature;
        }

        public SectionBean getEmployee() {
            return employee;
        }

        public void setEmployee(SectionBean employee) {
            this.employee = employee;
        }

        public SectionBean getResearch() {
            return research;
        }

        public void setResearch(SectionBean research) {
            this.research = research;
        }

        public SectionBean getTester() {
            return tester;
        }

        public void setTester(SectionBean tester) {
            this.tester = tester;
        }

        public SectionBean getOutput_value() {
            return output_value;
        }

        public void setOutput_value(SectionBean output_value) {
            this.output_value = output_value;
        }

        public SectionBean getCapacity() {
            return capacity;
        }

        public void setCapacity(SectionBean capacity) {
            this.capacity = capacity;
        }

        public SectionBean getArea() {
            return area;
        }

        public void setArea(SectionBean area) {
            this.area = area;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {

            private String avatar;
            /**
             * Each entry carries only a manufacturer name.
             */
            private List<ShowEquipmentBean> show_equipment;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public List<ShowEquipmentBean> getShow_equipment() {
                return show_equipment;
            }

            public void setShow_equipment(List<ShowEquipmentBean> show_equipment) {
                this.show_equipment = show_equipment;
            }

            public static class ShowEquipmentBean {

                private String manufacturer;

                public String getManufacturer() {
                    return manufacturer;
                }

                public void setManufacturer(String manufacturer) {
                    this.manufacturer = manufacturer;
                }
            }
        }
    }

    //一个选项的名称
    public static class SectionBean {

        /**
         * Shared by eight DateBean fields and by SectionIdBean, so renaming this field affects all
         * nine uses at once.
         */
        private String section;

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }
    }

    public static class ProjectBean {

        /**
         * Holds only one value, the project text.
         */
        private MainprojectBean mainproject;

        public MainprojectBean getMainproject() {
            return mainproject;
        }

        public void setMainproject(MainprojectBean mainproject) {
            this.mainproject = mainproject;
        }

        public static class MainprojectBean {

            private String project;

            public String getProject() {
                return project;
            }

            public void setProject(String project) {
                this.project = project;
            }
        }
    }

    //资质
    public static class SectionIdBean {

        /**
         * Reuses SectionBean, so the qualification's kind is read as getSection().getSection().
         */
        private SectionBean section;
        /**
         * Kept as text; an expiry check has to parse the server's format first.
         */
        private String validity;
        /**
         * A UrlBean object, not plain text; the file location is getUrl().getPath().
         */
        private UrlBean url;

        public SectionBean getSection() {
            return section;
        }

        public void setSection(SectionBean section) {
            this.section = section;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public UrlBean getUrl() {
            return url;
        }

        public void setUrl(UrlBean url) {
            this.url = url;
        }

        public static class UrlBean {

            private String path;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }

    public static class CommentBean {

        /**
         * Holds the listed comments; null until set, so check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String content;
            /**
             * Server text, left unparsed.
             */
            private String created_at;
            /**
             * Each comment has its own list of image strings, which may be null or empty, so guard
             * it before indexing.
             */
            private List<String> image;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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
        }
    }
}
