/*
 * Holds one blood-pressure reading as plain fields. id and disused can be set only through the
 * full constructor and have no getters here, while the time, pressures, pulse and heart rate have
 * getters and setters.
 */
package com.cysaria.abp.entity;

/**
 * 患者的一次血压数据
 */
public class PatientXmlBean {

    private String startTime;//测量时间
    private int maxPress;//收缩压
    private int minPress;//舒张压
    private int heartRate;//心率
    private int pulseRate;//脉搏
    private int artery;//平均脉压
    private int id;
    private int disused;//0:有效 1:已删除

    public PatientXmlBean() {
    }

    /**
     * The full constructor has no heartRate parameter, so heartRate stays 0 until setHeartRate is
     * called.
     */
    public PatientXmlBean(String startTime, int maxPress, int minPress, int pulseRate, int artery, int id, int disused) {
        this.startTime = startTime;
        this.maxPress = maxPress;
        this.minPress = minPress;
        this.pulseRate = pulseRate;
        this.artery = artery;
        this.id = id;
        this.disused = disused;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getMaxPress() {
        return maxPress;
    }

    public void setMaxPress(int maxPress) {
        this.maxPress = maxPress;
    }

    public int getMinPress() {
        return minPress;
    }

    public void setMinPress(int minPress) {
        this.minPress = minPress;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getPulseRate() {
        return pulseRate;
    }

    public void setPulseRate(int pulseRate) {
        this.pulseRate = pulseRate;
    }

    /**
     * artery has a getter but no setter, so only the full constructor can give it a value other
     * than 0.
     */
    public int getArtery() {
        return artery;
    }
}
