/*
 * Gets a single location fix from the platform LocationManager and hands it to an optional
 * LocationCallBack, first as converted longitude and latitude and then as a city name.
 * testLocation is the entry point: it either asks the user to turn on location services or shows a
 * progress dialog and registers the shared listener with the best enabled provider. The first fix
 * makes the listener report, dismiss the dialog and unregister itself through testLocationRemove.
 * The manager field is set only by testLocation, so testLocationRemove may only be called after
 * it.
 */
package com.brisarex.gss.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.util.List;

public class GPSToLocation {
    /**
     * Assigned on each testLocation call and then read by startListening and testLocationRemove.
     */
    private LocationManager manager;
    private Activity mActivity;
    /**
     * Created on the first testLocation call that finds a provider on, then shown again on later
     * calls. It is dismissed by the listener or by the permission check.
     */
    private ProgressDialog dialog;
    /**
     * Optional: it stays null until setLocationCallBack is called, and the listener skips both
     * reports while it is null.
     */
    private LocationCallBack locationCallBack;

    public GPSToLocation(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void testLocation() {
        manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // One enabled provider, GPS or network, is enough to go on to listening.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            //如果GPS和网络定位都不可用，提示用户打开定位服务
            askLocationSettings();
        } else {
            if (dialog == null) {
                dialog = ProgressDialog.show(mActivity, "", "定位中...");
                // Touching outside only dismisses the dialog. Nothing here removes the listener,
                // so the request stays registered until a fix arrives or testLocationRemove runs.
                dialog.setCanceledOnTouchOutside(true);
            } else {
                dialog.show();
            }
            startListening();
        }

    }

    /**
     * The settings screen is opened, but nothing here re-checks the providers afterwards, so
     * getting a fix needs another testLocation call. The negative button only shows a toast.
     */
    private void askLocationSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("开启位置服务");
        builder.setMessage("本应用需要开启位置服务，是否去设置界面开启位置服务？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(mActivity, "权限不足，位置服务请求被拒绝", Toast.LENGTH_SHORT).show();
            }
        });
        builder.show();
    }

    public void testLocationRemove() {
        manager.removeUpdates(listener);
        Log.e("Amap---自带定位", "Location listener stoped.");
    }

    private void startListening() {
        String locationProvider;
        Criteria criteria = new Criteria();
        //查询精度:高
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        //是否查询海拨:是
        criteria.setAltitudeRequired(true);
        // Picks the best enabled provider that meets high horizontal accuracy with altitude, so
        // the chosen provider can differ between calls depending on what is switched on.
        locationProvider = manager.getBestProvider(criteria, true);

        // Without fine or coarse permission this returns without listening, after hiding the
        // dialog shown by testLocation and telling the user.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有定位权限时不开始监听
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(mActivity, "权限不足，位置服务请求被拒绝", Toast.LENGTH_SHORT).show();
            return;
        }
        // Updates come at most every 60000 ms and 100 m. The listener removes itself after the
        // first fix, so each testLocation call yields one fix; a caller leaving before the fix
        // removes it with testLocationRemove.
        manager.requestLocationUpdates(locationProvider, 60000, 100, listener);
        Log.e("Amap---自带定位", "Location listener started.");
    }

    LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.e("Amap---自带GPS", "Longitude:" + location.getLongitude() + ", Latitude:" + location.getLatitude() + ", Altitude" + location.getAltitude() + ", Speed:" + location.getSpeed());
            // The converter's result is read as element 0 for longitude and element 1 for
            // latitude, and only these converted values go to returnLocation.
            double doubles[] = GPSToGCJ.transformWGS84ToGCJ(location.getLongitude(), location.getLatitude());
            Log.e("Amap---自带GPS转GCJ02坐标系", "Longitude:" + doubles[0] + ", Latitude:" + doubles[1]);
            if (locationCallBack != null) {
                locationCallBack.returnLocation(doubles[0], doubles[1]);
            }
            // The city lookup uses the fix's own latitude and longitude and runs synchronously
            // inside this callback, before the dialog is dismissed.
            String city = getCity(location.getLatitude(), location.getLongitude());
            Log.e("Amap---自带GPS: ", "location address：" + city);
            if (locationCallBack != null) {
                locationCallBack.returnLocationCity(city);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            testLocationRemove();
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    // 根据经纬度转经城市
    private String getCity(double Latitude, double Longitude) {
        // Asks the Geocoder for at most one address. An IOException or a null or empty result
        // makes the method return an empty string; otherwise it returns the first address's
        // locality.
        Geocoder gcd = new Geocoder(mActivity);
        List<Address> addresses = null;
        try {
            addresses = gcd.getFromLocation(Latitude, Longitude, 1);
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return addresses != null && addresses.size() > 0 ? addresses.get(0).getLocality() : "";
    }

    /**
     * For one fix, returnLocation is called first and returnLocationCity follows after the address
     * lookup.
     */
    public interface LocationCallBack {
        void returnLocation(double longitude, double latitude);

        void returnLocationCity(String city);
    }

    public void setLocationCallBack(LocationCallBack locationCallBack) {
        this.locationCallBack = locationCallBack;    }
}
