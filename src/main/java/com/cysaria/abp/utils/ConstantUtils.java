/*
 * Holds app-wide constants: request and result codes passed between screens, ARGB colour ints for
 * the background and the blood-pressure curves, and label arrays for the blood-pressure filter.
 * Some of these arrays are paired by index with the string values sent to the backend.
 */
package com.cysaria.abp.utils;

/**
 * 类描述：用来存放项目中常用变量
 * */
public interface ConstantUtils {
    //登录成功，更新病人列表
    int REQUESTCODE_BLOODPRESSURE_LOGINACTIVITY=61;
    //登录成功，更新操作界面
    int REQUESTCODE_LOGIN_BLOODPRESSUREACTIVITY=60;
    //打开模板界面
    int REQUESTCODE_TEMPLEACTIVITY=70;
    //模板界面返回
    int RESPONSE_TEMPLEACTIVITY=77;
    //关闭本界面，并返回登录界面
    int RESULTCODE_CLOSEACTIVITY=66;
    //关闭本界面，刷新数据
    int RESULTCODE_REFRESHDATA=67;
    //平板整体背景颜色
    int VIEWBACKGROUNDCOLOR=0xffffffff;
    //平板整体背景颜色边框
    int VIEWBACKGROUNDCOLOR_BORDER=0xffffd39b;

    //橙色
    int ORANGE_MAIN=0xffec6f1a;

    /**
     * Packed ARGB int. The leading 0xff byte makes it fully opaque, and it is the same white as
     * VIEWBACKGROUNDCOLOR.
     */
    int OPERATIONCOLOR=0xffffffff;

    //收缩压的颜色
    int MAXPRESSCOLOR=0xffff0000;
    //舒张压的颜色
    int MINPRESSCOLOR=0xff0000ff;
    //平均压的颜色
    int AVERAGEPRESSCOLOR=0xffe6ec00;
    //脉率的颜色
    int PULSEPRESSCOLOR=0xff00ff00;


    //血压筛选器，表头
    String[]blood_headers={"开始时间","结束时间","状态","排序"};


    //血压筛选器，选择医院
    String[]blood_hospital={"全部","示例诊所甲","示例诊所乙"};


    //血压筛选器，开始时间
    String[]blood_startTime={"时间","2014-2-2"};
    //血压筛选器，结束时间
    String[]blood_endTime={"时间","2017-2-2"};
    //血压筛选器，选择状态
    String[]blood_states={"全部","进行中","转诊","已转诊","完成","作废"};
    //后台对应状态分别是全部"","进行中"BE_RUNNING,"转诊"PRE_BE_TRANSFER,
    // "已转诊"BE_TRANSFER,"完成"BE_DONE,"作废"BE_ERROR
    String[]blood_states_string={"","BE_RUNNING",
            "PRE_BE_TRANSFER","BE_TRANSFER","BE_DONE","BE_ERROR"};


    //血压筛选器，选择排序方式
    String[]blood_order={"时间","诊断结果","医院"};
    /**
     * Matches blood_order by index, so choosing position 1 (诊断结果) selects orderByResult. Keep both
     * arrays the same length and order.
     */
    String[]blood_order_string={"orderByTime","orderByResult","orderByHospital"};

}
