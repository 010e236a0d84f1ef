/*
 * Model for the template feature; it only calls the BaseModel constructor and adds no state.
 */
package com.cysaria.abp.mvp.model;

/**
 * Function:  模板功能的模型
 */

public class TempletActivityModel extends BaseModel{

    public TempletActivityModel(){
        super();
    }


}
