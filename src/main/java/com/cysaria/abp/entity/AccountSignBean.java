/*
 * Pairs a signature's name with its image; both are fixed at construction because there are no
 * setters.
 */
package com.cysaria.abp.entity;

import android.graphics.Bitmap;

/**
 * 医生的一个签名：名字和签名图片
 */
public class AccountSignBean {

    private String name;
    private Bitmap bitmap;

    public AccountSignBean(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
