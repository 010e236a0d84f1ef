package com.cysaria.abp.ui;

import android.support.v4.app.Fragment;

/**
 * 不带Presenter的Fragment基类
 */
public class LazyBaseFragment extends Fragment {
}
