/*
 * Answers getCount, getItem and getItemId from one shared list, so a subclass only has to build
 * its rows in getView.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 列表适配器基类：直接使用调用者的列表，修改后调用notifyDataSetChanged即可
 */
public abstract class BaseOfAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public BaseOfAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the array, so add or remove on list
     * throws, while writes to array elements show up in the rows.
     */
    public BaseOfAdapter(Context context, T[] array) {
        this(context, Arrays.asList(array));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item that moves within the list.
        return position;
    }
}
