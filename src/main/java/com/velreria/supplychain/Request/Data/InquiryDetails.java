/*
 * Holds one inquiry response as a tree of plain mutable objects: a top-level message and state
 * string, plus two nested records, a BardBean and a DataBean, that repeat most of the same inquiry
 * fields. Every method here only stores or returns a value. None of them validates, converts,
 * copies or keeps fields in step, so whatever fills the tree decides what each field holds.
 * DataBean carries every field BardBean has and adds nested project, region, choice, material,
 * equipment and part objects. No setter has to be called before another, and parts never set read
 * as null, 0 or false.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

/**
 * Root of the tree. It declares no constructor, so a new instance starts with msg, bard, data and
 * state all null, and each getter returns null until its setter runs. No field is volatile and no
 * method is synchronized, so an instance shared between threads needs coordination by the caller.
 */
public class InquiryDetails {

    /**
     * Text kept exactly as set; nothing here reads it or ties it to state.
     */
    private String msg;
    /**
     * Nested record of type BardBean. It is independent of data, so setting one never fills or
     * clears the other, and both can be null at the same time.
     */
    private BardBean bard;
    /**
     * The richer of the two nested records. Nothing here guarantees it is set, so callers reading
     * inquiry details through getData must check for null first.
     */
    private DataBean data;
    /**
     * The top-level state is a String, while BardBean and DataBean each have their own state field
     * typed Object. The three are separate values and are never compared or synced here.
     */
    private String state;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is; passing null clears the record, and later getData calls
     * return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the stored BardBean itself, not a copy, so changes made through the returned object
     * show up in this InquiryDetails too.
     */
    public BardBean getBard() {
        return bard;
    }

    public void setBard(BardBean bard) {
        this.bard = bard;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing InquiryDetails and can be
     * created on its own. It mirrors most DataBean fields but uses its own X-suffixed nested types
     * for technical_standard, quotation and accreditation. Values therefore cannot be assigned
     * between the two records without building new objects of the other type.
     */
    public static class BardBean {

        /**
         * Primitive int, so an unset id reads as 0. For example, a BardBean built with new and
         * never given an id returns 0 from getId, which cannot be told apart from a real id of 0.
         */
        private int id;
        private int demand_state;
        private String nav_title;
        private int user_id;
        private String end_time;
        /**
         * updated_at, created_at and end_time are Strings with no date parsing here. Ordering or
         * date arithmetic needs the caller to parse them, and null means the value was never set.
         */
        private String updated_at;
        private String created_at;
        private String title;
        /**
         * TechnicalStandardBeanX declares no fields, so this reference only shows whether an
         * object is present or null.
         */
        private TechnicalStandardBeanX technical_standard;
        private QuotationBeanX quotation;
        private int offer_state;
        /**
         * Kept as text rather than a number. Any arithmetic or comparison needs parsing by the
         * caller, which must itself handle null and text that is not numeric.
         */
        private String price;
        /**
         * Also text, not an int, so the same parsing duty falls on the caller as for price.
         */
        private String day;
        /**
         * A plain number with no object behind it in this record. Unlike DataBean, BardBean has no
         * project field to resolve it against.
         */
        private int main_project_id;
        private String agreement;
        private String technology;
        /**
         * Primitive boolean, so a record that never set it reports false from isIs_supplier.
         */
        private boolean is_supplier;
        private String browse;
        /**
         * Held as one String, not a List, so any splitting into separate entries is up to the
         * caller.
         */
        private String supplier_list;
        /**
         * Typed Object, like several other fields here, so a value of any type can be stored.
         * Readers must test with instanceof before casting, and null is possible.
         */
        private Object quotation_id;
        private Object content;
        private Object state;
        private Object supplementary;
        private String remarks;
        private Object currency;
        /**
         * The int region id. BardBean has no region object, so this number is the only region
         * information it carries, and it reads 0 when unset.
         */
        private int region_id;
        private Object company_type_id;
        private Object employee_id;
        /**
         * Primitive boolean defaulting to false; bidding and is_supplier behave the same way.
         */
        private boolean account_period;
        private Object output_value_id;
        private String step;
        private boolean bidding;
        private Object final_time;
        /**
         * Primitive int defaulting to 0, while the nearby final_time is typed Object, so readers
         * handle the two differently.
         */
        private int final_number;
        private Object cancel_reason;
        private Object inquiry_number;
        private Object inquiry_order_offer_id;
        /**
         * A String, so leading zeros or letters in the value are kept as set.
         */
        private String no;
        /**
         * advance and balance are plain ints. No range limits or overflow checks apply, and no
         * relation between the two is enforced here.
         */
        private int advance;
        private int balance;
        private Object eqpt_type_id;
        private Object eqpt_model_id;
        private Object prescreen;
        private Object is_platform;
        private int make_num;
        /**
         * sheaves_sum is an int that nothing here computes from sheaves_result, which is a
         * separate Object.
         */
        private int sheaves_sum;
        private Object sheaves_result;
        /**
         * A list of AccreditationBeanX entries that may be null. The class never copies it, so the
         * caller's list object is the one stored and later returned.
         */
        private List<AccreditationBeanX> accreditation;
        private List<String> image;
        /**
         * A list of Integer ids kept apart from accreditation, and setting either list leaves the
         * other unchanged. For example, accreditation_id could hold [3, 5] while accreditation
         * holds a single entry with id 7. The elements are boxed, so a null element is possible,
         * and unboxing it throws NullPointerException.
         */
        private List<Integer> accreditation_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDemand_state() {
            return demand_state;
        }

        public void setDemand_state(int demand_state) {
            this.demand_state = demand_state;
        }

        public String getNav_title() {
            return nav_title;
        }

        public void setNav_title(String nav_title) {
            this.nav_title = nav_title;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public TechnicalStandardBeanX getTechnical_standard() {
            return technical_standard;
        }

        public void setTechnical_standard(TechnicalStandardBeanX technical_standard) {
            this.technical_standard = technical_standard;
        }

        public QuotationBeanX getQuotation() {
            return quotation;
        }

        public void setQuotation(QuotationBeanX quotation) {
            this.quotation = quotation;
        }

        public int getOffer_state() {
            return offer_state;
        }

        public void setOffer_state(int offer_state) {
            this.offer_state = offer_state;
        }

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

        public int getMain_project_id() {
            return main_project_id;
        }

        public void setMain_project_id(int main_project_id) {
            this.main_project_id = main_project_id;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public String getTechnology() {
            return technology;
        }

        public void setTechnology(String technology) {
            this.technology = technology;
        }

        /**
         * Named isIs_supplier because the field already starts with is_. Bean introspection
         * derives the property name is_supplier from it, so renaming this getter changes that
         * property name.
         */
        public boolean isIs_supplier() {
            return is_supplier;
        }

        public void setIs_supplier(boolean is_supplier) {
            this.is_supplier = is_supplier;
        }

        public String getBrowse() {
            return browse;
        }

        public void setBrowse(String browse) {
            this.browse = browse;
        }

        public String getSupplier_list() {
            return supplier_list;
        }

        public void setSupplier_list(String supplier_list) {
            this.supplier_list = supplier_list;
        }

        public Object getQuotation_id() {
            return quotation_id;
        }

        public void setQuotation_id(Object quotation_id) {
            this.quotation_id = quotation_id;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        /**
         * Returns Object, unlike InquiryDetails.getState, which returns String, so code that moves
         * a value between the two must convert it.
         */
        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public Object getSupplementary() {
            return supplementary;
        }

        public void setSupplementary(Object supplementary) {
            this.supplementary = supplementary;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Object getCurrency() {
            return currency;
        }

        public void setCurrency(Object currency) {
            this.currency = currency;
        }

        public int getRegion_id() {
            return region_id;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        public Object getCompany_type_id() {
            return company_type_id;
        }

        public void setCompany_type_id(Object company_type_id) {
            this.company_type_id = company_type_id;
        }

        public Object getEmployee_id() {
            return employee_id;
        }

        public void setEmployee_id(Object employee_id) {
            this.employee_id = employee_id;
        }

        public boolean isAccount_period() {
            return account_period;
        }

        public void setAccount_period(boolean account_period) {
            this.account_period = account_period;
        }

        public Object getOutput_value_id() {
            return output_value_id;
        }

        public void setOutput_value_id(Object output_value_id) {
            this.output_value_id = output_value_id;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public boolean isBidding() {
            return bidding;
        }

        public void setBidding(boolean bidding) {
            this.bidding = bidding;
        }

        public Object getFinal_time() {
            return final_time;
        }

        public void setFinal_time(Object final_time) {
            this.final_time = final_time;
        }

        public int getFinal_number() {
            return final_number;
        }

        public void setFinal_number(int final_number) {
            this.final_number = final_number;
        }

        public Object getCancel_reason() {
            return cancel_reason;
        }

        public void setCancel_reason(Object cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        public Object getInquiry_number() {
            return inquiry_number;
        }

        public void setInquiry_number(Object inquiry_number) {
            this.inquiry_number = inquiry_number;
        }

        public Object getInquiry_order_offer_id() {
            return inquiry_order_offer_id;
        }

        public void setInquiry_order_offer_id(Object inquiry_order_offer_id) {
            this.inquiry_order_offer_id = inquiry_order_offer_id;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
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

        public Object getEqpt_type_id() {
            return eqpt_type_id;
        }

        public void setEqpt_type_id(Object eqpt_type_id) {
            this.eqpt_type_id = eqpt_type_id;
        }

        public Object getEqpt_model_id() {
            return eqpt_model_id;
        }

        public void setEqpt_model_id(Object eqpt_model_id) {
            this.eqpt_model_id = eqpt_model_id;
        }

        public Object getPrescreen() {
            return prescreen;
        }

        public void setPrescreen(Object prescreen) {
            this.prescreen = prescreen;
        }

        public Object getIs_platform() {
            return is_platform;
        }

        public void setIs_platform(Object is_platform) {
            this.is_platform = is_platform;
        }

        public int getMake_num() {
            return make_num;
        }

        public void setMake_num(int make_num) {
            this.make_num = make_num;
        }

        public int getSheaves_sum() {
            return sheaves_sum;
        }

        public void setSheaves_sum(int sheaves_sum) {
            this.sheaves_sum = sheaves_sum;
        }

        public Object getSheaves_result() {
            return sheaves_result;
        }

        public void setSheaves_result(Object sheaves_result) {
            this.sheaves_result = sheaves_result;
        }

        /**
         * Returns the live list, so adding or removing entries through it changes this record.
         */
        public List<AccreditationBeanX> getAccreditation() {
            return accreditation;
        }

        public void setAccreditation(List<AccreditationBeanX> accreditation) {
            this.accreditation = accreditation;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public List<Integer> getAccreditation_id() {
            return accreditation_id;
        }

        public void setAccreditation_id(List<Integer> accreditation_id) {
            this.accreditation_id = accreditation_id;
        }

        /**
         * Declares no fields or methods, so an instance carries no data. Only whether
         * technical_standard holds an instance or null can be observed.
         */
        public static class TechnicalStandardBeanX {
        }

        /**
         * Also empty, so a QuotationBeanX instance holds no values. It is a different type from
         * DataBean.QuotationBean even though both have no members.
         */
        public static class QuotationBeanX {
        }

        /**
         * Has the same four fields as DataBean.AccreditationBean and DataBean.RegionBean but is a
         * distinct type. A list of one cannot be passed where a list of another is expected.
         */
        public static class AccreditationBeanX {
            private int id;
            private String type;
            private String section;
            /**
             * Typed Object, so its runtime type depends on whatever set it; check it with
             * instanceof before casting.
             */
            private Object id_content;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public Object getId_content() {
                return id_content;
            }

            public void setId_content(Object id_content) {
                this.id_content = id_content;
            }
        }
    }

    /**
     * Static nested class holding the full inquiry record: every BardBean field plus nested
     * objects and lists. Each id field and the object it sits beside are set independently, and
     * nothing here checks that they agree. The pairs are region_id and region, main_project_id and
     * project, output_value_id and output_value, employee_id and employee, company_type_id and
     * company_type, quotation_id and quotation, and accreditation_id and accreditation.
     */
    public static class DataBean {

        private int id;
        private int user_id;
        private int demand_state;
        /**
         * Timestamps stay Strings, exactly as in BardBean, and no parsing or ordering happens in
         * this class.
         */
        private String end_time;
        private String created_at;
        private String updated_at;
        private String title;
        private String nav_title;
        private String remarks;
        /**
         * Typed Object, like many fields here; a value that was never set reads as null.
         */
        private Object confidentiality_agreement;
        private String technology;
        private Object quotation_id;
        private Object content;
        private Object state;
        private Object supplementary;
        private int main_project_id;
        /**
         * A ProjectBean object kept alongside main_project_id. Replacing one through its setter
         * does not touch the other, so project.getId() and main_project_id can differ.
         */
        private ProjectBean project;
        private String supplier_list;
        private String price;
        private String day;
        private int region_id;
        private Object output_value_id;
        private Object company_type_id;
        private Object employee_id;
        private String agreement;
        private Object currency;
        private boolean account_period;
        private Object prescreen;
        private Object is_platform;
        private String browse;
        private Object eqpt_type_id;
        private Object eqpt_model_id;
        private int offer_state;
        /**
         * QuotationBean declares no fields, so this shows only whether a quotation object is
         * present. Whatever quotation_id holds is stored separately.
         */
        private QuotationBean quotation;
        /**
         * The Object-typed partner of output_value_id; neither one is derived from the other.
         */
        private Object output_value;
        private TechnicalStandardBean technical_standard;
        /**
         * employee and company_type are Objects stored separately from employee_id and
         * company_type_id, so setting one leaves its id partner unchanged.
         */
        private Object employee;
        private Object company_type;
        /**
         * A single ChoiceneBean rather than a list; it reads null when unset.
         */
        private ChoiceneBean choicene;
        /**
         * A wildcard list, so elements read back only as Object, and the setter accepts a list of
         * any element type.
         */
        private List<?> offer;
        /**
         * Image entries are plain Strings, and the list is stored by reference without copying.
         */
        private List<String> image;
        private List<Integer> accreditation_id;
        private List<AccreditationBean> accreditation;
        /**
         * A list of MaterialBean entries. Each entry carries its own inquiry_order_id, and nothing
         * here checks that number against this record's id.
         */
        private List<MaterialBean> material;
        /**
         * A wildcard list like offer. offer and offering are stored and returned separately, so
         * filling one leaves the other null.
         */
        private List<?> offering;
        /**
         * EquipmentBean entries are not sorted, deduplicated or filtered here, so their order and
         * any duplicates stay as set.
         */
        private List<EquipmentBean> equipment;
        /**
         * PartBean has the same fields as MaterialBean but is a separate type, so entries of the
         * two lists cannot be mixed.
         */
        private List<PartBean> part;
        private String no;
        private int advance;
        private int balance;
        private int make_num;
        private Object cancel_reason;
        private Object final_time;
        private int sheaves_sum;
        private Object sheaves_result;
        private boolean bidding;
        private Object inquiry_order_offer_id;
        private Object inquiry_number;
        private boolean is_supplier;
        private int final_number;
        private String step;
        /**
         * RegionBean has the same id, type, section and id_content shape as AccreditationBean.
         * region_id is stored separately and is not updated when region changes.
         */
        private RegionBean region;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getDemand_state() {
            return demand_state;
        }

        public void setDemand_state(int demand_state) {
            this.demand_state = demand_state;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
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

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Object getConfidentiality_agreement() {
            return confidentiality_agreement;
        }

        public void setConfidentiality_agreement(Object confidentiality_agreement) {
            this.confidentiality_agreement = confidentiality_agreement;
        }

        public String getTechnology() {
            return technology;
        }

        public void setTechnology(String technology) {
            this.technology = technology;
        }

        public Object getQuotation_id() {
            return quotation_id;
        }

        public void setQuotation_id(Object quotation_id) {
            this.quotation_id = quotation_id;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public Object getSupplementary() {
            return supplementary;
        }

        public void setSupplementary(Object supplementary) {
            this.supplementary = supplementary;
        }

        public int getMain_project_id() {
            return main_project_id;
        }

        public void setMain_project_id(int main_project_id) {
            this.main_project_id = main_project_id;
        }

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public String getSupplier_list() {
            return supplier_list;
        }

        public void setSupplier_list(String supplier_list) {
            this.supplier_list = supplier_list;
        }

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

        public int getRegion_id() {
            return region_id;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        public Object getOutput_value_id() {
            return output_value_id;
        }

        public void setOutput_value_id(Object output_value_id) {
            this.output_value_id = output_value_id;
        }

        public Object getCompany_type_id() {
            return company_type_id;
        }

        public void setCompany_type_id(Object company_type_id) {
            this.company_type_id = company_type_id;
        }

        public Object getEmployee_id() {
            return employee_id;
        }

        public void setEmployee_id(Object employee_id) {
            this.employee_id = employee_id;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public Object getCurrency() {
            return currency;
        }

        public void setCurrency(Object currency) {
            this.currency = currency;
        }

        public boolean isAccount_period() {
            return account_period;
        }

        public void setAccount_period(boolean account_period) {
            this.account_period = account_period;
        }

        public Object getPrescreen() {
            return prescreen;
        }

        public void setPrescreen(Object prescreen) {
            this.prescreen = prescreen;
        }

        public Object getIs_platform() {
            return is_platform;
        }

        public void setIs_platform(Object is_platform) {
            this.is_platform = is_platform;
        }

        public String getBrowse() {
            return browse;
        }

        public void setBrowse(String browse) {
            this.browse = browse;
        }

        public Object getEqpt_type_id() {
            return eqpt_type_id;
        }

        public void setEqpt_type_id(Object eqpt_type_id) {
            this.eqpt_type_id = eqpt_type_id;
        }

        public Object getEqpt_model_id() {
            return eqpt_model_id;
        }

        public void setEqpt_model_id(Object eqpt_model_id) {
            this.eqpt_model_id = eqpt_model_id;
        }

        public int getOffer_state() {
            return offer_state;
        }

        public void setOffer_state(int offer_state) {
            this.offer_state = offer_state;
        }

        public QuotationBean getQuotation() {
            return quotation;
        }

        public void setQuotation(QuotationBean quotation) {
            this.quotation = quotation;
        }

        public Object getOutput_value() {
            return output_value;
        }

        public void setOutput_value(Object output_value) {
            this.output_value = output_value;
        }

        public TechnicalStandardBean getTechnical_standard() {
            return technical_standard;
        }

        public void setTechnical_standard(TechnicalStandardBean technical_standard) {
            this.technical_standard = technical_standard;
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

        public ChoiceneBean getChoicene() {
            return choicene;
        }

        public void setChoicene(ChoiceneBean choicene) {
            this.choicene = choicene;
        }

        /**
         * Returns List<?>, so callers can read elements only as Object and can add nothing but
         * null. Even a list of Strings set earlier yields each element typed as Object.
         */
        public List<?> getOffer() {
            return offer;
        }

        public void setOffer(List<?> offer) {
            this.offer = offer;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public List<Integer> getAccreditation_id() {
            return accreditation_id;
        }

        public void setAccreditation_id(List<Integer> accreditation_id) {
            this.accreditation_id = accreditation_id;
        }

        public List<AccreditationBean> getAccreditation() {
            return accreditation;
        }

        public void setAccreditation(List<AccreditationBean> accreditation) {
            this.accreditation = accreditation;
        }

        public List<MaterialBean> getMaterial() {
            return material;
        }

        public void setMaterial(List<MaterialBean> material) {
            this.material = material;
        }

        public List<?> getOffering() {
            return offering;
        }

        public void setOffering(List<?> offering) {
            this.offering = offering;
        }

        public List<EquipmentBean> getEquipment() {
            return equipment;
        }

        public void setEquipment(List<EquipmentBean> equipment) {
            this.equipment = equipment;
        }

        public List<PartBean> getPart() {
            return part;
        }

        public void setPart(List<PartBean> part) {
            this.part = part;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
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

        public int getMake_num() {
            return make_num;
        }

        public void setMake_num(int make_num) {
            this.make_num = make_num;
        }

        public Object getCancel_reason() {
            return cancel_reason;
        }

        public void setCancel_reason(Object cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        public Object getFinal_time() {
            return final_time;
        }

        public void setFinal_time(Object final_time) {
            this.final_time = final_time;
        }

        public int getSheaves_sum() {
            return sheaves_sum;
        }

        public void setSheaves_sum(int sheaves_sum) {
            this.sheaves_sum = sheaves_sum;
        }

        public Object getSheaves_result() {
            return sheaves_result;
        }

        public void setSheaves_result(Object sheaves_result) {
            this.sheaves_result = sheaves_result;
        }

        public boolean isBidding() {
            return bidding;
        }

        public void setBidding(boolean bidding) {
            this.bidding = bidding;
        }

        public Object getInquiry_order_offer_id() {
            return inquiry_order_offer_id;
        }

        public void setInquiry_order_offer_id(Object inquiry_order_offer_id) {
            this.inquiry_order_offer_id = inquiry_order_offer_id;
        }

        public Object getInquiry_number() {
            return inquiry_number;
        }

        public void setInquiry_number(Object inquiry_number) {
            this.inquiry_number = inquiry_number;
        }

        public boolean isIs_supplier() {
            return is_supplier;
        }

        public void setIs_supplier(boolean is_supplier) {
            this.is_supplier = is_supplier;
        }

        public int getFinal_number() {
            return final_number;
        }

        public void setFinal_number(int final_number) {
            this.final_number = final_number;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        /**
         * Returns the stored RegionBean or null; nothing falls back to region_id when it is null.
         */
        public RegionBean getRegion() {
            return region;
        }

        public void setRegion(RegionBean region) {
            this.region = region;
        }


        /**
         * Declares nothing, so a QuotationBean instance carries no values.
         */
        public static class QuotationBean {
        }

        /**
         * Empty like QuotationBean, and a separate type from BardBean.TechnicalStandardBeanX.
         */
        public static class TechnicalStandardBean {
        }

        /**
         * Holds one set of choice settings that points to an inquiry order by number. All its
         * fields are plain values with no nested objects, and it starts with 0 for its ints and
         * null for its Strings.
         */
        public static class ChoiceneBean {

            private int id;
            /**
             * A link by number only. It holds no reference to any DataBean, so matching it to a
             * record is left to the caller.
             */
            private int inquiry_order_id;
            /**
             * The four orderBy fields are Strings, and no set of allowed values is enforced here,
             * so any text, including null, can be stored.
             */
            private String mes_orderBy;
            private String day_orderBy;
            private String price_orderBy;
            private String credit_orderBy;
            /**
             * Primitive int defaulting to 0; nothing here computes it from the other fields.
             */
            private int sum;
            /**
             * A String rather than a boolean, so callers compare text instead of testing a flag,
             * and null is possible.
             */
            private String enable;
            private String created_at;
            private String updated_at;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInquiry_order_id() {
                return inquiry_order_id;
            }

            public void setInquiry_order_id(int inquiry_order_id) {
                this.inquiry_order_id = inquiry_order_id;
            }

            public String getMes_orderBy() {
                return mes_orderBy;
            }

            public void setMes_orderBy(String mes_orderBy) {
                this.mes_orderBy = mes_orderBy;
            }

            public String getDay_orderBy() {
                return day_orderBy;
            }

            public void setDay_orderBy(String day_orderBy) {
                this.day_orderBy = day_orderBy;
            }

            public String getPrice_orderBy() {
                return price_orderBy;
            }

            public void setPrice_orderBy(String price_orderBy) {
                this.price_orderBy = price_orderBy;
            }

            public String getCredit_orderBy() {
                return credit_orderBy;
            }

            public void setCredit_orderBy(String credit_orderBy) {
                this.credit_orderBy = credit_orderBy;
            }

            public int getSum() {
                return sum;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            public String getEnable() {
                return enable;
            }

            public void setEnable(String enable) {
                this.enable = enable;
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
        }

        /**
         * A four-field entry used in DataBean.accreditation. The numbers in
         * DataBean.accreditation_id are held separately and need not match these id values.
         */
        public static class AccreditationBean {

            private int id;
            private String type;
            private String section;
            /**
             * Typed Object, so null or any runtime type is possible.
             */
            private Object id_content;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public Object getId_content() {
                return id_content;
            }

            public void setId_content(Object id_content) {
                this.id_content = id_content;
            }
        }

        /**
         * A separate class that repeats AccreditationBean's fields exactly. Code written for one
         * will not accept the other unless the values are copied field by field.
         */
        public static class RegionBean {

            private int id;
            private String type;
            private String section;
            private Object id_content;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public Object getId_content() {
                return id_content;
            }

            public void setId_content(Object id_content) {
                this.id_content = id_content;
            }
        }

        /**
         * One named, branded entry in DataBean.material, with its timestamps kept as text.
         */
        public static class MaterialBean {

            private int id;
            private String name;
            private String brand;
            private String remarks;
            private String created_at;
            private String updated_at;
            /**
             * A numeric link only, with no reference back to the enclosing record.
             */
            private int inquiry_order_id;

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

            public int getInquiry_order_id() {
                return inquiry_order_id;
            }

            public void setInquiry_order_id(int inquiry_order_id) {
                this.inquiry_order_id = inquiry_order_id;
            }
        }

        /**
         * One equipment entry holding both text names and Object-typed ids for type and model.
         * Nothing keeps the names in step with the ids.
         */
        public static class EquipmentBean {

            private int id;
            private int inquiry_order_id;
            private String type_name;
            private String model_name;
            private String created_at;
            private String updated_at;
            /**
             * Object-typed ids, which may be null even when type_name or model_name is set.
             */
            private Object type_id;
            private Object model_id;
            private String remarks;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public int getInquiry_order_id() {
                return inquiry_order_id;
            }

            public void setInquiry_order_id(int inquiry_order_id) {
                this.inquiry_order_id = inquiry_order_id;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getModel_name() {
                return model_name;
            }

            public void setModel_name(String model_name) {
                this.model_name = model_name;
            }

            public Object getType_id() {
                return type_id;
            }

            public void setType_id(Object type_id) {
                this.type_id = type_id;
            }

            public Object getModel_id() {
                return model_id;
            }

            public void setModel_id(Object model_id) {
                this.model_id = model_id;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }

        /**
         * Has the same fields and accessors as MaterialBean, as a separate type used for
         * DataBean.part.
         */
        public static class PartBean {

            private int id;
            private String name;
            private String brand;
            private String remarks;
            private String created_at;
            private String updated_at;
            private int inquiry_order_id;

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

            public int getInquiry_order_id() {
                return inquiry_order_id;
            }

            public void setInquiry_order_id(int inquiry_order_id) {
                this.inquiry_order_id = inquiry_order_id;
            }
        }
        /**
         * The project entry held in DataBean.project, independent of DataBean.main_project_id.
         */
        public static class ProjectBean {

            private int id;
            /**
             * A String named project inside ProjectBean. DataBean.getProject() returns this
             * ProjectBean, and getProject() on that returns the String, so reading the name takes
             * getProject().getProject(), with a null check between the two calls.
             */
            private String project;
            private String describe;
            private String created_at;
            private String updated_at;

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

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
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
        }
    }
}
