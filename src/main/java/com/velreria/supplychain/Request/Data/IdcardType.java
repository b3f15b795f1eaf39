package com.velreria.supplychain.Request.Data;

//证件类型(bank/idcard/type);暂无界面读取其内容
public class IdcardType {

}
