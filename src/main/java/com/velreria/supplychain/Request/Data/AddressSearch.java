/*
 * Holds one place, made up of a name, an address, a coordinate pair and a code, all set together
 * by the constructor and replaceable one at a time through setters.
 */
package com.velreria.supplychain.Request.Data;

//地址搜索结果(由高德POI搜索结果构建)
public class AddressSearch {

    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private String adCode;

    /**
     * This is the only constructor and it takes all five values, so Java provides no no-argument
     * form. Latitude comes before longitude and both are doubles, so swapped arguments still
     * compile.
     */
    public AddressSearch(String name, String address, double latitude, double longitude, String adCode) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.adCode = adCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
