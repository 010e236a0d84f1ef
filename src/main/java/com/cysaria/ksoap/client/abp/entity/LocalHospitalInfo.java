/*
 * Holds five string fields and exposes them by index for ksoap2 SOAP serialization. getProperty,
 * getPropertyInfo and setProperty all use the order id, pId, name, beArea, beHospital, and
 * getPropertyCount returns 5 to match. register maps the localHospitalInfo element name, under the
 * NAMESPACE constant, to this class.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LocalHospitalInfo extends BaseObject {

    private String id;
    private String name;
    private String pId;
    private String beArea;
    private String beHospital;

    /**
     * A new instance starts with every field null and is filled through the setters or
     * setProperty.
     */
    public LocalHospitalInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeArea() {
        return beArea;
    }

    public void setBeArea(String beArea) {
        this.beArea = beArea;
    }

    public String getBeHospital() {
        return beHospital;
    }

    public void setBeHospital(String beHospital) {
        this.beHospital = beHospital;
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "localHospitalInfo", getClass());
    }

    /**
     * Every slot is a string, and slot 1 goes on the wire as pId. The properties table is unused,
     * and an index outside 0 to 4 leaves the name as it was.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.type = PropertyInfo.STRING_CLASS;
        switch (index) {
        case 0:
            info.name = "id";
            break;
        case 1:
            info.name = "pId";
            break;
        case 2:
            info.name = "name";
            break;
        case 3:
            info.name = "beArea";
            break;
        case 4:
            info.name = "beHospital";
            break;
        }
    }

    /**
     * Copies prop.toString() into the slot, so a null value throws NullPointerException; indexes
     * outside 0 to 4 are ignored.
     */
    @Override
    public void setProperty(int index, Object prop) {
        switch (index) {
        case 0:
            setId(prop.toString());
            break;
        case 1:
            setpId(prop.toString());
            break;
        case 2:
            setName(prop.toString());
            break;
        case 3:
            setBeArea(prop.toString());
            break;
        case 4:
            setBeHospital(prop.toString());
            break;
        }
    }

    /**
     * Must match the five cases shared by the three switches.
     */
    @Override
    public int getPropertyCount() {
        return 5;
    }

    /**
     * Returns null for any index outside 0 to 4.
     */
    @Override
    public Object getProperty(int index) {
        Object result = null;
        switch (index) {
        case 0:
            result = getId();
            break;
        case 1:
            result = getpId();
            break;
        case 2:
            result = getName();
            break;
        case 3:
            result = getBeArea();
            break;
        case 4:
            result = getBeHospital();
            break;
        }
        return result;
    }

}
