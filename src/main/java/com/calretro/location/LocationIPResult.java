/*
 * Plain holder for an IP lookup answer: province id, city name and address, each null until its
 * setter is called.
 */
package com.calretro.location;

public class LocationIPResult {
    private String province_id;
    private String city_name;
    private String ip;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
