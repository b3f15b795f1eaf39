/*
 * Models a company profile in three layers: top-level text fields with a list of strings, a
 * SectionsBean holding ten lists of id-and-label options, and a DataBean holding the filled-in
 * record split into state, introduction, info, industry and qualification parts. SectionBean is
 * the shared id-and-label type, held by the option lists, by the info choices and by each
 * qualification. Nothing in these classes links an option list to the choice made from it. Every
 * field is set and read on its own through plain accessors that store and return references
 * without copying or checking them.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//企业档案(archives; center/archives/saveIndustry)
public class Archives {

    /**
     * industry, introduce and info here are Strings, while DataBean has fields of the same names
     * typed as IndustryBean, IntroduceBean and InfoBean. The two sets are separate, so setting one
     * leaves the other unchanged.
     */
    private String industry;
    private String introduce;
    private String info;
    /**
     * Stored as the same list reference that was passed in, so later edits by the caller show
     * here; null until setPromain runs.
     */
    private List<String> promain;
    /**
     * Holds the option lists. It is null until set, so getSections().getType() throws
     * NullPointerException if nothing was supplied.
     */
    private SectionsBean sections;
    /**
     * Holds the filled-in record. A chain such as getData().getInfo() throws NullPointerException
     * when data was never set.
     */
    private DataBean data;

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<String> getPromain() {
        return promain;
    }

    public void setPromain(List<String> promain) {
        this.promain = promain;
    }

    public SectionsBean getSections() {
        return sections;
    }

    public void setSections(SectionsBean sections) {
        this.sections = sections;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole record reference at once; the previous DataBean is not merged into the
     * new one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One id-and-label pair, the smallest shared type. Its id is an int that reads 0 when unset,
     * so an absent choice and an id of 0 look alike.
     */
    public static class SectionBean {

        private int id;
        /**
         * section is the label text; nothing here prevents two SectionBean objects with the same
         * id but different labels.
         */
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

    /**
     * Ten parallel lists of SectionBean, one per category. Each list is independent, may be null,
     * and keeps whatever order its setter received.
     */
    public static class SectionsBean {

        /**
         * employee, research, output_value, capacity, tester, nature, area and type each have a
         * same-named single SectionBean field in InfoBean; qualifications and idcard have no such
         * field there.
         */
        private List<SectionBean> employee;
        private List<SectionBean> research;
        private List<SectionBean> output_value;
        private List<SectionBean> capacity;
        private List<SectionBean> tester;
        private List<SectionBean> nature;
        private List<SectionBean> area;
        private List<SectionBean> type;
        /**
         * The name here is plural, while DataBean's list of QualificationBean is the singular
         * qualification; the two are separate fields with different element types.
         */
        private List<SectionBean> qualifications;
        /**
         * idcard here is a list of SectionBean, whereas IndustryBean.idcard is a String, so the
         * shared name does not make them the same data.
         */
        private List<SectionBean> idcard;

        /**
         * Each getter returns the stored list itself, so adding to the returned list changes this
         * object's contents.
         */
        public List<SectionBean> getEmployee() {
            return employee;
        }

        public void setEmployee(List<SectionBean> employee) {
            this.employee = employee;
        }

        public List<SectionBean> getResearch() {
            return research;
        }

        public void setResearch(List<SectionBean> research) {
            this.research = research;
        }

        /**
         * Accessor names keep the underscore of output_value, so the property is getOutput_value,
         * not getOutputValue.
         */
        public List<SectionBean> getOutput_value() {
            return output_value;
        }

        public void setOutput_value(List<SectionBean> output_value) {
            this.output_value = output_value;
        }

        public List<SectionBean> getCapacity() {
            return capacity;
        }

        public void setCapacity(List<SectionBean> capacity) {
            this.capacity = capacity;
        }

        public List<SectionBean> getTester() {
            return tester;
        }

        public void setTester(List<SectionBean> tester) {
            this.tester = tester;
        }

        public List<SectionBean> getNature() {
            return nature;
        }

        public void setNature(List<SectionBean> nature) {
            this.nature = nature;
        }

        public List<SectionBean> getArea() {
            return area;
        }

        public void setArea(List<SectionBean> area) {
            this.area = area;
        }

        /**
         * getType here returns a list, while InfoBean.getType returns a single SectionBean, so the
         * same name yields a different type depending on the holder.
         */
        public List<SectionBean> getType() {
            return type;
        }

        public void setType(List<SectionBean> type) {
            this.type = type;
        }

        public List<SectionBean> getQualifications() {
            return qualifications;
        }

        public void setQualifications(List<SectionBean> qualifications) {
            this.qualifications = qualifications;
        }

        public List<SectionBean> getIdcard() {
            return idcard;
        }

        public void setIdcard(List<SectionBean> idcard) {
            this.idcard = idcard;
        }
    }

    /**
     * The filled-in record: five parts set independently, any of which may be null, with
     * qualification as the only list.
     */
    public static class DataBean {

        /**
         * Getters hand back the nested objects themselves, so modifying the returned StateBean
         * changes this record.
         */
        private StateBean state;
        private IntroduceBean introduce;
        /**
         * info and industry are separate objects; no field is copied between them, and replacing
         * one leaves the other as it was.
         */
        private InfoBean info;
        private IndustryBean industry;
        /**
         * Kept by reference; null until set, and it may also be set to an empty list.
         */
        private List<QualificationBean> qualification;

        public StateBean getState() {
            return state;
        }

        public void setState(StateBean state) {
            this.state = state;
        }

        public IntroduceBean getIntroduce() {
            return introduce;
        }

        public void setIntroduce(IntroduceBean introduce) {
            this.introduce = introduce;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public IndustryBean getIndustry() {
            return industry;
        }

        public void setIndustry(IndustryBean industry) {
            this.industry = industry;
        }

        public List<QualificationBean> getQualification() {
            return qualification;
        }

        public void setQualification(List<QualificationBean> qualification) {
            this.qualification = qualification;
        }

        /**
         * Holds a state and a reason as free text. No values are checked, so any string, including
         * null, is stored as given.
         */
        public static class StateBean {

            /**
             * Because DataBean.getState returns this bean, the text itself is read as
             * getState().getState().
             */
            private String state;
            private String reason;

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }

        /**
         * province and city are Strings here, not the int ids or SectionBean references used
         * elsewhere in this record.
         */
        public static class IntroduceBean {

            private String province;
            private String city;
            /**
             * logo is kept as text exactly as given; nothing here loads or checks it.
             */
            private String logo;
            private String name;
            private String introduce;
            /**
             * fulladdress is separate from province and city. Nothing combines them, so changing
             * city does not update fulladdress.
             */
            private String fulladdress;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getFulladdress() {
                return fulladdress;
            }

            public void setFulladdress(String fulladdress) {
                this.fulladdress = fulladdress;
            }
        }

        /**
         * Pairs eight category ids with eight SectionBean references for the same categories, plus
         * seven free-text fields.
         */
        public static class InfoBean {

            /**
             * These text fields keep values verbatim, even ones that look numeric.
             * export_proportion "35" comes back as the string "35" and needs Integer.parseInt to
             * become 35.
             */
            private String import_and_export;
            private String workshop;
            private String export_proportion;
            private String surplus_capacity;
            private String website;
            private String found_year;
            private String factory_address;
            /**
             * The eight *_id ints default to 0 and are independent of the SectionBean fields
             * below. Setting type_id to 3 does not change getType(), and getType().getId() may
             * hold a different number.
             */
            private int type_id;
            private int nature_id;
            private int employee_id;
            private int research_id;
            private int tester_id;
            private int output_value_id;
            private int capacity_id;
            private int area_id;
            /**
             * Each SectionBean field is null until set, so getType().getSection() throws
             * NullPointerException if only type_id was filled in.
             */
            private SectionBean type;
            private SectionBean nature;
            private SectionBean employee;
            private SectionBean research;
            private SectionBean tester;
            private SectionBean output_value;
            private SectionBean area;
            private SectionBean capacity;

            public String getImport_and_export() {
                return import_and_export;
            }

            public void setImport_and_export(String import_and_export) {
                this.import_and_export = import_and_export;
            }

            public String getWorkshop() {
                return workshop;
            }

            public void setWorkshop(String workshop) {
                this.workshop = workshop;
            }

            public String getExport_proportion() {
                return export_proportion;
            }

            public void setExport_proportion(String export_proportion) {
                this.export_proportion = export_proportion;
            }

            public String getSurplus_capacity() {
                return surplus_capacity;
            }

            public void setSurplus_capacity(String surplus_capacity) {
                this.surplus_capacity = surplus_capacity;
            }

            public String getWebsite() {
                return website;
            }

            public void setWebsite(String website) {
                this.website = website;
            }

            public String getFound_year() {
                return found_year;
            }

            public void setFound_year(String found_year) {
                this.found_year = found_year;
            }

            public String getFactory_address() {
                return factory_address;
            }

            public void setFactory_address(String factory_address) {
                this.factory_address = factory_address;
            }

            /**
             * Accessors mirror the snake_case names, so callers use getType_id and setType_id.
             */
            public int getType_id() {
                return type_id;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public int getNature_id() {
                return nature_id;
            }

            public void setNature_id(int nature_id) {
                this.nature_id = nature_id;
            }

            public int getEmployee_id() {
                return employee_id;
            }

            public void setEmployee_id(int employee_id) {
                this.employee_id = employee_id;
            }

            public int getResearch_id() {
                return research_id;
            }

            public void setResearch_id(int research_id) {
                this.research_id = research_id;
            }

            public int getTester_id() {
                return tester_id;
            }

            public void setTester_id(int tester_id) {
                this.tester_id = tester_id;
            }

            public int getOutput_value_id() {
                return output_value_id;
            }

            public void setOutput_value_id(int output_value_id) {
                this.output_value_id = output_value_id;
            }

            public int getCapacity_id() {
                return capacity_id;
            }

            public void setCapacity_id(int capacity_id) {
                this.capacity_id = capacity_id;
            }

            public int getArea_id() {
                return area_id;
            }

            public void setArea_id(int area_id) {
                this.area_id = area_id;
            }

            /**
             * Returns the stored SectionBean itself, so calling setSection on it alters this
             * record.
             */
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

            public SectionBean getArea() {
                return area;
            }

            public void setArea(SectionBean area) {
                this.area = area;
            }

            public SectionBean getCapacity() {
                return capacity;
            }

            public void setCapacity(SectionBean capacity) {
                this.capacity = capacity;
            }
        }

        /**
         * Holds twenty-five fields, all Strings except card_type.
         */
        public static class IndustryBean {

            /**
             * license_no and operating_period are plain text with no length or format check.
             */
            private String license_no;
            private String operating_period;
            /**
             * legalper and legalper_mobile are separate Strings, and the pair is not validated
             * together.
             */
            private String legalper;
            private String idcard;
            private String license_business;
            private String personal_documents;
            /**
             * card_type is the only int in this class. Since 0 is both its default and a value
             * that could be set, the two cannot be told apart.
             */
            private int card_type;
            private String bus;
            /**
             * id_f, id_b and their contact_ counterparts are plain Strings stored as given. The
             * pairs are not tied together, so setting one side leaves the other null.
             */
            private String id_f;
            private String id_b;
            private String legalper_mobile;
            private String power_attorney;
            /**
             * The contact group has its own fields apart from the legalper group, so the same
             * person entered in both is stored twice.
             */
            private String contact;
            private String contact_position;
            private String contact_idcard;
            private String enterpris_scale;
            /**
             * registered_capital is text, so a value such as "500.00" is not a number until it is
             * parsed; no unit or format is enforced here.
             */
            private String registered_capital;
            private String registered_address;
            private String scope_bus;
            /**
             * These are two independent country texts; nothing compares them or copies one into
             * the other.
             */
            private String corp_country;
            private String operate_country;
            private String contact_id_f;
            private String contact_id_b;
            /**
             * contact_date is stored as text with no format check and is returned exactly as set.
             */
            private String contact_date;
            /**
             * phone is a String, so leading zeros and a plus sign survive, which an int or long
             * field would drop.
             */
            private String phone;

            public String getLicense_no() {
                return license_no;
            }

            public void setLicense_no(String license_no) {
                this.license_no = license_no;
            }

            public String getOperating_period() {
                return operating_period;
            }

            public void setOperating_period(String operating_period) {
                this.operating_period = operating_period;
            }

            public String getLegalper() {
                return legalper;
            }

            public void setLegalper(String legalper) {
                this.legalper = legalper;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getLicense_business() {
                return license_business;
            }

            public void setLicense_business(String license_business) {
                this.license_business = license_business;
            }

            public String getPersonal_documents() {
                return personal_documents;
            }

            public void setPersonal_documents(String personal_documents) {
                this.personal_documents = personal_documents;
            }

            public int getCard_type() {
                return card_type;
            }

            public void setCard_type(int card_type) {
                this.card_type = card_type;
            }

            public String getBus() {
                return bus;
            }

            public void setBus(String bus) {
                this.bus = bus;
            }

            public String getId_f() {
                return id_f;
            }

            public void setId_f(String id_f) {
                this.id_f = id_f;
            }

            public String getId_b() {
                return id_b;
            }

            public void setId_b(String id_b) {
                this.id_b = id_b;
            }

            public String getLegalper_mobile() {
                return legalper_mobile;
            }

            public void setLegalper_mobile(String legalper_mobile) {
                this.legalper_mobile = legalper_mobile;
            }

            public String getPower_attorney() {
                return power_attorney;
            }

            public void setPower_attorney(String power_attorney) {
                this.power_attorney = power_attorney;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getContact_position() {
                return contact_position;
            }

            public void setContact_position(String contact_position) {
                this.contact_position = contact_position;
            }

            public String getContact_idcard() {
                return contact_idcard;
            }

            public void setContact_idcard(String contact_idcard) {
                this.contact_idcard = contact_idcard;
            }

            public String getEnterpris_scale() {
                return enterpris_scale;
            }

            public void setEnterpris_scale(String enterpris_scale) {
                this.enterpris_scale = enterpris_scale;
            }

            public String getRegistered_capital() {
                return registered_capital;
            }

            public void setRegistered_capital(String registered_capital) {
                this.registered_capital = registered_capital;
            }

            public String getRegistered_address() {
                return registered_address;
            }

            public void setRegistered_address(String registered_address) {
                this.registered_address = registered_address;
            }

            public String getScope_bus() {
                return scope_bus;
            }

            public void setScope_bus(String scope_bus) {
                this.scope_bus = scope_bus;
            }

            public String getCorp_country() {
                return corp_country;
            }

            public void setCorp_country(String corp_country) {
                this.corp_country = corp_country;
            }

            public String getOperate_country() {
                return operate_country;
            }

            public void setOperate_country(String operate_country) {
                this.operate_country = operate_country;
            }

            public String getContact_id_f() {
                return contact_id_f;
            }

            public void setContact_id_f(String contact_id_f) {
                this.contact_id_f = contact_id_f;
            }

            public String getContact_id_b() {
                return contact_id_b;
            }

            public void setContact_id_b(String contact_id_b) {
                this.contact_id_b = contact_id_b;
            }

            public String getContact_date() {
                return contact_date;
            }

            public void setContact_date(String contact_date) {
                this.contact_date = contact_date;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Links one qualification to its category twice, as the int section_id and as the
         * SectionBean section, and also holds a url and a validity text. The int and the object
         * are set separately and never reconciled here; section_id reads 0 when absent.
         */
        public static class QualificationBean {

            private int section_id;
            /**
             * url is null until set, so getUrl().getPath() throws NullPointerException before
             * setUrl runs.
             */
            private UrlBean url;
            /**
             * validity is text and is not compared to anything here.
             */
            private String validity;
            private SectionBean section;

            public int getSection_id() {
                return section_id;
            }

            public void setSection_id(int section_id) {
                this.section_id = section_id;
            }

            public UrlBean getUrl() {
                return url;
            }

            /**
             * Stores the given UrlBean reference; later changes to that object through the caller
             * also show here.
             */
            public void setUrl(UrlBean url) {
                this.url = url;
            }

            public String getValidity() {
                return validity;
            }

            public void setValidity(String validity) {
                this.validity = validity;
            }

            public SectionBean getSection() {
                return section;
            }

            public void setSection(SectionBean section) {
                this.section = section;
            }

            /**
             * UrlBean pairs a path with a name, both Strings. Because it is nested two levels
             * deep, outside code names it Archives.DataBean.QualificationBean.UrlBean.
             */
            public static class UrlBean {

                /**
                 * path and name are returned as stored; no joining or checking happens here.
                 */
                private String path;
                private String name;

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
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
