/*
 * Android Application subclass that acts as a process-wide singleton: it builds the SOAP web
 * service client and holds the A99 info, blood pressure record and upload info that different
 * screens share. onCreate stores the instance before calling initWebService, because the network
 * check reads getInstance(). If there is no network, the client stays null and getWebService tries
 * to create it again on each call.
 */
package com.cysaria.abp.app;

import android.app.Application;

import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.ksoap.client.abp.abp.ABPWSFactory;
import com.cysaria.ksoap.client.abp.abp.ABPWebService;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

/**
 * APP管理
 */
public class App extends Application{
    /**
     * Set in onCreate, so it is null until the framework has created the application.
     */
    private static App sInstance;
    /**
     * WebService
     */
    private ABPWebService mWebService;

    private ABPInfos mAbpInfos;//A99信息
    private EmrInstanceBO mEmrInstanceBO;//血压检测信息
    private ABPUpdInfo mAbpUpdInfo;//上传所需信息
    private static String WSDL = "http://192.168.0.84:8214/dynamicblood/services/soap/abp?wsdl";//内网发布
    /**
     * Default endpoint; initWebService uses it only when the system property abp.ws.url is unset.
     */
    private static String WSDL2 = "http://abp.service.example:8214/dynamicblood/services/soap/abp?wsdl";//外网发布

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initWebService, which passes getInstance() to the network check.
        sInstance = this;

        initWebService();
    }
    /**
     * Builds the client only when the network check passes; otherwise it shows a toast and leaves
     * mWebService unchanged.
     */
    private void initWebService() {

        //线上发布，外网地址
        if (CommonUtils.isNetWorkConnected(getInstance()))
            mWebService = ABPWSFactory.createABPWebService(System.getProperty("abp.ws.url", WSDL2));
        else {
            CommonUtils.showToast(getBaseContext(),"无法连接网络！");
        }

    }
    /**
     * Can still return null if the network is down, so callers must check the result.
     */
    public ABPWebService getWebService() {
        if (mWebService == null) {
            initWebService();
        }
        return mWebService;
    }

    //添加A99信息
    public ABPInfos getAbpInfos() {
        if(mAbpInfos!=null){
            return mAbpInfos;
        }else{
            return null;
        }
    }
    public void setAbpInfos(ABPInfos abpInfos) {
        this.mAbpInfos = abpInfos;
    }

    //设置 emrInstanceBO 实体类
    public EmrInstanceBO getEmrInstanceBO() {
        return mEmrInstanceBO;
    }
    public void setEmrInstanceBO(EmrInstanceBO mEmrInstanceBO) {
        this.mEmrInstanceBO = mEmrInstanceBO;
    }

    //设置上传
    public void setAbpUpInfo(ABPUpdInfo abpUpdInfo) {
        mAbpUpdInfo = abpUpdInfo;
    }
    public ABPUpdInfo getAbpUpdInfo() {
        return mAbpUpdInfo;
    }
}
