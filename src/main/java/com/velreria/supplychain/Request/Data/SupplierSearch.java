/*
 * SupplierSearch wraps a UserBean, whose data list holds one DataBean per matching user. Each
 * DataBean carries id, name, phone, avatar and an ExamineBean with the id of that user's supplier
 * profile. All members are plain fields with getters and setters and no checks.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//发布需求时搜索指定供应商
public class SupplierSearch {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {

        /**
         * Null rather than empty when never set, so read it with a null check.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * The user's own id, separate from examine.id, which is the profile id.
             */
            private int id;
            private String name;
            private String phone;
            private String avatar;
            /**
             * Null when no profile object is set, so check it before calling getExamine().getId();
             * that id is an int and reads 0 when unset.
             */
            private ExamineBean examine;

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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public ExamineBean getExamine() {
                return examine;
            }

            public void setExamine(ExamineBean examine) {
                this.examine = examine;
            }

            //供应商档案
            public static class ExamineBean {

                private int id;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }
    }
}
