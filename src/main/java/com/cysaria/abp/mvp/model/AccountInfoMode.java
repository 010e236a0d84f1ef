package com.cysaria.abp.mvp.model;

/**
 * Describe:本地(帐号 ...)相关信息类
 */
public class AccountInfoMode extends BaseModel {

}
