/*
 * Holds a page of news items: news wraps a data list whose entries carry a navigation title,
 * creation time, image address and content text, reached as getNews().getData().get(i). news and
 * the list can each be null when missing, so both need a check before looping.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//新闻列表(news)
public class Jourmalism {

    private NewsBean news;

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public static class NewsBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String nav_title;
            private String created_at;
            private String news_img;
            /**
             * content is kept as one string exactly as received; nothing here strips markup or
             * limits its length.
             */
            private String content;

            public String getNav_title() {
                return nav_title;
            }

            public void setNav_title(String nav_title) {
                this.nav_title = nav_title;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getNews_img() {
                return news_img;
            }

            public void setNews_img(String news_img) {
                this.news_img = news_img;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
