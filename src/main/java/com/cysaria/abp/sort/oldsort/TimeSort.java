/*
 * Sorts EmrInstanceBO by the getTime() value of getProcessUpdateTime(), earliest first, and logs
 * both values at error level on each comparison.
 */
package com.cysaria.abp.sort.oldsort;

import android.util.Log;

import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.Comparator;

/**
 * 按照时间排序
 */

public class TimeSort implements Comparator<EmrInstanceBO> {

    @Override
    public int compare(EmrInstanceBO lhs, EmrInstanceBO rhs) {
        long time1 = lhs.getProcessUpdateTime().getTime();
        long time2 = rhs.getProcessUpdateTime().getTime();
        Log.e("TAG","time1:"+time1);
        Log.e("TAG","time2:"+time2);
        // lhsLater feeds only the log line below and has no effect on the returned order.
        boolean lhsLater;
        if(time1>time2){
            lhsLater=true;
        }else {
            lhsLater=false;
        }
        Log.e("TAG","boolean::" + lhsLater);
        // A three-way comparison returns a plain -1, 0 or 1 instead of narrowing a long difference
        // to int; for example, 5000 vs 2000 returns 1.
        return time1 > time2 ? 1 : (time1 < time2 ? -1 : 0);
    }
}
