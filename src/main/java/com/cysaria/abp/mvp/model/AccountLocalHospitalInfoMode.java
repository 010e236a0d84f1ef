package com.cysaria.abp.mvp.model;

/**
 * Describe: 系统账号..本地医院关联相关信息类
 */
public class AccountLocalHospitalInfoMode extends BaseModel {

}
