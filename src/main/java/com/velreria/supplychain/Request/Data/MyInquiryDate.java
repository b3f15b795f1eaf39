/*
 * Holds one inquiry's detail as the server returns it. The top-level object carries the order id,
 * the inquiry body in data, and the final-round quotes in now. DataBean groups the inquiry's
 * settings, times, requirement lists and first-round offers, each list item being a small nested
 * bean. NowBean extends OfferBean, so a final-round entry has every first-round offer field plus a
 * FirstBean with that supplier's earlier price and period, and both rounds can be read from one
 * list. Nothing here converts or checks values: prices, days and counts stay as text, and any
 * field left unset stays null, or 0 or false for primitives.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//我的询价详情
public class MyInquiryDate {

    //订单id, null until the inquiry has become an order
    private String id;
    /**
     * The inquiry itself. offer_state, the first-round offers and the requirement lists are
     * reached only through it, so a null data leaves all of them out of reach and chained calls
     * such as getData().getOffer() throw NullPointerException.
     */
    private DataBean data;
    //终轮报价
    private List<NowBean> now;

    /**
     * Returns the raw value, so a caller deciding whether an order exists must test for null
     * before using the id as text; an empty string would not count as null here.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each element is a NowBean and so also a DataBean.OfferBean, so code written for first-round
     * offers accepts these entries unchanged, while getFirst() adds that supplier's earlier round.
     */
    public List<NowBean> getNow() {
        return now;
    }

    public void setNow(List<NowBean> now) {
        this.now = now;
    }

    /**
     * The inquiry body: times and reasons as text, offer_state as an int round stage, demand_state
     * as text, and lists of requirements and first-round offers.
     */
    public static class DataBean {

        private ChoiceneBean choicene;
        private List<AccreditationBean> accreditation;
        private RegionBean region;
        /**
         * created_at, end_time and final_time all stay as the server's text; nothing here parses
         * them, so any comparison or countdown has to parse the format the server sends first.
         */
        private String created_at;
        private String end_time;
        private String final_time;
        private String remarks;
        /**
         * make_num and mould_life are kept as String, so non-digit text passes through unchanged;
         * arithmetic on them needs Integer.parseInt or similar, which throws NumberFormatException
         * on such text.
         */
        private String make_num;
        private String mould_life;
        private String cancel_reason;
        //0 首轮报价中, 1 首轮报价结束, 2 终轮报价中, 3 终轮报价结束
        private int offer_state;
        /**
         * Unlike offer_state this state is text, so it must be compared with equals, not with ==,
         * and a null value has to be guarded before calling equals on it.
         */
        private String demand_state;
        //首轮报价
        private List<OfferBean> offer;
        /**
         * material and part use beans with the same three fields (name, brand, remarks), but they
         * stay separate types, so a list of one cannot be passed where the other is expected.
         */
        private List<MaterialBean> material;
        private List<PartBean> part;
        /**
         * EquipmentBean differs from the two above: it names a model and a type instead of a name
         * and a brand.
         */
        private List<EquipmentBean> equipment;

        public ChoiceneBean getChoicene() {
            return choicene;
        }

        public void setChoicene(ChoiceneBean choicene) {
            this.choicene = choicene;
        }

        public List<AccreditationBean> getAccreditation() {
            return accreditation;
        }

        public void setAccreditation(List<AccreditationBean> accreditation) {
            this.accreditation = accreditation;
        }

        public RegionBean getRegion() {
            return region;
        }

        public void setRegion(RegionBean region) {
            this.region = region;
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

        public String getFinal_time() {
            return final_time;
        }

        public void setFinal_time(String final_time) {
            this.final_time = final_time;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getMake_num() {
            return make_num;
        }

        public void setMake_num(String make_num) {
            this.make_num = make_num;
        }

        public String getMould_life() {
            return mould_life;
        }

        public void setMould_life(String mould_life) {
            this.mould_life = mould_life;
        }

        public String getCancel_reason() {
            return cancel_reason;
        }

        public void setCancel_reason(String cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        /**
         * Returns 0 when the value was never set, because int fields default to 0; that is the
         * same as the first listed stage, so a missing value cannot be told apart from it.
         */
        public int getOffer_state() {
            return offer_state;
        }

        public void setOffer_state(int offer_state) {
            this.offer_state = offer_state;
        }

        public String getDemand_state() {
            return demand_state;
        }

        public void setDemand_state(String demand_state) {
            this.demand_state = demand_state;
        }

        public List<OfferBean> getOffer() {
            return offer;
        }

        public void setOffer(List<OfferBean> offer) {
            this.offer = offer;
        }

        public List<MaterialBean> getMaterial() {
            return material;
        }

        public void setMaterial(List<MaterialBean> material) {
            this.material = material;
        }

        public List<PartBean> getPart() {
            return part;
        }

        public void setPart(List<PartBean> part) {
            this.part = part;
        }

        public List<EquipmentBean> getEquipment() {
            return equipment;
        }

        public void setEquipment(List<EquipmentBean> equipment) {
            this.equipment = equipment;
        }

        //精选配置, "1" 为开
        public static class ChoiceneBean {

            /**
             * Kept as text; a count taken from it has to be parsed first, and null or non-digit
             * text must be handled by the caller.
             */
            private String sum;
            /**
             * A String, so a check for the on value compares text, for example
             * "1".equals(getEnable()), which returns false on null instead of throwing.
             */
            private String enable;
            /**
             * This and the next three fields are sort settings, each a raw String; nothing here
             * limits their values or decides which one applies when several are set.
             */
            private String day_orderBy;
            private String mes_orderBy;
            private String price_orderBy;
            private String credit_orderBy;

            public String getSum() {
                return sum;
            }

            public void setSum(String sum) {
                this.sum = sum;
            }

            public String getEnable() {
                return enable;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public String getDay_orderBy() {
                return day_orderBy;
            }

            public void setDay_orderBy(String day_orderBy) {
                this.day_orderBy = day_orderBy;
            }

            public String getMes_orderBy() {
                return mes_orderBy;
            }

            public void setMes_orderBy(String mes_orderBy) {
                this.mes_orderBy = mes_orderBy;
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
        }

        /**
         * Carries one text value per entry. RegionBean below has the same single field but is a
         * separate type, and region is a single object while accreditation is a list.
         */
        public static class AccreditationBean {

            private String section;

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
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

        /**
         * One supplier's quote. The same class serves both rounds: DataBean.offer holds
         * first-round entries, and NowBean extends it for the final round.
         */
        public static class OfferBean {

            private int id;
            /**
             * inquiry_id and remark have getters but no setters, so Java callers can read them but
             * not change them after the object is filled.
             */
            private int inquiry_id;
            /**
             * price, day and score stay as text. A sort or comparison by price has to parse them,
             * and the caller must handle null or non-numeric text.
             */
            private String price;
            private String day;
            private String remark;
            private String score;
            private UserBean user;
            //local selection flag, not sent by the server
            private boolean check;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInquiry_id() {
                return inquiry_id;
            }

            public String getRemark() {
                return remark;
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

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * Starts false in every new object, because a boolean field defaults to false; only
             * setCheck changes it.
             */
            public boolean getCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            /**
             * The quoting supplier. The id is an int, so a missing id reads as 0 rather than null.
             */
            public static class UserBean {

                private int id;
                private String name;
                private String avatar;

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

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }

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

        public static class PartBean {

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

        public static class EquipmentBean {

            private String model_name;
            private String type_name;
            private String remarks;

            public String getModel_name() {
                return model_name;
            }

            public void setModel_name(String model_name) {
                this.model_name = model_name;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }
    }

    /**
     * A supplier in the final round: the offer fields hold the final price and period (null until
     * the supplier has quoted again); first holds the first round's offer.
     */
    public static class NowBean extends DataBean.OfferBean {

        //首轮报价
        private FirstBean first;

        /**
         * Stays null if never set, so guard it before calling getPrice() on it. The inherited
         * getPrice() and getDay() return this round's values instead, so a side-by-side view of
         * both rounds calls both.
         */
        public FirstBean getFirst() {
            return first;
        }

        public void setFirst(FirstBean first) {
            this.first = first;
        }

        /**
         * Only price and day are kept from the first round; remark, score and user come from the
         * inherited fields of the entry itself.
         */
        public static class FirstBean {

            private String price;
            private String day;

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
        }
    }
}
