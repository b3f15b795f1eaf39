/*
 * Models one order's detail as a tree of plain beans: the top level carries the order DataBean, a
 * list of ConsultTypeBean id/text pairs, a list of versioned ListBean plans and a single states
 * flag. DataBean gathers the price, payment split, production, quality, logistics and receipt
 * fields, and links out to nested beans for the two parties, the delivery address, the inquiry,
 * consult records, production steps, issues, a finished-production file and own-vehicle logistics
 * details. Every class only stores what its setters are given and returns it unchanged; no field
 * is validated, derived from another or kept consistent with another. Object and list fields stay
 * null, ints 0 and booleans false until they are set, so each step down the tree needs its own
 * null check.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//订单详情(finish/inquiry/show)
public class LnquiryShow {

    /**
     * Null until set; most of the order's values are reached through this object, so it is the
     * first null check on any read.
     */
    private DataBean data;
    /**
     * Id/text pairs listing consult types; ConsultBean records carry their own consult text, and
     * nothing here links a record to one of these ids.
     */
    private List<ConsultTypeBean> consult_type;
    /**
     * Plan versions; each ListBean carries its own plan entries and check flag, and the list keeps
     * whatever order the setter was given.
     */
    private List<ListBean> list;
    private boolean states;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<ConsultTypeBean> getConsult_type() {
        return consult_type;
    }

    public void setConsult_type(List<ConsultTypeBean> consult_type) {
        this.consult_type = consult_type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The getter uses the is prefix, so the bean property is named states; it reads false when
     * never set.
     */
    public boolean isStates() {
        return states;
    }

    public void setStates(boolean states) {
        this.states = states;
    }

    /**
     * A different type from Lnquiry's DataBean despite the same simple name, with a much wider set
     * of fields and a String state rather than an int.
     */
    public static class DataBean {

        private String no;
        private String created_at;
        /**
         * price, advance_price and balance_price are all text; nothing here checks that the two
         * parts add up to price, so arithmetic must parse each value and must not assume they
         * match.
         */
        private String price;
        private String day;
        private String advance_price;
        private String balance_price;
        /**
         * The proportions are ints while the matching amounts are Strings; both are stored
         * independently, and no code here keeps the two proportions summing to any total or ties
         * them to the amounts.
         */
        private int advance_proportion;
        private int balance_proportion;
        /**
         * This state and the other *_state fields are Strings, so comparisons must use equals
         * rather than ==, which would compare references.
         */
        private String state;
        private String production_state;
        private String production_type;
        /**
         * Time values in this class are plain Strings with no parsing or format check, so ordering
         * by time requires parsing first.
         */
        private String finish_production_time;
        private String logistics_state;
        /**
         * logistics_type, logistics_no and logistics_company are independent strings, and
         * logistics_myself_info sits beside them as a separate object; nothing here makes one set
         * exclude the other.
         */
        private String logistics_type;
        private String logistics_no;
        private String logistics_company;
        /**
         * Text like the other amounts, and not added into price or balance_price by any code here.
         */
        private String quality_price;
        private String quality_at;
        private String quality_state;
        private String received_at;
        /**
         * Both parties share the UserBean type, so a change to UserBean alters demand_user and
         * supply_user alike.
         */
        private UserBean demand_user;
        private UserBean supply_user;
        /**
         * Null until set; a caller must check it before reading any part of the delivery address.
         */
        private AddressBean address;
        private InquiryBean inquiry;
        /**
         * consult and issue are lists that may be null or empty, and the getters return the stored
         * list itself, so editing a returned list changes this bean.
         */
        private List<ConsultBean> consult;
        /**
         * A single object wrapping the speed list, so reaching a step takes
         * getProduction().getSpeed() with a null check at each level.
         */
        private ProductionBean production;
        private List<IssueBean> issue;
        /**
         * finish_production and logistics_myself_info are single nested objects, null when unset,
         * unlike the list-valued consult and issue.
         */
        private FinishProductionBean finish_production;
        private LogisticsMyselfInfoBean logistics_myself_info;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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

        public String getAdvance_price() {
            return advance_price;
        }

        public void setAdvance_price(String advance_price) {
            this.advance_price = advance_price;
        }

        public String getBalance_price() {
            return balance_price;
        }

        public void setBalance_price(String balance_price) {
            this.balance_price = balance_price;
        }

        public int getAdvance_proportion() {
            return advance_proportion;
        }

        public void setAdvance_proportion(int advance_proportion) {
            this.advance_proportion = advance_proportion;
        }

        public int getBalance_proportion() {
            return balance_proportion;
        }

        public void setBalance_proportion(int balance_proportion) {
            this.balance_proportion = balance_proportion;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getProduction_state() {
            return production_state;
        }

        public void setProduction_state(String production_state) {
            this.production_state = production_state;
        }

        public String getProduction_type() {
            return production_type;
        }

        public void setProduction_type(String production_type) {
            this.production_type = production_type;
        }

        public String getFinish_production_time() {
            return finish_production_time;
        }

        public void setFinish_production_time(String finish_production_time) {
            this.finish_production_time = finish_production_time;
        }

        public String getLogistics_state() {
            return logistics_state;
        }

        public void setLogistics_state(String logistics_state) {
            this.logistics_state = logistics_state;
        }

        public String getLogistics_type() {
            return logistics_type;
        }

        public void setLogistics_type(String logistics_type) {
            this.logistics_type = logistics_type;
        }

        public String getLogistics_no() {
            return logistics_no;
        }

        public void setLogistics_no(String logistics_no) {
            this.logistics_no = logistics_no;
        }

        public String getLogistics_company() {
            return logistics_company;
        }

        public void setLogistics_company(String logistics_company) {
            this.logistics_company = logistics_company;
        }

        public String getQuality_price() {
            return quality_price;
        }

        public void setQuality_price(String quality_price) {
            this.quality_price = quality_price;
        }

        public String getQuality_at() {
            return quality_at;
        }

        public void setQuality_at(String quality_at) {
            this.quality_at = quality_at;
        }

        public String getQuality_state() {
            return quality_state;
        }

        public void setQuality_state(String quality_state) {
            this.quality_state = quality_state;
        }

        public String getReceived_at() {
            return received_at;
        }

        public void setReceived_at(String received_at) {
            this.received_at = received_at;
        }

        public UserBean getDemand_user() {
            return demand_user;
        }

        public void setDemand_user(UserBean demand_user) {
            this.demand_user = demand_user;
        }

        public UserBean getSupply_user() {
            return supply_user;
        }

        public void setSupply_user(UserBean supply_user) {
            this.supply_user = supply_user;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public InquiryBean getInquiry() {
            return inquiry;
        }

        public void setInquiry(InquiryBean inquiry) {
            this.inquiry = inquiry;
        }

        public List<ConsultBean> getConsult() {
            return consult;
        }

        public void setConsult(List<ConsultBean> consult) {
            this.consult = consult;
        }

        public ProductionBean getProduction() {
            return production;
        }

        public void setProduction(ProductionBean production) {
            this.production = production;
        }

        public List<IssueBean> getIssue() {
            return issue;
        }

        public void setIssue(List<IssueBean> issue) {
            this.issue = issue;
        }

        public FinishProductionBean getFinish_production() {
            return finish_production;
        }

        public void setFinish_production(FinishProductionBean finish_production) {
            this.finish_production = finish_production;
        }

        public LogisticsMyselfInfoBean getLogistics_myself_info() {
            return logistics_myself_info;
        }

        public void setLogistics_myself_info(LogisticsMyselfInfoBean logistics_myself_info) {
            this.logistics_myself_info = logistics_myself_info;
        }

        public static class UserBean {

            /**
             * Defaults to 0 when never set, which this bean alone cannot tell apart from a real id
             * of 0.
             */
            private int user_id;
            private String name;
            private String avatar;
            private String created_at;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }

        public static class AddressBean {

            /**
             * province, city and address are separate strings, so composing a full address line
             * means joining them and checking each for null.
             */
            private String province;
            private String city;
            private String address;
            private String name;
            private String phone;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        public static class InquiryBean {

            /**
             * Unlike Lnquiry's InquiryBean, this one adds remarks, advance, balance and a project.
             */
            private String title;
            private String remarks;
            /**
             * advance and balance are ints held apart from DataBean's advance_proportion and
             * balance_proportion; no code here relates the two pairs.
             */
            private int advance;
            private int balance;
            private List<String> image;
            /**
             * A one-field wrapper, so the project text is read as getProject().getProject(), with
             * a null check on the first call.
             */
            private ProjectBean project;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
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

            /**
             * A distinct type from the ProjectBean in Mould even though both hold one project
             * string, so one cannot be assigned to the other.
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
        }

        public static class ConsultBean {

            /**
             * The record's own id; nothing here links it by id to ConsultTypeBean, and the two
             * types share only a consult text field.
             */
            private int id;
            private String consult;
            private String content;
            private String state;
            /**
             * Independent of state; nothing here clears it when state changes, so a stale value
             * stays until it is overwritten.
             */
            private String fail_reason;
            private String created_at;
            private String initiator;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getConsult() {
                return consult;
            }

            public void setConsult(String consult) {
                this.consult = consult;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getFail_reason() {
                return fail_reason;
            }

            public void setFail_reason(String fail_reason) {
                this.fail_reason = fail_reason;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getInitiator() {
                return initiator;
            }

            public void setInitiator(String initiator) {
                this.initiator = initiator;
            }
        }

        public static class ProductionBean {

            /**
             * May be null or empty; steps stay in the order the setter received.
             */
            private List<SpeedBean> speed;

            public List<SpeedBean> getSpeed() {
                return speed;
            }

            public void setSpeed(List<SpeedBean> speed) {
                this.speed = speed;
            }

            /**
             * Each step carries its own time string and image list, and nothing here sorts steps
             * by time.
             */
            public static class SpeedBean {

                private String technology;
                private String equipment;
                private String operator;
                private String time;
                private List<String> image;

                public String getTechnology() {
                    return technology;
                }

                public void setTechnology(String technology) {
                    this.technology = technology;
                }

                public String getEquipment() {
                    return equipment;
                }

                public void setEquipment(String equipment) {
                    this.equipment = equipment;
                }

                public String getOperator() {
                    return operator;
                }

                public void setOperator(String operator) {
                    this.operator = operator;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public List<String> getImage() {
                    return image;
                }

                public void setImage(List<String> image) {
                    this.image = image;
                }
            }
        }

        public static class IssueBean {

            private int id;
            private String title;
            private String reason;
            private String state;
            private String result_content;
            /**
             * May be null or empty independently of result_content, so each needs its own check.
             */
            private List<String> result_content_images;
            /**
             * A flag not tied to state or any other field; the bean only stores it and reads it
             * through getCheck rather than isCheck.
             */
            private boolean check;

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

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getResult_content() {
                return result_content;
            }

            public void setResult_content(String result_content) {
                this.result_content = result_content;
            }

            public List<String> getResult_content_images() {
                return result_content_images;
            }

            public void setResult_content_images(List<String> result_content_images) {
                this.result_content_images = result_content_images;
            }

            public boolean getCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        public static class FinishProductionBean {

            private String name;
            /**
             * Stored as given, with no format check.
             */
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

        public static class LogisticsMyselfInfoBean {

            private String plate;
            /**
             * Unlike the rest of the class these two fields are camelCase, so their bean property
             * names are plateUrl and imageUrl.
             */
            private String plateUrl;
            private String imageUrl;

            public String getPlate() {
                return plate;
            }

            public void setPlate(String plate) {
                this.plate = plate;
            }

            public String getPlateUrl() {
                return plateUrl;
            }

            public void setPlateUrl(String plateUrl) {
                this.plateUrl = plateUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }

    public static class ConsultTypeBean {

        /**
         * Defaults to 0 when unset, the same value as an id that is really 0.
         */
        private int id;
        private String consult;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConsult() {
            return consult;
        }

        public void setConsult(String consult) {
            this.consult = consult;
        }
    }

    public static class ListBean {

        private int id;
        /**
         * An int that reads 0 when unset; nothing here keeps versions unique or ordered across the
         * list.
         */
        private int versions;
        private String state;
        private String created_at;
        private List<PlanBean> plan;
        /**
         * Separate from state and false until set; like IssueBean's flag it is read through
         * getCheck.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getVersions() {
            return versions;
        }

        public void setVersions(int versions) {
            this.versions = versions;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public List<PlanBean> getPlan() {
            return plan;
        }

        public void setPlan(List<PlanBean> plan) {
            this.plan = plan;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public static class PlanBean {

            private String title;
            /**
             * start and end are strings stored as given; nothing checks that start comes before
             * end.
             */
            private String start;
            private String end;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }
        }
    }
}
