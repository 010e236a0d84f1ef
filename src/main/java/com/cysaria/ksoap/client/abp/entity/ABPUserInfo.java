/*
 * User account record mapped as abpUserInfo in BaseObject's NAMESPACE, with eight indexed
 * properties. Indexes 0 to 5 are strings: id, userName, password, realName, hospitalId and
 * hospitalName. Indexes 6 and 7 are the Boolean flags localDoctor and remoteDoctor. getProperty,
 * setProperty and getPropertyInfo all use this index order, and getPropertyCount must match its
 * length.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 登录医生的账号信息，作为ABPInfos的"abpUserInfo"读取
 */
public class ABPUserInfo extends BaseObject {
    private String id;
    private String userName;
    private String password;
    private String realName;
    private String hospitalId;
    private String hospitalName;
    /**
     * Boxed rather than primitive: if the reply never sets these, they stay null instead of false,
     * and callers must check for null before unboxing.
     */
    private Boolean localDoctor;
    private Boolean remoteDoctor;

    public ABPUserInfo() {
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getRealName() {
        return realName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public Boolean getLocalDoctor() {
        return localDoctor;
    }

    public Boolean getRemoteDoctor() {
        return remoteDoctor;
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "abpUserInfo", getClass());
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return id;
            case 1:
                return userName;
            case 2:
                return password;
            case 3:
                return realName;
            case 4:
                return hospitalId;
            case 5:
                return hospitalName;
            case 6:
                return localDoctor;
            case 7:
                return remoteDoctor;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 8;
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // Each string field is set with toString, so a null value throws. In BaseService
                // that becomes a "bad response" IOException.
                id = value.toString();
                break;
            case 1:
                userName = value.toString();
                break;
            case 2:
                password = value.toString();
                break;
            case 3:
                realName = value.toString();
                break;
            case 4:
                hospitalId = value.toString();
                break;
            case 5:
                hospitalName = value.toString();
                break;
            case 6:
                // A cast, not a conversion: it relies on the envelope decoding this element as
                // Boolean because getPropertyInfo declares BOOLEAN_CLASS. Any other type throws
                // ClassCastException.
                localDoctor = (Boolean) value;
                break;
            case 7:
                remoteDoctor = (Boolean) value;
                break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Default type for every index. Cases 6 and 7 below replace it with BOOLEAN_CLASS.
        info.type = PropertyInfo.STRING_CLASS;
        switch (index) {
            case 0:
                info.name = "id";
                break;
            case 1:
                info.name = "userName";
                break;
            case 2:
                info.name = "password";
                break;
            case 3:
                info.name = "realName";
                break;
            case 4:
                info.name = "hospitalId";
                break;
            case 5:
                info.name = "hospitalName";
                break;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "localDoctor";
                break;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "remoteDoctor";
                break;
        }
    }
}
