/*
 * Holds three index-aligned lists for province, city and district selection. The province at index
 * i has its city names in cityNames.get(i), and city j of that province has its district names in
 * districtNames.get(i).get(j).
 */
package com.valvalio.utils;

import com.valvalio.beans.ProvinceCityLinkBean;

import java.io.Serializable;
import java.util.List;

public class ProvinceCityData implements Serializable {
  private List<List<String>> cityNames;
  private List<ProvinceCityLinkBean> provinces;
  private List<List<List<String>>> districtNames;

  public List<ProvinceCityLinkBean> getProvinces() {
    return provinces;
  }

  public void setProvinces(List<ProvinceCityLinkBean> provinces) {
    this.provinces = provinces;
  }

  public List<List<String>> getCityNames() {
    return cityNames;
  }

  public void setCityNames(List<List<String>> cityNames) {
    this.cityNames = cityNames;
  }

  public List<List<List<String>>> getDistrictNames() {
    return districtNames;
  }

  public void setDistrictNames(List<List<List<String>>> districtNames) {
    this.districtNames = districtNames;
  }
}
