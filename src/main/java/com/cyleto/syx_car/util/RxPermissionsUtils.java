/*
 * Checks and requests Android runtime permissions, combining direct permission checks with
 * RxPermissions requests that report back through Callback objects. requestPermissions first
 * checks every permission and calls onGranted at once when all are held. Otherwise it asks through
 * RxPermissions and routes the single result to onGranted, onRationale or onDenied. Static helpers
 * also report whether Bluetooth use is permitted for the running API level, and whether the GPS
 * provider is on.
 */
package com.cyleto.syx_car.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;

public class RxPermissionsUtils {
    private static RxPermissionsUtils mPermissionsUtils;

    private RxPermissionsUtils(){

    }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static RxPermissionsUtils getInstance() {
        if (mPermissionsUtils == null) {
            synchronized (RxPermissionsUtils.class) {
                mPermissionsUtils = new RxPermissionsUtils();
            }
        }
        return mPermissionsUtils;
    }

    public boolean isGranted(Context context, String... permissions) {
        // A null or empty permission list counts as not granted.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            // Below API 23 permissions are granted at install time, so the check is skipped and
            // the loop falls through to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isDenied(Context context, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
        }
        return true;
    }


    public RxPermissions with(FragmentActivity activity) {
        return new RxPermissions(activity);
    }


    public RxPermissions with(Fragment fragment) {
        return new RxPermissions(fragment);
    }

    public void requestPermissions(
            final FragmentActivity activity,
            final Callback onGranted,
            final Callback onDenied,
            final Callback onRationale,
            final String... permissions) {
        // When the permissions are already held, the dialog is skipped and success is reported
        // synchronously; otherwise the callbacks run later, when RxPermissions emits.
        if (getInstance().isGranted(activity, permissions)) {
            if (onGranted != null) {
                onGranted.invoke();
            }
            return;
        }
       getInstance()
                .with(activity)
                .request(permissions)
                .subscribe(granted -> {
                    // RxPermissions emits one boolean, which is true only when every requested
                    // permission was granted.
                    if (granted) {
                        if (onGranted != null) {
                            onGranted.invoke();
                        }
                    } else {
                        // Only the first permission decides the rationale case; if the system
                        // would not show a rationale, as after a "don't ask again" denial,
                        // onDenied runs instead.
                        if (activity.shouldShowRequestPermissionRationale(permissions[0])) {
                            if (onRationale != null) {
                                onRationale.invoke();
                            }
                        } else {
                            if (onDenied != null) {
                                onDenied.invoke();
                            }
                        }
                    }
                });
    }


    public void  requestPermissions(
            final Fragment fragment,
            final Callback onGranted,
            final Callback onDenied,
            final Callback onRationale,
            final String... permissions) {
        // The check uses the fragment's host activity, so the fragment must be attached.
        if (getInstance().isGranted(fragment.getActivity(), permissions)) {
            if (onGranted != null) {
                onGranted.invoke();
            }
            return;
        }
       getInstance()
                .with(fragment)
                .request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        if (onGranted != null) {
                            onGranted.invoke();
                        }
                    } else {
                        // As in the activity version, only permissions[0] chooses between
                        // rationale and denial.
                        if (fragment.shouldShowRequestPermissionRationale(permissions[0])) {
                            if (onRationale != null) {
                                onRationale.invoke();
                            }
                        } else {
                            if (onDenied != null) {
                                onDenied.invoke();
                            }
                        }
                    }
                });
    }





    public static boolean isCanUseBluetooth(Context context) {
        // API 31 is Android 12, from which Bluetooth access is gated by the nearby-devices
        // permissions instead of location.
        if (Build.VERSION.SDK_INT >= 31) {
            //本应用是否已经授权了 “扫描、连接、广播”蓝牙权限
            return isHasNearbyDevices(context);
        } else {
            //本应用是否已经授权了 “位置”权限。Android 12以下需要此权限
            return isHasLocationPermissions(context);
        }
    }


    /**
     * Either coarse or fine location is enough.
     */
    public static boolean isHasLocationPermissions(Context context) {
        //本应用是否已经授权了 “位置”权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    public static boolean isHasNearbyDevices(Context context) {
        // Below Android 12 these permissions do not exist, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;

        }

        // Holding any one of connect, scan or advertise counts as usable.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }





    /**
     * 检测GPS是否打开
     */
    public static boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service reports GPS as off.
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
