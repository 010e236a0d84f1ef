/*
 * Computes an AASI value from paired maximum and minimum blood pressure readings. It accumulates
 * sums over the pairs, derives the Pearson correlation r between the two series, and returns 1
 * minus r with two decimals.
 */
package com.cysaria.ksoap.client.abp.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ParseUtil {

    /**
     * 计算AASI
     * @param maxpress 最大血压
     * @param minpress 最小血压
     *
     * @return String
     */
    public static String getAASI(Integer[] maxpress, Integer[] minpress){
        DecimalFormat df = new DecimalFormat("0.00");
        String aasi = "";
        Integer[] xInteger = maxpress;
        Integer[] yInteger = minpress;
        // The count comes from minpress, so maxpress must be at least as long. An empty array
        // throws at index 0 below, and a null element throws when it is unboxed.
        int nCount = yInteger.length;
        int iSumX = 0;
        int iSumY = 0;
        int iSumXY = 0;
        int iSumX2 = 0;
        int iSumY2 = 0;
        int iSumX3 = 0;

        int iMinX = xInteger[0];
        int iMinY = yInteger[0];
        int iMaxX = xInteger[0];
        int iMaxY = yInteger[0];
        for (int i = 0; i < nCount; i++ ){

            iSumXY = iSumXY + xInteger[i] * yInteger[i];
            iSumY2 = iSumY2 + yInteger[i]*yInteger[i];
            iSumX2 = iSumX2 + xInteger[i] * xInteger[i];

            iSumX = iSumX + xInteger[i];
            iSumY = iSumY+ yInteger[i];

            if (xInteger[i] != 0 && iMinX > xInteger[i]) iMinX = xInteger[i];
            if (yInteger[i] != 0 && iMinY > yInteger[i]) iMinY = yInteger[i];
            if (xInteger[i] != 0 && iMaxX < xInteger[i]) iMaxX = xInteger[i];
            if (yInteger[i] != 0 &&iMaxY < yInteger[i]) iMaxY = yInteger[i];
        }
        double xmean = (double)iSumX/nCount;
        double ymean = (double)iSumY/nCount;
        double Sxy = iSumXY-(double)(iSumX*iSumY)/nCount;
        double Sxx = iSumX2-(double)(iSumX*iSumX)/nCount;
        double Syy = iSumY2-(double)(iSumY*iSumY)/nCount;

        // linear regression of minimum on maximum pressure; AASI = 1 - r
        double b1 = Sxy/Sxx;
        double b0 = ymean - b1*xmean;
        // Example: max {120,130,140} and min {80,85,90} give Sxy 100, Sxx 200 and Syy 50, so r =
        // 100/√10000 = 1 and the result is "0.00".
        double r = Sxy/Math.sqrt(Sxx*Syy);
        // If every reading in one series is equal, that series' sum of squares and Sxy are both 0,
        // so r is 0/0 = NaN and the empty string is returned.
        if (!Double.isNaN(b1) && !Double.isNaN(b0) && !Double.isNaN(r)){

            b1 = new BigDecimal(b1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            b0 = new BigDecimal(b0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // r is rounded half-up to two places before the subtraction, so 0.8349 becomes 0.83
            // and gives "0.17". The format uses the default locale's decimal separator.
            r = new BigDecimal(r).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            aasi = df.format(1-r);

        }
        return aasi;

    }


}
