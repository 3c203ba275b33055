package com.baidu.location;

/**
 * Stand-in for the location service's result: a place as Android's Geocoder describes it.
 */
public class BDLocation {
	private final String city;
	private final String province;
	private final String addrStr;
	private final double latitude;
	private final double longitude;

	public BDLocation(String city, String province, String addrStr, double latitude, double longitude) {
		this.city = city;
		this.province = province;
		this.addrStr = addrStr;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
