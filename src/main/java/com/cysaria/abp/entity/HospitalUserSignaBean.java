/*
 * Holds one user's signature: its display name, the user ID, and the signature image as a Bitmap.
 * All three are set in the constructor and can be replaced with the setters.
 */
package com.cysaria.abp.entity;

import android.graphics.Bitmap;

/**
 * desc:用户的签名对象
 */

public class HospitalUserSignaBean {
   /**
    * The fields have package access, so classes in com.cysaria.abp.entity can read and write them
    * without the getters.
    */
   String signaName;
   String userID;
    Bitmap bitmap;

    public HospitalUserSignaBean(String signaName, String userID, Bitmap bitmap) {
        this.signaName = signaName;
        this.userID = userID;
        this.bitmap = bitmap;
    }

    public String getSignaName() {
        return signaName;
    }

    public void setSignaName(String signaName) {
        this.signaName = signaName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        // The bitmap is printed with Bitmap's own toString, so the output does not include the
        // image's pixels.
        return "HospitalUserSignaBean{" +
                "signaName='" + signaName + '\'' +
                ", userID='" + userID + '\'' +
                ", bitmap=" + bitmap +
                '}';
    }
}
