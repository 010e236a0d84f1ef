/*
 * Read-only statistics for one blood-pressure measure: the constructor sets every field once and
 * getters only read them. The extremes and the mean are ints, the spread measures are doubles, and
 * the times of the extremes are kept as text.
 */
package com.cysaria.abp.entity;

/**
 * 报告显示：一项血压数据（收缩压、舒张压、平均脉压、脉搏）的统计
 */
public class ReportBean {

    private String type;//类型
    private int max;//最大值
    private int min;//最小值
    private int average;//平均值
    private double standardDeviation;//标准差
    private double variation;//变异系数
    private String maxTime;//最大值的时间
    private String minTime;//最小值的时间

    /**
     * Each argument is positional, and several neighbours share a type (max and min,
     * standardDeviation and variation, maxTime and minTime), so swapping a pair still compiles.
     */
    public ReportBean(String type, int max, int min, int average, double standardDeviation, double variation, String maxTime, String minTime) {
        this.type = type;
        this.max = max;
        this.min = min;
        this.average = average;
        this.standardDeviation = standardDeviation;
        this.variation = variation;
        this.maxTime = maxTime;
        this.minTime = minTime;
    }

    public String getType() {
        return type;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getAverage() {
        return average;
    }

    public double getStandardDeviation() {
        return standardDeviation;
    }

    public double getVariation() {
        return variation;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public String getMinTime() {
        return minTime;
    }
}
