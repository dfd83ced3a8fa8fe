/*
 * Picks the newest last known fix among enabled providers, reverse-geocodes it to one address, and
 * calls the listener once, synchronously on the calling thread, on every path that returns
 * normally.
 */
package tai.mengzhu.circle.util;

import android.annotation.SuppressLint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.c;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import tai.mengzhu.circle.App;

/**
 * The device's last known location, and its city from the Geocoder.
 */
public class LocationHelper {

    public interface LocationListener {
        /**
         * location is null when there is no fix or no address for it.
         */
        void onLocation(c location);
    }

    /**
     * The caller must already hold location permission; without it getLastKnownLocation throws
     * SecurityException, which is not caught here.
     */
    @SuppressLint("MissingPermission")
    public static void startLocation(LocationListener listener) {
        LocationManager manager = App.getInstance().getSystemService(LocationManager.class);
        Location fix = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            // Keeps the fix with the latest time: a network fix at t=200 beats a GPS fix at t=100.
            if (last != null && (fix == null || last.getTime() > fix.getTime())) fix = last;
        }
        if (fix == null) {
            listener.onLocation(null);
            return;
        }
        try {
            // The geocoder lookup blocks the calling thread; an IOException, such as one from
            // having no network, ends in a null callback.
            List<Address> addresses = new Geocoder(App.getInstance(), Locale.CHINA)
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                listener.onLocation(null);
                return;
            }
            Address address = addresses.get(0);
            // Passes latitude, longitude, the first address line and the locality, in that order.
            listener.onLocation(new c(fix.getLatitude(), fix.getLongitude(), address.getAddressLine(0), address.getLocality()));
        } catch (IOException e) {
            listener.onLocation(null);
        }
    }
}
