/*
 * Carries a place-search reply as a list of SearchData. Each entry has a title, an address, a
 * Location with lat and lng, and an AdInfo with province, city and district. All classes are plain
 * holders with getters and setters and no logic, so any nested part is null unless set.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a place search: data holds the places found.
 */
public class BaseSearchResult implements Serializable {
    /**
     * This is null until set, and the getter returns this same list without copying, so callers
     * check for null before iterating.
     */
    private List<SearchData> data;

    public List<SearchData> getData() { return data; }
    public void setData(List<SearchData> data) { this.data = data; }

    public static class SearchData implements Serializable {
        private String title;
        private String address;
        private Location location;
        /**
         * SearchData declares no serialVersionUID, so renaming or retyping this field changes the
         * default one used for its serialized form.
         */
        private AdInfo ad_info;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public Location getLocation() { return location; }
        public void setLocation(Location location) { this.location = location; }
        public AdInfo getAd_info() { return ad_info; }
        public void setAd_info(AdInfo ad_info) { this.ad_info = ad_info; }
    }

    public static class Location implements Serializable {
        /**
         * Coordinates are text, so Double.parseDouble is needed to use them as numbers. It throws
         * NullPointerException on null and NumberFormatException on non-numeric text.
         */
        private String lat;
        private String lng;

        public String getLat() { return lat; }
        public void setLat(String lat) { this.lat = lat; }
        public String getLng() { return lng; }
        public void setLng(String lng) { this.lng = lng; }
    }

    public static class AdInfo implements Serializable {
        private String province;
        private String city;
        private String district;

        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getDistrict() { return district; }
        public void setDistrict(String district) { this.district = district; }
    }
}
