/*
 * Callback that receives the loaded list of province-city linkage beans.
 */
package com.valvalio.utils;

import com.valvalio.beans.ProvinceCityLinkBean;

import java.util.List;

/**
 * 省市联动
 */
public interface ProvinceCityListener {
    void onProvinceCityListLoaded(List<ProvinceCityLinkBean> provinceCityLinkBeans);
}
