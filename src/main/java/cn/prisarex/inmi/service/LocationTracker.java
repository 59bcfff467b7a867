/*
 * Keeps one process-wide latitude and longitude. They start at fixed defaults and change only when
 * updateLocation finds a cached fix. getInstance builds the single instance on its first call with
 * that context and ignores the context on later calls. Callers read the getters after
 * updateLocation; before any successful update they get the defaults.
 */
package cn.prisarex.inmi.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationTracker {

    private static LocationTracker instance;
    private Context context;
    /**
     * A failed update leaves the last values in place, so these survive only until the first fix
     * is read.
     */
    double longitude = 116.426403;//默认值
    double latitude = 39.935076;//默认值
    private LocationTracker(Context context) {
        this.context = context;
    }

    public static LocationTracker getInstance(Context context) {
        if (instance == null) {
            instance = new LocationTracker(context);
        }
        return instance;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns true only when a last known fix was read. With GPS enabled it only reads GPS's
     * cached fix. Otherwise it also asks for a single network location update.
     */
    public boolean updateLocation() {
    	LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    	boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    	Location location;
    	if(gpsEnabled) {
    		location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    		if(location != null) {
    			latitude = location.getLatitude();
    			longitude = location.getLongitude();
    			org.common.android.util.LogUtils.debug(longitude+", "+latitude);
    			return true;
    		}
    	} else {
            // This call returns before the requested update arrives, so the cached network fix
            // read next may be older than that update.
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
					locationListener, null);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    		if(location != null) {
    			latitude = location.getLatitude();
    			longitude = location.getLongitude();
    			org.common.android.util.LogUtils.debug(longitude+", "+latitude);
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Set during field initialization, before the constructor body runs, so it exists before
     * updateLocation can pass it.
     */
    private LocationListener locationListener = new LocationUpdateListener(this);
}
