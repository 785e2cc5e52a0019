// Stand-in for the Baidu Location SDK, written for this app: gets fixes from Android's LocationManager
// (last known GPS/network location, then requestLocationUpdates on the main looper) and passes them to the
// registered BDLocationListeners until stop(). A missing location permission (SecurityException) is
// reported as a BDLocation of type TypeServerError.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端
 */
public class LocationClient {

    private final LocationManager          manager;
    private final Handler                  handler   = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private       LocationClientOption     option    = new LocationClientOption();
    private       boolean                  started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                dispatch(toBDLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * 开始定位：先（异步）报告最近一次已知位置，再监听位置更新
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        Location last = null;
        boolean denied = false;
        String[] providers = option.isOpenGps() ? new String[]{LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER} : new String[]{LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
                // Updates are always requested with zero interval and distance, so listeners keep
                // getting fixes until stop(); the Baidu SDK, by contrast, locates only once when
                // its scan span is left at zero.
                manager.requestLocationUpdates(provider, 0, 0, androidListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // 设备没有该定位源
            }
        }
        if (last == null && !denied) {
            return;
        }
        final BDLocation result = last != null ? toBDLocation(last) : new BDLocation(0, 0, BDLocation.TypeServerError);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    dispatch(result);
                }
            }
        });
    }

    public void stop() {
        started = false;
        manager.removeUpdates(androidListener);
    }

    private void dispatch(BDLocation location) {
        // 监听器可能在回调中调用 stop() 或注销，先复制
        for (BDLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
    }

    private static BDLocation toBDLocation(Location location) {
        return new BDLocation(location.getLatitude(), location.getLongitude(),
                              LocationManager.GPS_PROVIDER.equals(location.getProvider())
                                      ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
    }
}
