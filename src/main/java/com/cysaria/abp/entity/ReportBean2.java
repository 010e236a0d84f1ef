/*
 * Serializable value object for one row of the per-beat rhythm analysis in the report. It holds
 * the rhythm type, the max and min pressure differences, how much each rose against earlier
 * values, the predicted stiffness index, and the corrected min and max pulse pressures. The
 * differences and the index are doubles, while the two corrected pulse pressures are ints. No
 * serialVersionUID is declared, so Java derives one from the class shape, and adding or renaming a
 * field stops older serialized copies from loading.
 */
package com.cysaria.abp.entity;

import java.io.Serializable;

/**
 * 报告显示:逐次心律分析数据
 *
 */

public class ReportBean2 implements Serializable{


    private String typeRhythm;//心律类型
    private double maxPressRhythm;//心律最大压差
    private double minPressRhythm;//心律最小压差
    private double bigerMaxPress;//与早前最大压差相比的增加幅度
    private double bigerMinPress;//与早前最小压差相比的增加幅度
    private double ASSI;//预测的硬化指数
    private int earlyMinPress;//校正最小脉压
    private int earlyMaxPress;//校正最大脉压

    /**
     * Watch the order: earlyMinPress comes before earlyMaxPress, unlike the max-then-min order of
     * the double pairs. Both are int, so swapping them at a call site still compiles, for example
     * passing (…, 120, 80) stores earlyMinPress=120 and earlyMaxPress=80.
     */
    public ReportBean2(String typeRhythm, double maxPressRhythm, double minPressRhythm, double bigerMaxPress, double bigerMinPress, double ASSI, int earlyMinPress, int earlyMaxPress) {
        this.typeRhythm = typeRhythm;
        this.maxPressRhythm = maxPressRhythm;
        this.minPressRhythm = minPressRhythm;
        this.bigerMaxPress = bigerMaxPress;
        this.bigerMinPress = bigerMinPress;
        this.ASSI = ASSI;
        this.earlyMinPress = earlyMinPress;
        this.earlyMaxPress = earlyMaxPress;
    }

    public String getTypeRhythm() {
        return typeRhythm;
    }

    public void setTypeRhythm(String typeRhythm) {
        this.typeRhythm = typeRhythm;
    }

    public double getMaxPressRhythm() {
        return maxPressRhythm;
    }

    public void setMaxPressRhythm(double maxPressRhythm) {
        this.maxPressRhythm = maxPressRhythm;
    }

    public double getMinPressRhythm() {
        return minPressRhythm;
    }

    public void setMinPressRhythm(double minPressRhythm) {
        this.minPressRhythm = minPressRhythm;
    }

    public double getBigerMaxPress() {
        return bigerMaxPress;
    }

    public void setBigerMaxPress(double bigerMaxPress) {
        this.bigerMaxPress = bigerMaxPress;
    }

    public double getBigerMinPress() {
        return bigerMinPress;
    }

    public void setBigerMinPress(double bigerMinPress) {
        this.bigerMinPress = bigerMinPress;
    }

    /**
     * The getter keeps the field's all-capital name, so bean tools see the property as ASSI.
     */
    public double getASSI() {
        return ASSI;
    }

    public void setASSI(double ASSI) {
        this.ASSI = ASSI;
    }

    public int getEarlyMinPress() {
        return earlyMinPress;
    }

    public void setEarlyMinPress(int earlyMinPress) {
        this.earlyMinPress = earlyMinPress;
    }

    public int getEarlyMaxPress() {
        return earlyMaxPress;
    }

    public void setEarlyMaxPress(int earlyMaxPress) {
        this.earlyMaxPress = earlyMaxPress;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order and quotes only typeRhythm, so a null type prints
        // as 'null' inside quotes.
        return "ReportBean2{" +
                "typeRhythm='" + typeRhythm + '\'' +
                ", maxPressRhythm=" + maxPressRhythm +
                ", minPressRhythm=" + minPressRhythm +
                ", bigerMaxPress=" + bigerMaxPress +
                ", bigerMinPress=" + bigerMinPress +
                ", ASSI=" + ASSI +
                ", earlyMinPress=" + earlyMinPress +
                ", earlyMaxPress=" + earlyMaxPress +
                '}';
    }
}
