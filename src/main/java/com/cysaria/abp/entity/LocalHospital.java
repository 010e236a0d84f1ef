/*
 * Plain holder of a hospital's id, name and area, with setters for all three and getters only for
 * id and name. belongArea can only be read back through toString, which prints all three fields.
 */
package com.cysaria.abp.entity;

/**
 * 本地医院（搜索申请医院用），belongArea 为所属区域
 */
public class LocalHospital {

    private String id;
    private String name;
    private String belongArea;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBelongArea(String belongArea) {
        this.belongArea = belongArea;
    }

    @Override
    public String toString() {
        return "LocalHospital{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", belongArea='" + belongArea + '\'' +
                '}';
    }
}
