/*
 * Maps the qualification check made before quoting into two int counts and a list of qualification
 * names. The counts and the list are separate values, and nothing here checks that either count
 * matches the size of data.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//报价前的资质校验
public class QueryQualification {

    private int qualified;
    private int unqualified;
    private List<DataBean> data;

    public int getQualified() {
        return qualified;
    }

    public void setQualified(int qualified) {
        this.qualified = qualified;
    }

    public int getUnqualified() {
        return unqualified;
    }

    public void setUnqualified(int unqualified) {
        this.unqualified = unqualified;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
