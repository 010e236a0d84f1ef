/*
 * Serializable hospital record mapped as abpHospitalInfo in BaseObject's NAMESPACE, with two
 * string properties: index 0 is id and index 1 is title. The envelope reads and writes it through
 * the indexed property methods, which must agree on this order.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 医院信息（本地/远程医院、转诊医院），属性 id、title
 */
public class ABPHospitalInfo extends BaseObject {
    private String id;
    private String title;

    public ABPHospitalInfo() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "abpHospitalInfo", getClass());
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return id;
            case 1:
                return title;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // toString is called on the value, so a null value throws NullPointerException.
                // Indexes other than 0 and 1 are ignored.
                id = value.toString();
                break;
            case 1:
                title = value.toString();
                break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Every index, even one out of range, is given STRING_CLASS, but only 0 and 1 get a name.
        info.type = PropertyInfo.STRING_CLASS;
        switch (index) {
            case 0:
                info.name = "id";
                break;
            case 1:
                info.name = "title";
                break;
        }
    }
}
