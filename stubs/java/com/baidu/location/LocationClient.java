package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the location service's client. start() reports one BDLocation built from
 * Android's LocationManager (the last known location) and Geocoder, or null when there is no
 * location.
 */
public class LocationClient {
	private final Context context;
	private BDLocationListener listener;
	private LocationClientOption option;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		listener.onReceiveLocation(locate());
	}

	/** Each start reports once and is done, so there is no run left to stop. */
	public void stop() {
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (last == null || location.getTime() > last.getTime())) {
				last = location;
			}
		}
		if (last == null) {
			return null;
		}
		String city = null, province = null, addrStr = null;
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(last.getLatitude(),
					last.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				city = address.getLocality();
				province = address.getAdminArea();
				addrStr = address.getAddressLine(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new BDLocation(city, province, addrStr, last.getLatitude(), last.getLongitude());
	}
}
