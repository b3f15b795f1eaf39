/*
 * Holds a nested, mutable record that has only fields, getters and setters. Examine carries a
 * phone string and a state string, plus three child objects: ViracctInfoBean, DataxBean and
 * DataBean. DataxBean in turn holds a list of VirBindAcctInfoBean entries. Nothing is computed,
 * validated or copied: each setter stores the reference it is given and each getter returns it, so
 * callers share the same child objects and list. Until a setter runs, reference fields are null,
 * int fields are 0 and the double is 0.0, and no setter depends on another being called first.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

/**
 * Root of the record. A new instance has every field null, so code that reads getDatax(),
 * getViracctInfo() or getData() must handle null when the matching setter was never called.
 */
public class Examine {

    /**
     * Stored exactly as given: no format, length or emptiness check happens here, so an empty or
     * malformed phone string is kept unchanged.
     */
    private String phone;
    /**
     * This String state is separate from ViracctInfoBean's String state and from DataBean's Object
     * state. Setting one never changes the others, and nothing keeps them consistent.
     */
    private String state;
    /**
     * Null until setDatax is called, because Examine never creates a DataxBean itself.
     */
    private DataxBean datax;

    /**
     * Returns the stored reference itself, not a copy, so edits made through the returned
     * DataxBean are seen by every holder of this Examine.
     */
    public DataxBean getDatax() {
        return datax;
    }

    /**
     * Replaces the reference without copying. Passing null clears it, and later changes to the
     * passed object show through this Examine.
     */
    public void setDatax(DataxBean datax) {
        this.datax = datax;
    }

    /**
     * Declared between accessor groups rather than with the other fields. Field position has no
     * effect on behaviour, and the field stays null until setViracctInfo is called.
     */
    private ViracctInfoBean viracctInfo;

    /**
     * Hands back the same ViracctInfoBean instance each call, so two callers holding the result
     * are editing one object.
     */
    public ViracctInfoBean getViracctInfo() {
        return viracctInfo;
    }

    /**
     * Stores the argument as is. A null argument makes later getViracctInfo calls return null.
     */
    public void setViracctInfo(ViracctInfoBean viracctInfo) {
        this.viracctInfo = viracctInfo;
    }

    /**
     * Like the other child references, it is null until setData supplies a DataBean.
     */
    private DataBean data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored DataBean reference, or null if setData was never called or was called
     * with null.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * No copy is taken, so the caller and this Examine share the DataBean afterwards.
     */
    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Flat record of strings, ints and Object fields with no behaviour. Its int fields read 0 when
     * never set, and that cannot be told apart from an explicitly stored 0.
     */
    public static class ViracctInfoBean {

        /**
         * Primitive int, so it can never be null. An absent value shows up as 0.
         */
        private int id;
        /**
         * Also a primitive int defaulting to 0. It holds any int, including negatives, because the
         * setter has no range check.
         */
        private int user_id;
        private String legal_person;
        private String idcard_front_hand;
        private String idcard_back_hand;
        private String license;
        private String idcard;
        private String company_name;
        /**
         * Typed Object, so any value can be stored, and callers must check the runtime type before
         * casting. The same applies to every Object-typed field in this class.
         */
        private Object public_accounts;
        private Object open_bank;
        /**
         * A String here, while DataBean declares its state as Object. Code that moves the value
         * between the two must convert it explicitly.
         */
        private String state;
        /**
         * Object-typed, so a reader has to test its type before treating it as text. A failed cast
         * raises ClassCastException at the caller.
         */
        private Object fail_reason;
        /**
         * Primitive int defaulting to 0 when never set.
         */
        private int business_id;
        private String address;
        /**
         * Kept as a String with no parsing, so any ordering or date arithmetic on it must first
         * parse the text into a date type.
         */
        private String created_at;
        private String updated_at;
        private Object alipay;
        /**
         * Declared Object here but String in DataxBean. Copying it from this class to DataxBean
         * needs a cast or conversion, and a non-String value would fail that cast.
         */
        private Object openFlowNo;
        /**
         * A field with this name also exists in DataxBean. The two are independent, and nothing
         * here keeps them equal.
         */
        private String identityNo;
        /**
         * Stored as free text with no date validation, so an ill-formed value is accepted and only
         * fails when some caller parses it.
         */
        private String corpLimitDate;
        private String corpMobile;
        private String corpPOA;
        private String operateName;
        private String operateIdNo;
        private String operateMobile;
        /**
         * Free text like the other date-like strings in this class. No parsing or range check
         * happens on set.
         */
        private String expirationDate;
        private String operateFont;
        private String operateBack;
        /**
         * A String here, while DataBean's card_type is an int. Comparing or copying between them
         * needs an explicit conversion.
         */
        private String cardType;
        private String code;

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

        public String getLegal_person() {
            return legal_person;
        }

        public void setLegal_person(String legal_person) {
            this.legal_person = legal_person;
        }

        public String getIdcard_front_hand() {
            return idcard_front_hand;
        }

        public void setIdcard_front_hand(String idcard_front_hand) {
            this.idcard_front_hand = idcard_front_hand;
        }

        public String getIdcard_back_hand() {
            return idcard_back_hand;
        }

        public void setIdcard_back_hand(String idcard_back_hand) {
            this.idcard_back_hand = idcard_back_hand;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        /**
         * Returns whatever object was stored, possibly null. The static type gives callers no
         * guarantee about its contents.
         */
        public Object getPublic_accounts() {
            return public_accounts;
        }

        public void setPublic_accounts(Object public_accounts) {
            this.public_accounts = public_accounts;
        }

        public Object getOpen_bank() {
            return open_bank;
        }

        public void setOpen_bank(Object open_bank) {
            this.open_bank = open_bank;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Returns the stored Object unchanged. When no setter was called it is null.
         */
        public Object getFail_reason() {
            return fail_reason;
        }

        public void setFail_reason(Object fail_reason) {
            this.fail_reason = fail_reason;
        }

        /**
         * Returns 0 when the value was never set.
         */
        public int getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(int business_id) {
            this.business_id = business_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public Object getAlipay() {
            return alipay;
        }

        public void setAlipay(Object alipay) {
            this.alipay = alipay;
        }

        /**
         * Returns Object, so code expecting DataxBean's String openFlowNo must check the runtime
         * type first.
         */
        public Object getOpenFlowNo() {
            return openFlowNo;
        }

        public void setOpenFlowNo(Object openFlowNo) {
            this.openFlowNo = openFlowNo;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public String getCorpLimitDate() {
            return corpLimitDate;
        }

        public void setCorpLimitDate(String corpLimitDate) {
            this.corpLimitDate = corpLimitDate;
        }

        public String getCorpMobile() {
            return corpMobile;
        }

        public void setCorpMobile(String corpMobile) {
            this.corpMobile = corpMobile;
        }

        public String getCorpPOA() {
            return corpPOA;
        }

        public void setCorpPOA(String corpPOA) {
            this.corpPOA = corpPOA;
        }

        public String getOperateName() {
            return operateName;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public String getOperateIdNo() {
            return operateIdNo;
        }

        public void setOperateIdNo(String operateIdNo) {
            this.operateIdNo = operateIdNo;
        }

        public String getOperateMobile() {
            return operateMobile;
        }

        public void setOperateMobile(String operateMobile) {
            this.operateMobile = operateMobile;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getOperateFont() {
            return operateFont;
        }

        public void setOperateFont(String operateFont) {
            this.operateFont = operateFont;
        }

        public String getOperateBack() {
            return operateBack;
        }

        public void setOperateBack(String operateBack) {
            this.operateBack = operateBack;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        /**
         * Plain accessor. The value is whatever text was last set, including null or empty.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Holds string identifiers, two int fields and a list of VirBindAcctInfoBean. vafBsResult and
     * virAcctStat are primitive ints that default to 0, so an unset value reads the same as an
     * explicit 0.
     */
    public static class DataxBean {

        private String identityNo;
        private String subBranchName;
        private String openFlowNo;
        private String subBranchNo;
        /**
         * Primitive int with no range check. Any int value, including negatives, is accepted by
         * its setter.
         */
        private int vafBsResult;
        private String virAcctNo;
        private String virAcctName;
        /**
         * Primitive int defaulting to 0 when never set.
         */
        private int virAcctStat;
        /**
         * Null until setVirBindAcctInfo runs, and it may also be set to an empty list. Code that
         * iterates it must check for null first, while an empty list simply yields no iterations.
         */
        private List<VirBindAcctInfoBean> virBindAcctInfo;

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public String getSubBranchName() {
            return subBranchName;
        }

        public void setSubBranchName(String subBranchName) {
            this.subBranchName = subBranchName;
        }

        public String getOpenFlowNo() {
            return openFlowNo;
        }

        public void setOpenFlowNo(String openFlowNo) {
            this.openFlowNo = openFlowNo;
        }

        public String getSubBranchNo() {
            return subBranchNo;
        }

        public void setSubBranchNo(String subBranchNo) {
            this.subBranchNo = subBranchNo;
        }

        public int getVafBsResult() {
            return vafBsResult;
        }

        public void setVafBsResult(int vafBsResult) {
            this.vafBsResult = vafBsResult;
        }

        public String getVirAcctNo() {
            return virAcctNo;
        }

        public void setVirAcctNo(String virAcctNo) {
            this.virAcctNo = virAcctNo;
        }

        public String getVirAcctName() {
            return virAcctName;
        }

        public void setVirAcctName(String virAcctName) {
            this.virAcctName = virAcctName;
        }

        public int getVirAcctStat() {
            // Returns the raw int. Nothing maps it to named states here.
            return virAcctStat;
        }

        public void setVirAcctStat(int virAcctStat) {
            this.virAcctStat = virAcctStat;
        }

        /**
         * Returns the live list, not a copy. Adding or removing entries through the result changes
         * this DataxBean's contents.
         */
        public List<VirBindAcctInfoBean> getVirBindAcctInfo() {
            return virBindAcctInfo;
        }

        /**
         * Keeps the caller's list reference. Later changes to that list by the caller show up
         * here, and null is stored as null.
         */
        public void setVirBindAcctInfo(List<VirBindAcctInfoBean> virBindAcctInfo) {
            this.virBindAcctInfo = virBindAcctInfo;
        }

        /**
         * One entry of virBindAcctInfo. Entries hold no link back to their DataxBean, and nothing
         * enforces how many entries carry any particular isPrimary value.
         */
        public static class VirBindAcctInfoBean {

            private String account;
            private String accountName;
            /**
             * Primitive int defaulting to 0 with no range check.
             */
            private int accountStat;
            private String acctBank;
            /**
             * Binary floating point stores decimal amounts only approximately. For example, adding
             * 0.1 and 0.2 gives 0.30000000000000004 rather than 0.3, so totals across entries may
             * need rounding before display or comparison.
             */
            private double amount;
            /**
             * Plain int rather than boolean, so any int value can be stored, not just 0 or 1.
             */
            private int isPrimary;
            /**
             * Text with no date parsing, so any string, including an empty one, is accepted.
             */
            private String actiDeadline;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getAccountName() {
                return accountName;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName;
            }

            public int getAccountStat() {
                return accountStat;
            }

            public void setAccountStat(int accountStat) {
                this.accountStat = accountStat;
            }

            public String getAcctBank() {
                return acctBank;
            }

            public void setAcctBank(String acctBank) {
                this.acctBank = acctBank;
            }

            /**
             * Returns the stored double as is. It reads 0.0 when never set, which looks the same
             * as a real zero amount.
             */
            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            /**
             * Returns the raw int unchanged. Nothing in the class interprets it.
             */
            public int getIsPrimary() {
                return isPrimary;
            }

            public void setIsPrimary(int isPrimary) {
                this.isPrimary = isPrimary;
            }

            public String getActiDeadline() {
                return actiDeadline;
            }

            public void setActiDeadline(String actiDeadline) {
                this.actiDeadline = actiDeadline;
            }
        }
    }

    /**
     * The largest record: strings, ints and Object fields with the same default rules as the other
     * nested classes. Its state field is Object, whereas Examine and ViracctInfoBean declare state
     * as String.
     */
    public static class DataBean {

        /**
         * Primitive int, so an unset id reads 0.
         */
        private int id;
        private String name;
        private String fulladdress;
        /**
         * Primitive int defaulting to 0 with no link checked against ViracctInfoBean's user_id.
         * The two can hold different values.
         */
        private int user_id;
        private String province;
        private String city;
        private String legalper;
        private String idcard;
        private String id_f;
        private String id_b;
        private String bus;
        private String corp_country;
        private String operate_country;
        private String address;
        /**
         * Object-typed, so it holds any value, and callers must test the runtime type before use.
         */
        private Object reg_dist;
        private Object industry;
        /**
         * Held as text, so arithmetic on it needs parsing first. No numeric check is made when it
         * is set.
         */
        private String registered_capital;
        private String enterpris_scale;
        private String registered_address;
        /**
         * Object rather than String, unlike the neighbouring address fields, so its runtime type
         * must be checked before use as text.
         */
        private Object registered_addphone;
        private String power_attorney;
        private String factory_address;
        private String personal_documents;
        private String license_business;
        private String license_no;
        private String contact_idcard;
        private String contact_id_f;
        private String contact_id_b;
        private String contact;
        private String scope_bus;
        private String introduce;
        private Object sex;
        private String en_name;
        private String logo;
        private String legalper_mobile;
        private String phone;
        /**
         * Object-typed, unlike Examine.state, which is a String. Copying between them requires a
         * conversion or a checked cast.
         */
        private Object state;
        private String promain;
        private Object pass;
        private Object email;
        private Object reason;
        /**
         * Kept as a String with no parsing or validation on set.
         */
        private String examine_at;
        /**
         * Primitive int defaulting to 0. The same holds for research_id and tester_id below.
         */
        private int employee_id;
        private int research_id;
        private int tester_id;
        private String contact_position;
        /**
         * int here but String in ViracctInfoBean, so comparing the two needs an explicit
         * conversion such as Integer.parseInt, which throws NumberFormatException on non-numeric
         * text.
         */
        private int card_type;
        private Object qms;
        /**
         * Primitive int defaulting to 0. The following nature_id, output_value_id, capacity_id and
         * area_id behave the same.
         */
        private int type_id;
        private int nature_id;
        private int output_value_id;
        private int capacity_id;
        private int area_id;
        private String created_at;
        private String updated_at;
        private Object query;
        private String workshop;
        /**
         * Stored as text with no numeric check on set.
         */
        private String surplus_capacity;
        private Object enterprise;
        private String import_and_export;
        /**
         * Text with no range or format validation, so any string is accepted.
         */
        private String export_proportion;
        /**
         * A String rather than an int, so a year must be parsed before any comparison by value.
         */
        private String found_year;
        private String website;
        private String contact_date;
        private Object supply;
        /**
         * Object-typed and null until set. Readers must check its runtime type before treating it
         * as a date or text.
         */
        private Object open_book_at;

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

        public String getFulladdress() {
            return fulladdress;
        }

        public void setFulladdress(String fulladdress) {
            this.fulladdress = fulladdress;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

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

        public String getBus() {
            return bus;
        }

        public void setBus(String bus) {
            this.bus = bus;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getReg_dist() {
            return reg_dist;
        }

        public void setReg_dist(Object reg_dist) {
            this.reg_dist = reg_dist;
        }

        public Object getIndustry() {
            return industry;
        }

        public void setIndustry(Object industry) {
            this.industry = industry;
        }

        public String getRegistered_capital() {
            return registered_capital;
        }

        public void setRegistered_capital(String registered_capital) {
            this.registered_capital = registered_capital;
        }

        public String getEnterpris_scale() {
            return enterpris_scale;
        }

        public void setEnterpris_scale(String enterpris_scale) {
            this.enterpris_scale = enterpris_scale;
        }

        public String getRegistered_address() {
            return registered_address;
        }

        public void setRegistered_address(String registered_address) {
            this.registered_address = registered_address;
        }

        public Object getRegistered_addphone() {
            return registered_addphone;
        }

        public void setRegistered_addphone(Object registered_addphone) {
            this.registered_addphone = registered_addphone;
        }

        public String getPower_attorney() {
            return power_attorney;
        }

        public void setPower_attorney(String power_attorney) {
            this.power_attorney = power_attorney;
        }

        public String getFactory_address() {
            return factory_address;
        }

        public void setFactory_address(String factory_address) {
            this.factory_address = factory_address;
        }

        public String getPersonal_documents() {
            return personal_documents;
        }

        public void setPersonal_documents(String personal_documents) {
            this.personal_documents = personal_documents;
        }

        public String getLicense_business() {
            return license_business;
        }

        public void setLicense_business(String license_business) {
            this.license_business = license_business;
        }

        public String getLicense_no() {
            return license_no;
        }

        public void setLicense_no(String license_no) {
            this.license_no = license_no;
        }

        public String getContact_idcard() {
            return contact_idcard;
        }

        public void setContact_idcard(String contact_idcard) {
            this.contact_idcard = contact_idcard;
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

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getScope_bus() {
            return scope_bus;
        }

        public void setScope_bus(String scope_bus) {
            this.scope_bus = scope_bus;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLegalper_mobile() {
            return legalper_mobile;
        }

        public void setLegalper_mobile(String legalper_mobile) {
            this.legalper_mobile = legalper_mobile;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Returns Object, so callers expecting a String must test the type first. A failed cast
         * throws ClassCastException.
         */
        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public String getPromain() {
            return promain;
        }

        public void setPromain(String promain) {
            this.promain = promain;
        }

        public Object getPass() {
            return pass;
        }

        public void setPass(Object pass) {
            this.pass = pass;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getReason() {
            return reason;
        }

        public void setReason(Object reason) {
            this.reason = reason;
        }

        public String getExamine_at() {
            return examine_at;
        }

        public void setExamine_at(String examine_at) {
            this.examine_at = examine_at;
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

        public String getContact_position() {
            return contact_position;
        }

        public void setContact_position(String contact_position) {
            this.contact_position = contact_position;
        }

        /**
         * Returns the stored int, or 0 when the setter was never called.
         */
        public int getCard_type() {
            return card_type;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

        public Object getQms() {
            return qms;
        }

        public void setQms(Object qms) {
            this.qms = qms;
        }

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

        public Object getQuery() {
            return query;
        }

        public void setQuery(Object query) {
            this.query = query;
        }

        public String getWorkshop() {
            return workshop;
        }

        public void setWorkshop(String workshop) {
            this.workshop = workshop;
        }

        public String getSurplus_capacity() {
            return surplus_capacity;
        }

        public void setSurplus_capacity(String surplus_capacity) {
            this.surplus_capacity = surplus_capacity;
        }

        public Object getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(Object enterprise) {
            this.enterprise = enterprise;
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

        public String getFound_year() {
            return found_year;
        }

        public void setFound_year(String found_year) {
            this.found_year = found_year;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getContact_date() {
            return contact_date;
        }

        public void setContact_date(String contact_date) {
            this.contact_date = contact_date;
        }

        /**
         * Returns any stored object, possibly null, with no guarantee about its type.
         */
        public Object getSupply() {
            return supply;
        }

        public void setSupply(Object supply) {
            this.supply = supply;
        }

        /**
         * Returns the stored Object unchanged. Like the other Object getters here, it gives no
         * guarantee about the runtime type.
         */
        public Object getOpen_book_at() {
            return open_book_at;
        }

        public void setOpen_book_at(Object open_book_at) {
            this.open_book_at = open_book_at;
        }
    }
}
