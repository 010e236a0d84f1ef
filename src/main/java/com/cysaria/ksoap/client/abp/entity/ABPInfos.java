/*
 * Carries a user record, a list of hospital signs and two lists of hospital records as the kSOAP2
 * complex type abpInfos in the shared namespace. The envelope reads fields through getProperty and
 * learns each field's XML name and type through getPropertyInfo. When it parses a response, it
 * builds the object and calls setProperty once per element it finds. All three indexed methods
 * must keep the same order: 0 user info, 1 hospital signs, 2 local hospitals, 3 remote hospitals.
 * register must run on the envelope before parsing so that this type and its nested types resolve
 * to their classes.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ABPInfos extends BaseObject {
    private ABPUserInfo abpUserInfo;
    private List<HospitalUserSign> hospitalUserSigns;
    private List<ABPHospitalInfo> remoteABPHospitalInfos;
    private List<ABPHospitalInfo> localABPHospitalInfos;


    public ABPUserInfo getAbpUserInfo() {
        return abpUserInfo;
    }

    public void setAbpUserInfo(ABPUserInfo abpUserInfo) {
        this.abpUserInfo = abpUserInfo;
    }

    public List<ABPHospitalInfo> getRemoteABPHospitalInfos() {
        return remoteABPHospitalInfos;
    }

    public void setRemoteABPHospitalInfos(List<ABPHospitalInfo> remoteABPHospitalInfos) {
        this.remoteABPHospitalInfos = remoteABPHospitalInfos;
    }

    public List<ABPHospitalInfo> getLocalABPHospitalInfos() {
        return localABPHospitalInfos;
    }

    public void setLocalABPHospitalInfos(List<ABPHospitalInfo> localABPHospitalInfos) {
        this.localABPHospitalInfos = localABPHospitalInfos;
    }

    public List<HospitalUserSign> getHospitalUserSigns() {
        return hospitalUserSigns;
    }

    public void setHospitalUserSigns(List<HospitalUserSign> hospitalUserSigns) {
        this.hospitalUserSigns = hospitalUserSigns;
    }

    /**
     * The list is created on the first call, so a field that never receives an element stays null
     * rather than empty. Each later call appends one entry, so two repeated elements give a list
     * of size 2.
     */
    public void addHospitalUserSignElement(HospitalUserSign hs) {
        if (hospitalUserSigns == null) {
            hospitalUserSigns = new ArrayList<HospitalUserSign>();
        }
        hospitalUserSigns.add(hs);
    }

    /**
     * This method and the next use the same create-on-first-add rule as the sign list, each for
     * its own list.
     */
    public void addLocalABPHospitalInfo(ABPHospitalInfo abpHospital) {
        if (localABPHospitalInfos == null) {
            localABPHospitalInfos = new ArrayList<ABPHospitalInfo>();
        }
        localABPHospitalInfos.add(abpHospital);
    }

    public void addRemoteABPHospitalInfo(ABPHospitalInfo abpHospital) {
        if (remoteABPHospitalInfos == null) {
            remoteABPHospitalInfos = new ArrayList<ABPHospitalInfo>();
        }
        remoteABPHospitalInfos.add(abpHospital);
    }


    @Override
    public void register(SoapSerializationEnvelope envelope) {
        // Maps the element name abpInfos in NAMESPACE to this class. Each nested type is then
        // registered through a throwaway instance, because register is an instance method and each
        // class adds its own mapping.
        envelope.addMapping(NAMESPACE, "abpInfos", getClass());
        new ABPUserInfo().register(envelope);
        new HospitalUserSign().register(envelope);
        new ABPHospitalInfo().register(envelope);
    }

    @Override
    public Object getProperty(int index) {
        // Indexes 1 to 3 return the whole list, which may be null if nothing was set or added.
        switch (index) {
            case 0:
                return getAbpUserInfo();
            case 1:
                return getHospitalUserSigns();
            case 2:
                return getLocalABPHospitalInfos();
            case 3:
                return getRemoteABPHospitalInfos();
        }
        // Any index outside 0 to 3 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Four properties, indexes 0 to 3.
        return 4;
    }

    @Override
    public void setProperty(int index, Object value) {

        // Index 0 replaces the user info, but indexes 1 to 3 append one element per call. Parsing
        // three hospitalUserSigns elements therefore calls this three times and builds a list of
        // three. A value that is not of the cast type, such as an unmapped SoapObject, throws
        // ClassCastException.
        switch (index) {
            case 0:
                setAbpUserInfo((ABPUserInfo) value);
                break;
            case 1:
                addHospitalUserSignElement((HospitalUserSign) value);
                break;
            case 2:
                addLocalABPHospitalInfo((ABPHospitalInfo) value);
                break;
            case 3:
                addRemoteABPHospitalInfo((ABPHospitalInfo) value);
                break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
        // For the list indexes, the type given is the element class, not a list type. An index
        // outside 0 to 3 leaves propertyInfo untouched.
        switch (index) {
            case 0:
                propertyInfo.type = ABPUserInfo.class;
                propertyInfo.name = "abpUserInfo";
                break;
            case 1:
                propertyInfo.name = "hospitalUserSigns";
                propertyInfo.type = HospitalUserSign.class;
                break;
            case 2:
                propertyInfo.name = "localABPHospitalInfos";
                propertyInfo.type = ABPHospitalInfo.class;
                break;
            case 3:
                propertyInfo.name = "remoteABPHospitalInfos";
                propertyInfo.type = ABPHospitalInfo.class;
                break;
        }
    }
}
