package com.baidu.location;

/**
 * Stand-in for the location SDK's result (not served): where the device is and its city.
 */
public class c {

    private final double latitude;
    private final double longitude;
    private final String address;
    private final String city;

    public c(double latitude, double longitude, String address, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

    public double o() {
        return latitude;
    }

    public double r() {
        return longitude;
    }

    public String b() {
        return address;
    }

    public String g() {
        return city;
    }
}
