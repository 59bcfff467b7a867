/*
 * Copies the latitude and longitude of each location update into the tracker's fields, where other
 * code can read the latest position; status and provider events change nothing.
 */
package cn.prisarex.inmi.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the tracker's coordinates at the latest network fix.
 */
class LocationUpdateListener implements LocationListener {
    final LocationTracker tracker;

    LocationUpdateListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationChanged(Location location) {
        tracker.latitude = location.getLatitude();
        tracker.longitude = location.getLongitude();
    }

    /**
     * Left empty, so when the provider goes off the tracker simply keeps the last coordinates it
     * got.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
