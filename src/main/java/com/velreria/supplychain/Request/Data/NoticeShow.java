/*
 * Maps one announcement's detail reply, where res carries the body as HTML text that has to be
 * rendered or stripped rather than shown as plain text.
 */
package com.velreria.supplychain.Request.Data;

//平台公告详情
public class NoticeShow {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {

        //HTML
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
