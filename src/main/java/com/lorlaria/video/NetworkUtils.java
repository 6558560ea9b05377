/*
 * Answers questions about the device's active network from ConnectivityManager: whether it can go
 * online, a numeric connection type, and a short name. Each public method first checks the
 * relevant permission through PermissionUtils. When information is missing or a call throws, each
 * falls back to a fixed value: false, -1 or an empty string. All of them read the active network
 * through getActiveNetworkInfo.
 */
package com.lorlaria.video;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络辅助类
 */
public final class NetworkUtils {

    /**
     * 是否拥有联网条件
     */
    public static boolean hasNetworkAccess(Context context) {
        // Without INTERNET the answer is false, whatever the network state.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.INTERNET)) {
            return false;
        }

        return isActiveNetworkAvailable(context);
    }

    /**
     * 获取网络类型
     */
    public static int getNetworkType(Context context) {
        // Returns -1 when there is no usable active network or the subtype is unknown, and 100 for
        // Wi-Fi. Mobile networks get 101, 102 or 103 by subtype, as listed below.
        int networkType = -1;
        PermissionUtils.hasPermission(context, Manifest.permission.INTERNET);
        PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
        NetworkInfo networkInfo;
        try {
            networkInfo = getActiveNetworkInfo(context);
            if (networkInfo == null) {
                return networkType;
            }

            if (!networkInfo.isAvailable()) {
                return networkType;
            }

            // Only mobile falls through to the subtype check; any other type, such as Ethernet,
            // gives -1.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    break;
                }
                case ConnectivityManager.TYPE_WIFI: {
                    return 100;
                }
                default: {
                    return networkType;
                }
            }
        } catch (Throwable e) {
            return networkType;
        }

        int subtype;
        try {
            subtype = networkInfo.getSubtype();
        } catch (Exception e2) {
            // An Exception while reading the subtype gives 102, the same as an unlisted subtype,
            // while any other Throwable gives -1.
            return 102;
        } catch (Throwable e3) {
            return networkType;
        }

        switch (subtype) {
            // GPRS, CDMA, EDGE, 1xRTT and iDEN give 101.
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN: {
                return 101;
            }
            // UMTS, EVDO revisions 0 and A, HSDPA, HSUPA, HSPA, eHRPD and HSPA+ give 102.
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP: {
                return 102;
            }
            case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                return networkType;
            }
            case TelephonyManager.NETWORK_TYPE_LTE: {
                return 103;
            }
            // Any subtype not listed, such as a newer one, is treated as 102.
            default: {
                return 102;
            }
        }
    }

    /**
     * 获取联网设备的名称
     */
    public static String getNetworkName(Context context) {
        try {
            if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return "";
            }

            NetworkInfo networkInfo = getActiveNetworkInfo(context);
            if (networkInfo == null) {
                return "";
            }

            if (!networkInfo.isAvailable()) {
                return "";
            }

            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    // Mobile networks are named by their extra info, trimmed, lowercased and cut
                    // to 25 characters: "  Example.APN " becomes "example.apn". With no extra info
                    // the result is empty.
                    String mobileTypeName = networkInfo.getExtraInfo();
                    if (mobileTypeName != null) {
                        mobileTypeName = mobileTypeName.trim().toLowerCase();
                        if (mobileTypeName.length() > 25) {
                            mobileTypeName = mobileTypeName.substring(0, 25);
                        }
                        return mobileTypeName;
                    }
                    break;
                }
                case ConnectivityManager.TYPE_WIFI: {
                    // Wi-Fi is always named "wifi"; other types give an empty string.
                    return "wifi";
                }
                default: {
                    return "";
                }
            }
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 网络状态是否可用
     */
    private static boolean isActiveNetworkAvailable(Context context) {
        boolean result = false;
        // Without ACCESS_NETWORK_STATE the network counts as available, so this check only blocks
        // when the state can be read and shows no usable network; an error while reading it counts
        // as unavailable.
        if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            try {
                NetworkInfo networkInfo = getActiveNetworkInfo(context);
                result = networkInfo != null && networkInfo.isAvailable();
            } catch (Throwable e) {
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 返回负载激活状态下的网络信息对象
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo result;
        try {
            // Any failure, such as a null context, yields null instead of throwing.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            result = connectivityManager.getActiveNetworkInfo();
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

}
