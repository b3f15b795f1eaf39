/*
 * Holds the full detail of one inquiry: the inquiry itself under data, a list of recommended
 * inquiries, equipment and part lists, and three loose values offer, count and day at the top.
 * DataBean gathers payment terms, drawing state, images, project, region, qualification sections,
 * production figures, materials, a quotation file and a user, each nested type holding only a few
 * keys. Every object and list member may be null when absent and every int reads 0, so a chain
 * such as getData().getUser().getAvatar() needs a check at each step.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//询盘详情(mould/obtaindetails; mould/obtaindetails/toke)
public class InquiryShow {

    /**
     * data is the only member carrying the user, quotation and materials, so a null here leaves
     * all of them unreachable.
     */
    private DataBean data;
    private List<RecommendationsBean> recommendations;
    private List<OrderequipmentBean> orderequipment;
    private List<InquirypartBean> inquirypart;
    /**
     * offer is text while count and day are ints; a missing count or day reads as 0, which looks
     * the same as a real 0.
     */
    private String offer;
    private int count;
    /**
     * This top-level day is an int but DataBean.day is a String, so the two cannot be compared
     * without converting one.
     */
    private int day;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<RecommendationsBean> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<RecommendationsBean> recommendations) {
        this.recommendations = recommendations;
    }

    public List<OrderequipmentBean> getOrderequipment() {
        return orderequipment;
    }

    public void setOrderequipment(List<OrderequipmentBean> orderequipment) {
        this.orderequipment = orderequipment;
    }

    public List<InquirypartBean> getInquirypart() {
        return inquirypart;
    }

    public void setInquirypart(List<InquirypartBean> inquirypart) {
        this.inquirypart = inquirypart;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public static class DataBean {

        private String no;
        private String title;
        private String created_at;
        private String day;
        /**
         * advance and balance are ints, defaulting to 0 when absent; this class does not check
         * that they form any total or fall in any range.
         */
        private int advance;
        private int balance;
        /**
         * account_period is a primitive boolean, so a missing key gives false and cannot be told
         * apart from an explicit false; its getter is isAccount_period, not getAccount_period.
         */
        private boolean account_period;
        /**
         * product_drawings_state is text, unlike the int state fields in the list rows, so it is
         * compared as a string.
         */
        private String product_drawings_state;
        /**
         * image holds address strings and can be null; project and region are nested objects read
         * through getProject().getProject() and getRegion().getSection().
         */
        private List<String> image;
        private ProjectBean project;
        private RegionBean region;
        /**
         * output_value, employee and company_type are typed Object, so they hold whatever value
         * was put there; a reader must check the runtime type before casting, and a wrong cast
         * throws ClassCastException.
         */
        private Object output_value;
        private Object employee;
        private Object company_type;
        /**
         * accreditation is a list of single-section entries; null and empty both mean none were
         * given, but only null throws when iterated.
         */
        private List<AccreditationBean> accreditation;
        /**
         * make_num is an int with 0 for missing, while mould_life and yield are text and stay null
         * when missing.
         */
        private int make_num;
        private String mould_life;
        private String technology;
        private String product_demand;
        private String yield;
        private String remarks;
        private List<MaterialBean> material;
        /**
         * quotation is a single name-and-address pair with the same two keys as UrlBean in
         * InquiryOfferShow, yet it is a separate class.
         */
        private QuotationBean quotation;
        private UserBean user;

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

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getAdvance() {
            return advance;
        }

        public void setAdvance(int advance) {
            this.advance = advance;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public boolean isAccount_period() {
            return account_period;
        }

        public void setAccount_period(boolean account_period) {
            this.account_period = account_period;
        }

        public String getProduct_drawings_state() {
            return product_drawings_state;
        }

        public void setProduct_drawings_state(String product_drawings_state) {
            this.product_drawings_state = product_drawings_state;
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

        public RegionBean getRegion() {
            return region;
        }

        public void setRegion(RegionBean region) {
            this.region = region;
        }

        public Object getOutput_value() {
            return output_value;
        }

        public void setOutput_value(Object output_value) {
            this.output_value = output_value;
        }

        public Object getEmployee() {
            return employee;
        }

        public void setEmployee(Object employee) {
            this.employee = employee;
        }

        public Object getCompany_type() {
            return company_type;
        }

        public void setCompany_type(Object company_type) {
            this.company_type = company_type;
        }

        public List<AccreditationBean> getAccreditation() {
            return accreditation;
        }

        public void setAccreditation(List<AccreditationBean> accreditation) {
            this.accreditation = accreditation;
        }

        public int getMake_num() {
            return make_num;
        }

        public void setMake_num(int make_num) {
            this.make_num = make_num;
        }

        public String getMould_life() {
            return mould_life;
        }

        public void setMould_life(String mould_life) {
            this.mould_life = mould_life;
        }

        public String getTechnology() {
            return technology;
        }

        public void setTechnology(String technology) {
            this.technology = technology;
        }

        public String getProduct_demand() {
            return product_demand;
        }

        public void setProduct_demand(String product_demand) {
            this.product_demand = product_demand;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public List<MaterialBean> getMaterial() {
            return material;
        }

        public void setMaterial(List<MaterialBean> material) {
            this.material = material;
        }

        public QuotationBean getQuotation() {
            return quotation;
        }

        public void setQuotation(QuotationBean quotation) {
            this.quotation = quotation;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * ProjectBean, RegionBean and AccreditationBean each wrap one string and are distinct from
         * the same-named classes in Inquiry and InquiryOfferShow, so objects cannot move between
         * them.
         */
        public static class ProjectBean {

            private String project;

            public String getProject() {
                return project;
            }

            public void setProject(String project) {
                this.project = project;
            }
        }

        public static class RegionBean {

            private String section;

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }
        }

        public static class AccreditationBean {

            private String section;

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }
        }

        /**
         * MaterialBean keeps the name, brand and remarks triple; an inquiry with no materials may
         * give null rather than an empty list.
         */
        public static class MaterialBean {

            private String name;
            private String brand;
            private String remarks;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }

        public static class QuotationBean {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * UserBean carries only a display name and an avatar address; both are null when the reply
         * leaves them out.
         */
        public static class UserBean {

            private String user_name;
            private String avatar;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }

    /**
     * RecommendationsBean is a short row with id, title, creation time and images, fewer fields
     * than a full DataBean; a missing id reads 0, which a row whose real id is 0 could not be told
     * apart from.
     */
    public static class RecommendationsBean {

        private int id;
        private String title;
        private String created_at;
        /**
         * image lists address strings; it may be null for a row without pictures.
         */
        private List<String> image;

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

    /**
     * OrderequipmentBean and InquirypartBean repeat the shapes of the same-named classes in
     * InquiryOfferShow but are distinct classes, so lists from one cannot be assigned to the
     * other's fields.
     */
    public static class OrderequipmentBean {

        private String type_name;
        private String model_name;
        private String remarks;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }

    public static class InquirypartBean {

        private String name;
        private String brand;
        private String remarks;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
