/*
 * When constructed with a web service and user info present in App, starts a background thread
 * that fetches the expression-term tree via showTree(""). It splits the entries by whether scope
 * is null and attaches null-scope entries to each scoped entry whose id equals their parentId. It
 * then logs every group and its children. testState logs the process flags of an EmrInstanceBO.
 */
package com.cysaria.abp.utils;

import com.cysaria.abp.app.App;
import com.cysaria.ksoap.client.abp.abp.ABPWebService;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;
import com.cysaria.ksoap.client.abp.entity.ABPUserInfo;
import com.cysaria.ksoap.client.abp.entity.EmrExpressTerms;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：只用于测试
 * */

public class TestClass {

    public TestClass(){

        initData();
    }
    ABPWebService webService;
    ABPUserInfo abpUserInfo;
    ABPInfos abpInfos;

    private void initData() {

        // Returns early if the web service, the ABP info or its user info is missing, so no fetch
        // starts and webService stays null.
        if(App.getInstance().getWebService()==null||App.getInstance().getAbpInfos()==null||
                App.getInstance().getAbpInfos().getAbpUserInfo()==null){
            return;
        }


        webService=App.getInstance().getWebService();
        ABPUserInfo userInfo=App.getInstance().getAbpInfos().getAbpUserInfo();
        userInfo.getHospitalId();

        List<EmrInstanceBO>emrInstanceBOs=new ArrayList<>();
        // The fetch runs on a new thread, so the constructor returns before any data arrives, and
        // results appear only in the log.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.e("获取开始：");
                testTreeNode();
            }
        }).start();

    }


    //测试获取abp系统的评语节点
    private void testTreeNode() {

         // The loop below calls size() on this result, so it expects a non-null list.
         List<EmrExpressTerms>emrExpressTermses=webService.showTree("");

           List<EmrExpressTerms>template=new ArrayList<>();
           List<EmrExpressTerms>conclusion=new ArrayList<>();
           List<TelGroud>list=new ArrayList<>();
           for (int i = 0; i <emrExpressTermses.size() ; i++) {
                EmrExpressTerms e=emrExpressTermses.get(i);

                CommonUtils.e("获取节点数据内容"+i);

                CommonUtils.e("getId:"+e.getId());
                CommonUtils.e("getParentId:"+e.getParentId());
                CommonUtils.e("getCreateTime:"+e.getCreateTime());
                CommonUtils.e("getExpression:"+e.getExpression());
                CommonUtils.e("getScope:"+e.getScope());

                // Entries with a null scope become children and all others become groups.
                if(e.getScope()==null){
                    conclusion.add(e);
                }else{
                    template.add(e);
                }

           }

           //整理数据格式
           for (int i = 0; i <template.size() ; i++) {
            EmrExpressTerms groud=template.get(i);
               String id=groud.getId();
               List<EmrExpressTerms>child=new ArrayList<>();
               for (int j = 0; j <conclusion.size() ; j++) {
                  String child_id=conclusion.get(j).getParentId();
                   // Null-safe match: a group with a null id takes children whose parentId is
                   // null. A group with id 5 and children with parentId 5 and 7 gets only the
                   // first child. Children that match no group are dropped, and a child that
                   // matches two groups appears in both.
                   if(id==null?child_id==null:id.equals(child_id)){
                      child.add(conclusion.get(j));
                   }

               }
               TelGroud telGroudObject=new TelGroud(groud,child);
              list.add(telGroudObject);
           }

           // Logs each group's expression followed by the expressions of its children.
           for (int i = 0; i <list.size() ; i++) {
               TelGroud e=list.get(i);
               String name=e.groud.getExpression();
               CommonUtils.e("文件夹的名字："+name);
               List<EmrExpressTerms>child=e.child;
               for (int j = 0; j <child.size() ; j++) {
                   EmrExpressTerms emrExpressTerms=child.get(j);
                   CommonUtils.e("评语的内容："+emrExpressTerms.getExpression());
               }
           }

    }

    /**
     * Pairs one group entry with the list of children matched to it.
     */
    class TelGroud{
        EmrExpressTerms groud;
        List<EmrExpressTerms> child;

        TelGroud(EmrExpressTerms groud,List<EmrExpressTerms> child){
            this.groud=groud;
            this.child=child;
        }
    }

    private void test1() {

    }

    class Groud{
        String GroudName;
        List<String> hospitalName;

        Groud(String groudName, List<String> hospitalName) {
            GroudName = groudName;
            this.hospitalName = hospitalName;
        }

        @Override
        public String toString() {
            return "Groud{" +
                    "GroudName='" + GroudName + '\'' +
                    ", hospitalName=" + hospitalName +
                    '}';
        }
    }


    /**
     * Logs seven process flags of the instance, and a flag that is not set prints as null.
     */
    public static void testState(EmrInstanceBO emrInstanceBO){

        CommonUtils.e("病人的状态：");
        CommonUtils.e("getProcessBeWaiting："+emrInstanceBO.getProcessBeWaiting());
        CommonUtils.e("getProcessBeRunning："+emrInstanceBO.getProcessBeRunning());
        CommonUtils.e("getProcessBeDone："+emrInstanceBO.getProcessBeDone());
        CommonUtils.e("getProcessBeError："+emrInstanceBO.getProcessBeError());
        CommonUtils.e("getProcessPreBeDone："+emrInstanceBO.getProcessPreBeDone());
        CommonUtils.e("getProcessPreBeTransfer："+emrInstanceBO.getProcessPreBeTransfer());
        CommonUtils.e("getProcessPreBeError："+emrInstanceBO.getProcessPreBeError());
    }

}
