/*
 * CIRCLE is the only shape, and drawPointsAndLabels draws points only for it.
 */
package com.cysaria.abp.widget.hellocharts.model;

/**
 * 折线图上数据点的形状
 */
public enum ValueShape {
    CIRCLE
}
