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
        // Both update times must be non-null, or this throws.
        long time1 = lhs.getProcessUpdateTime().getTime();
        long time2 = rhs.getProcessUpdateTime().getTime();
        Log.e("TAG","time1:"+time1);
        Log.e("TAG","time2:"+time2);
        boolean a;
        if(time1>time2){
            a=true;
        }else {
            a=false;
        }
        Log.e("TAG","boolean::" + a);
        // Explicit comparison instead of subtraction, because a long difference cannot be returned
        // as an int without risk of overflow; oldest comes first.
        return time1 > time2 ? 1 : (time1 < time2 ? -1 : 0);
    }
}
