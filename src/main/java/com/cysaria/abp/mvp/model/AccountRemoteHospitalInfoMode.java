package com.cysaria.abp.mvp.model;

/**
 * Describe: 系统账号..远程医院关联相关信息类
 */
public class AccountRemoteHospitalInfoMode extends BaseModel {

}
