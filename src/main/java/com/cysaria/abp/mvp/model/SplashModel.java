/*
 * Model for the splash animation screen; it only calls the BaseModel constructor.
 */
package com.cysaria.abp.mvp.model;

/**
 * Function:   启动动画界面
 */
public class SplashModel extends BaseModel {
    public SplashModel(){
        super();
    }
}
