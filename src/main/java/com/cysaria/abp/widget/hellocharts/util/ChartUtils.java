package com.cysaria.abp.widget.hellocharts.util;

/**
 * 图表的配色
 */
public class ChartUtils {
    // 收缩压、舒张压、平均压、脉搏依次取用
    public static final int[] COLORS = new int[]{0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};
}
