/*
 * Models a three-level place tree: a province holds its cities and each city holds its districts,
 * with every level pairing an int id with a name. Each level has full getters and setters, and the
 * province's toString returns its name, so a picker that draws items by toString shows it. The
 * lists start null and nothing here creates them, so a level may have no children list at all.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities (getAreas).
 */
public class ProvinceCityLinkBean implements Serializable {

    private int provinceId;
    private String state;
    private List<CitiesBean> cities;

    public int getProvinceId() {
        return provinceId;
    }

    public String getState() {
        return state;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    // The setters let fastjson read the list back from the cache (ProvinceCityRepository).
    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    /**
     * The city picker's first wheel shows the province by this text.
     */
    @Override
    public String toString() {
        // Returns null, not an empty string, when state was never set.
        return state;
    }

    /**
     * CitiesBean and DistrictsBean do not override toString, so they print as the default class
     * name and hash code, unlike the province.
     */
    public static class CitiesBean implements Serializable {
        private int cityId;
        private String city;
        private List<DistrictsBean> districts;

        public int getCityId() {
            return cityId;
        }

        public String getCity() {
            return city;
        }

        public List<DistrictsBean> getDistricts() {
            return districts;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistricts(List<DistrictsBean> districts) {
            this.districts = districts;
        }

        public static class DistrictsBean implements Serializable {
            private int districtId;
            private String district;

            public int getDistrictId() {
                return districtId;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrictId(int districtId) {
                this.districtId = districtId;
            }

            public void setDistrict(String district) {
                this.district = district;
            }
        }
    }
}
