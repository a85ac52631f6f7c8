/*
 * Fetches the province/city/district tree from AppApi, stores it as JSON under the "province_city"
 * key, reads it back, and flattens it into ProvinceCityData. Work runs through Observables
 * composed with RxSchedulers.io(). Results and errors go to the given callbacks, and saving only
 * logs its result.
 */
package com.valvalio.utils;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.valvalio.api.AppApi;
import com.valvalio.beans.ProvinceCityLinkBean;
import com.valvalio.http.EmbaSubscriber;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Observable;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityRepository {

  /**
   * Forwards to saveToCache. It is package-private and is called after a successful fetch.
   */
  static void save(final List data) {
    saveToCache(data);
  }

  /**
   * Flattens the tree into parallel name lists. Any exception during the walk, such as a null data
   * list, reaches onError.
   */
  public static void convertToCityData(List<ProvinceCityLinkBean> data, Action1<ProvinceCityData> onSuccess, Action1<Throwable> onError) {
    Observable.create((Observable.OnSubscribe<ProvinceCityData>) subscriber -> {
      if (!subscriber.isUnsubscribed()) {
        try {
          ProvinceCityData provinceCityData = new ProvinceCityData();
          List<List<String>> cityNameList = new ArrayList<>();
          List<List<List<String>>> areaNameList = new ArrayList<>();
          // Copied before the loop, so provinces keeps every entry, including provinces without
          // cities.
          List<ProvinceCityLinkBean> provinceLinkedLst = new ArrayList<>(data);
          //解析数据
          for (ProvinceCityLinkBean bean : data) {
            // Provinces without cities get an empty placeholder row, so cityNames and districtNames
            // stay index-aligned with provinces.
            if (!CollectionUtils.isEmpty(bean.getCities())) {
              // Each city adds its name and one district row, so both rows grow by one per city.
              List<String> citys = new ArrayList<>();
              List<List<String>> areaList = new ArrayList<>();
              for (ProvinceCityLinkBean.CitiesBean subBean : bean.getCities()) {
                citys.add(subBean.getCity());
                if (!CollectionUtils.isEmpty(subBean.getDistricts())) {
                  List<String> areaListChild = new ArrayList<>();
                  for (ProvinceCityLinkBean.CitiesBean.DistrictsBean asubBean : subBean.getDistricts()) {
                    areaListChild.add(asubBean.getDistrict());
                  }
                  areaList.add(areaListChild);
                } else {
                  List<String> area = new ArrayList<>();
                  area.add("");
                  areaList.add(area);
                }
              }
              cityNameList.add(citys);
              areaNameList.add(areaList);
            } else {
              // A province without cities gets [""] as its city row and [[""]] as its district
              // row.
              List<String> citys = new ArrayList<>();
              citys.add("");
              List<String> area = new ArrayList<>();
              area.add("");
              List<List<String>> areaList = new ArrayList<>();
              areaList.add(area);
              cityNameList.add(citys);
              areaNameList.add(areaList);
            }
          }
          provinceCityData.setProvinces(provinceLinkedLst);
          provinceCityData.setCityNames(cityNameList);
          provinceCityData.setDistrictNames(areaNameList);
          subscriber.onNext(provinceCityData);
          subscriber.onCompleted();
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    }).compose(RxSchedulers.io()).subscribe(onSuccess, onError);
  }


  /**
   * Parses the stored JSON back into beans. Parse failures go to onError.
   */
  public static void loadFromCache(Action1<List<ProvinceCityLinkBean>> onSuccess, Action1<Throwable> onError) {
    Observable.create((Observable.OnSubscribe<List<ProvinceCityLinkBean>>) subscriber -> {
      if (!subscriber.isUnsubscribed()) {
        try {
          // The key must match the one used in saveToCache.
          subscriber.onNext(JSON.parseArray(SPUtils.INSTANCE.getString("province_city"), ProvinceCityLinkBean.class));
          subscriber.onCompleted();
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    }).compose(RxSchedulers.io()).subscribe(onSuccess, onError);

  }

  public static void fetchProvinceCities(ProvinceCityListener listener) {
    AppApi.fetchAreas(new EmbaSubscriber() {

      @Override
      public void onNext(Object data) {
        List<ProvinceCityLinkBean> dataList = (List<ProvinceCityLinkBean>) data;
        handleProvinces(dataList);
      }

      @Override
      public void requestFinish() {
        Logger.d("获取城市信息失败");
      }

      public void handleProvinces(List<ProvinceCityLinkBean> data) {
        // Null or empty results are neither passed on nor saved. The listener is called before the
        // save starts.
        if (!CollectionUtils.isEmpty(data)) {
          if (listener != null) {
            listener.onProvinceCityListLoaded(data);
          }
          ProvinceCityRepository.save(data);
        }
      }
    });
  }

  /**
   * Serializes the list and stores it under "province_city". The result is only logged, and a
   * failure prints its stack trace.
   */
  private static void saveToCache(List<ProvinceCityLinkBean> data) {
    Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
      if (!subscriber.isUnsubscribed()) {
        try {
          SPUtils.INSTANCE.putString("province_city", JSON.toJSONString(data));
          subscriber.onNext(true);
          subscriber.onCompleted();
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    }).compose(RxSchedulers.io())
        .subscribe(result -> {
          Logger.d("数据保存成功");
        }, error -> {
          ThrowableExtension.printStackTrace(error);
          Logger.d("数据保存失败");
        });
  }

}
