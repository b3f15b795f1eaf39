package com.velreria.supplychain.Request.Data;

//首页分类的一项 (PageFragment only keeps an empty list of these; the categories come from Processing)
public class Model {
}
