package com.velreria.supplychain.Request.Data;

//搜索热词
public class SearchTerms {

    //一个热词 (SearchActivity only keeps an empty list of these)
    public static class KeywordsBean {
    }
}
