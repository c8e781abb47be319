/*
 * Holds one location result: address, a city code, city, district and province names, and latitude
 * and longitude as doubles. Only setters are declared, so the values are read back by reflection,
 * as Gson does when it writes the fields out as JSON.
 */
package com.priberio.chargersdk.entity;

/**
 * 类描述：H5 获取的定位信息，由 Gson 转成 JSON
 */

public class LocationBean {
    private String address;
    private int baiduCityCode;
    private String city;
    private String district;
    private String province;
    private double lat;
    private double lng;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBaiduCityCode(int baiduCityCode) {
        this.baiduCityCode = baiduCityCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
