/*
 * Model with no members of its own; everything comes from BaseModel.
 */
package com.cysaria.abp.mvp.model;

public class ReportCardActivityModel extends BaseModel {
}
