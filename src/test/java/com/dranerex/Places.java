package com.dranerex;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's place: a last known location and the address that every Geocoder gives for it.
 * Named in robolectric.properties in place of Robolectric's Geocoder, whose answers are set per
 * instance.
 */
@Implements(android.location.Geocoder.class)
public class Places {
	private static final List<Address> addresses = new ArrayList<Address>();

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return new ArrayList<Address>(addresses);
	}

	/** Puts the phone in the city, or nowhere when city is null. */
	public static void at(String city) {
		addresses.clear();
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		if (city != null) {
			Address address = new Address(Locale.CHINA);
			address.setLocality(city);
			address.setAdminArea(city);
			address.setAddressLine(0, city + "朝阳区建国路88号");
			addresses.add(address);
			location = new Location(LocationManager.GPS_PROVIDER);
			location.setLatitude(39.9);
			location.setLongitude(116.4);
			location.setTime(System.currentTimeMillis());
		}
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}
}
