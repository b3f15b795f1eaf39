/*
 * Holds the detail of one offer on an inquiry: a message and id, the inquiry's own terms under
 * inquiry, two offer records of one shared shape under data and sheaves, and three lists of
 * material, part and equipment lines. UrlBean is the name-and-address pair used for every attached
 * file, so the standard, the quotation and each offer document are read the same way. Every nested
 * object and list may be null when its key is absent, so code reading them needs checks at each
 * level.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//供应商查看自己对某询盘的报价(center/release/finalquotation)
public class InquiryOfferShow {

    /**
     * msg and id are plain text; id is a String here although the list rows in Inquiry and
     * InquiryOffer use an int id, so matching them needs a conversion.
     */
    private String msg;
    private String id;
    private InquiryBean inquiry;
    private DataBean data;
    /**
     * sheaves uses the same DataBean as data, so both hold a price, day, remark, timestamps, an
     * again text and an offer file; either can be null on its own.
     */
    private DataBean sheaves;
    /**
     * The three line lists are independent of one another, and each may be null or empty without
     * the others being so.
     */
    private List<MaterialrequirementsBean> materialrequirements;
    private List<InquirypartBean> inquirypart;
    private List<OrderequipmentBean> orderequipment;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InquiryBean getInquiry() {
        return inquiry;
    }

    public void setInquiry(InquiryBean inquiry) {
        this.inquiry = inquiry;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getSheaves() {
        return sheaves;
    }

    public void setSheaves(DataBean sheaves) {
        this.sheaves = sheaves;
    }

    public List<MaterialrequirementsBean> getMaterialrequirements() {
        return materialrequirements;
    }

    public void setMaterialrequirements(List<MaterialrequirementsBean> materialrequirements) {
        this.materialrequirements = materialrequirements;
    }

    public List<InquirypartBean> getInquirypart() {
        return inquirypart;
    }

    public void setInquirypart(List<InquirypartBean> inquirypart) {
        this.inquirypart = inquirypart;
    }

    public List<OrderequipmentBean> getOrderequipment() {
        return orderequipment;
    }

    public void setOrderequipment(List<OrderequipmentBean> orderequipment) {
        this.orderequipment = orderequipment;
    }

    /**
     * UrlBean has the same two keys that FileUrl.toString writes, name and url, so a file
     * description in that shape fits here.
     */
    public static class UrlBean {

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

    public static class InquiryBean {

        private String title;
        /**
         * demand_state is the only int in InquiryBean and reads 0 when the key is absent;
         * created_at and end_time stay as raw text and are not parsed as times.
         */
        private int demand_state;
        private String created_at;
        private String end_time;
        private String remarks;
        private String supplementary;
        private RegionBean region;
        /**
         * technical_standard and quotation are single UrlBean objects, not lists, so only one file
         * of each kind fits here.
         */
        private UrlBean technical_standard;
        private UrlBean quotation;
        private List<AccreditationBean> accreditation;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getSupplementary() {
            return supplementary;
        }

        public void setSupplementary(String supplementary) {
            this.supplementary = supplementary;
        }

        public RegionBean getRegion() {
            return region;
        }

        public void setRegion(RegionBean region) {
            this.region = region;
        }

        public UrlBean getTechnical_standard() {
            return technical_standard;
        }

        public void setTechnical_standard(UrlBean technical_standard) {
            this.technical_standard = technical_standard;
        }

        public UrlBean getQuotation() {
            return quotation;
        }

        public void setQuotation(UrlBean quotation) {
            this.quotation = quotation;
        }

        public List<AccreditationBean> getAccreditation() {
            return accreditation;
        }

        public void setAccreditation(List<AccreditationBean> accreditation) {
            this.accreditation = accreditation;
        }

        /**
         * RegionBean and AccreditationBean each carry just one section string; the accreditation
         * list gives one entry per section text.
         */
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
    }

    public static class DataBean {

        /**
         * price and day are strings, so arithmetic or sorting on them needs parsing first, and a
         * blank or non-numeric value must be handled there.
         */
        private String price;
        private String day;
        private String remark;
        private String created_at;
        private String updated_at;
        /**
         * again is text, not a boolean; its values are not defined in this class.
         */
        private String again;
        /**
         * offer_url reuses UrlBean, so the offer document is read through getOffer_url().getName()
         * and getUrl(), after checking getOffer_url() for null.
         */
        private UrlBean offer_url;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getAgain() {
            return again;
        }

        public void setAgain(String again) {
            this.again = again;
        }

        public UrlBean getOffer_url() {
            return offer_url;
        }

        public void setOffer_url(UrlBean offer_url) {
            this.offer_url = offer_url;
        }
    }

    /**
     * MaterialrequirementsBean and InquirypartBean have the same three fields yet are distinct
     * classes, so a list of one cannot be assigned to a field of the other.
     */
    public static class MaterialrequirementsBean {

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

    /**
     * OrderequipmentBean names equipment by type and model instead of name and brand; it is a
     * separate class from InquiryShow.OrderequipmentBean despite the same fields.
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
}
