/*
 * Pairs one department entry, used as a menu heading, with the list of LocalHospitalInfo entries
 * shown under it. Both parts come through the constructor and can be replaced with the setters.
 * The list reference is stored and returned as given, so changes a caller makes to that list show
 * up here too.
 */
package com.cysaria.abp.entity;

import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;

import java.util.List;

/**
 * 医院某个科室对象
 */
public class HospitalLocalListBean {

    private LocalHospitalInfo localHospitalInfoMenu;

    private List<LocalHospitalInfo> listLocalHospitalDetail;

    public HospitalLocalListBean(LocalHospitalInfo localHospitalInfoMenu, List<LocalHospitalInfo> listLocalHospitalDetail) {
        this.localHospitalInfoMenu = localHospitalInfoMenu;
        this.listLocalHospitalDetail = listLocalHospitalDetail;
    }

    public LocalHospitalInfo getLocalHospitalInfoMenu() {
        return localHospitalInfoMenu;
    }

    public void setLocalHospitalInfoMenu(LocalHospitalInfo localHospitalInfoMenu) {
        this.localHospitalInfoMenu = localHospitalInfoMenu;
    }

    public List<LocalHospitalInfo> getListLocalHospitalDetail() {
        return listLocalHospitalDetail;
    }

    public void setListLocalHospitalDetail(List<LocalHospitalInfo> listLocalHospitalDetail) {
        this.listLocalHospitalDetail = listLocalHospitalDetail;
    }

    @Override
    public String toString() {
        // Relies on the toString of LocalHospitalInfo and of the list, and prints "null" for any
        // part that is unset.
        return "HospitalLocalListBean{" +
                "localHospitalInfoMenu=" + localHospitalInfoMenu +
                ", listLocalHospitalDetail=" + listLocalHospitalDetail +
                '}';
    }
}
