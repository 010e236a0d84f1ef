/*
 * Fixed title and drawable resource id for one menu row, read by UserInfoAdapter.
 */
package com.cysaria.abp.entity;

/**
 * 账户页的一行：标题和图标
 */
public class UserInfoBean {

    private String title;
    private int pictureId;

    public UserInfoBean(String title, int pictureId) {
        this.title = title;
        this.pictureId = pictureId;
    }

    public String getTitle() {
        return title;
    }

    public int getPictureId() {
        return pictureId;
    }
}
