/*
 * Collects device and app identifiers and display metrics into one lazily filled singleton. Its
 * strings start empty, and each getter queries the system only while its field is still blank,
 * keeping the first non-empty result. initInstance fills the telephony-based fields in one pass
 * only when a subscriber id is readable, and it always loads the metrics. getDeviceUuid derives a
 * stable id, saves it in preferences and keeps it in a static field. Getters that need a Context
 * rely on getInstance having stored one.
 */
package com.lorlaria.a.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public final class DeviceInfo {

	private static DeviceInfo instance = null;
	private String osVersion = "";
	private String appVersion = "";
	private String imsi = "";
	private String uuid = "";
	private String imei = "";
	private String model = "";
	private String manufacturer = "";
	private String screenWidth = "0";
	private String screenHeight = "0";
	private String density = "";
	private String densityDpi = "";
	private DisplayMetrics metrics = null;

	/**
	 * Once set, it is returned for the rest of the process without further lookups.
	 */
	protected static String deviceId;
	private Context context = null;

	/**
	 * Later calls reload metrics only while the metrics object is still null; loadMetrics creates
	 * it before querying.
	 */
	public static DeviceInfo getInstance(final Context context) {
		if (instance == null) {
			instance = initInstance(context);
		} else {
			if ((instance.metrics == null)) {
				instance.loadMetrics(context);
			}
		}
		return instance;
	}

	/**
	 * 取设备号
	 */
	public static synchronized String getDeviceUuid(Context context) {
		if (deviceId == null) {
			if (deviceId == null) {
				SharedPreferences prefs = context.getSharedPreferences(
						"mb_device_id.xml", Context.MODE_PRIVATE);
				// A stored id wins, so the value stays the same across launches.
				String id = prefs.getString("mb_device_id", null);

				if (id != null) {
					// Use the ids previously computed and stored in the
					// prefs file
					deviceId = id;

				} else {

					final String androidId = Secure.getString(
							context.getContentResolver(), Secure.ANDROID_ID);

					// Use the Android ID unless it's broken, in which case
					// fallback on deviceId,
					// unless it's not available, then fallback on a random
					// number which we store
					// to a prefs file
					try {
						// The Android ID is hashed into a name-based UUID, and one specific value
						// is treated like a missing one. The fallback is the telephony device id
						// hashed the same way, or a random UUID when that is also null.
						if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
							deviceId = UUID.nameUUIDFromBytes(
									androidId.getBytes("utf8")).toString();
						} else {
							final String imei = ((TelephonyManager) context
									.getSystemService(Context.TELEPHONY_SERVICE))
									.getDeviceId();
							deviceId = imei != null ? UUID
									.nameUUIDFromBytes(
											imei.getBytes("utf8"))
									.toString()
									: UUID.randomUUID().toString();
						}
					} catch (UnsupportedEncodingException e) {
						// Turns the checked encoding exception into an unchecked one so that
						// callers need not catch it.
						throw new RuntimeException(e);
					}

					// Write the value out to the prefs file
					prefs.edit().putString("mb_device_id", deviceId).commit();
				}
			}
		}

		return deviceId;
	}

	/**
	 * Queries the display only while one of the four values is blank or "0". Any exception is
	 * swallowed, and the earlier values stay in place.
	 */
	private DisplayMetrics loadMetrics(Context context) {
		try {
			if (this.metrics == null) {
				this.metrics = new DisplayMetrics();
			}
			if ((isBlankOrZero(this.screenWidth))
					|| (isBlankOrZero(this.screenHeight))
					|| (isBlankOrZero(this.density))
					|| (isBlankOrZero(this.densityDpi))) {
				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				Display d = wm.getDefaultDisplay();
				d.getMetrics(metrics);

				this.screenWidth = String.valueOf(metrics.widthPixels);
				this.screenHeight = String.valueOf(metrics.heightPixels);
				this.density = String.valueOf(metrics.density);
				this.densityDpi = String.valueOf(metrics.densityDpi);
			}
		} catch (Exception e) {
		}
		return this.metrics;
	}

	/**
	 * With a null context it returns the instance with default fields. If no IMSI is readable,
	 * imei, uuid, versions, model and manufacturer are filled later, by their getters.
	 */
	private static DeviceInfo initInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		if (context == null) {
			return instance;
		}
		instance.context = context;
		if (isEmpty(instance.imsi)) {
			try {
				TelephonyManager tel = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String tel_imsi = tel.getSubscriberId();
				if (!isEmpty(tel_imsi)) {
					instance.imsi = tel_imsi;
					instance.context = context;
					instance.getImei();
					instance.getUuid();
					instance.getAppVersion();
					instance.getOsVersion();
					instance.getModel();
					instance.getManufacturer();
				}
			} catch (Exception e) {
			}
		}

		instance.loadMetrics(context);

		return instance;
	}

	/**
	 * Treats null and whitespace-only strings as empty.
	 */
	private static boolean isEmpty(String str) {
		return (str != null) ? ("".equals(str.trim())) : true;
	}

	/**
	 * "0" also counts, because the screen sizes start as "0".
	 */
	private static boolean isBlankOrZero(String str) {
		return (str == null) || ("".equals(str.trim()))
				|| ("0".equals(str.trim()));
	}

	/**
	 * Falls back to one fixed string when versionName is empty, and to another when the package
	 * lookup throws.
	 */
	public final String getAppVersion() {
		if (isEmpty(this.appVersion)) {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo packageInfo = pm.getPackageInfo(
						context.getPackageName(), 0);

				String versionName = packageInfo.versionName;
				if ((versionName != null) && (versionName.length() > 0)) {
					this.appVersion = versionName;
				} else {
					this.appVersion = "1.0.8";
				}
			} catch (Exception e) {
				this.appVersion = "1.0.6";
			}
		}
		return this.appVersion;
	}

	/**
	 * Stays empty if the value is unreadable, so later calls retry.
	 */
	public final String getImei() {
		if (isEmpty(this.imei)) {
			try {
				TelephonyManager tel = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String tel_imei = tel.getDeviceId();
				if (!isEmpty(tel_imei)) {
					this.imei = tel_imei;
				}
			} catch (Exception e) {
			}
		}
		return this.imei;
	}

	public final String getImsi() {
		if (isEmpty(this.imsi)) {
			try {
				TelephonyManager tel = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String tel_imsi = tel.getSubscriberId();
				if (!isEmpty(tel_imsi)) {
					this.imsi = tel_imsi;
				}
			} catch (Exception e) {
			}
		}
		return this.imsi;
	}

	public final String getUuid() {
		if (isEmpty(this.uuid)) {
			this.uuid = getDeviceUuid(context);
		}
		return this.uuid;
	}

	public final String getScreenWidth() {
		return this.screenWidth;
	}

	public final String getScreenHeight() {
		return this.screenHeight;
	}

	/**
	 * Not cached; reads the current Wi-Fi connection info on every call.
	 */
	public final String getMacAddress() {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	public final String getManufacturer() {
		if (isEmpty(this.manufacturer)) {
			this.manufacturer = Build.MANUFACTURER;
		}
		return this.manufacturer;
	}

	public final String getModel() {
		if (isEmpty(this.model)) {
			this.model = Build.MODEL;
		}
		return this.model;
	}

	public final String getOsVersion() {
		if (isEmpty(this.osVersion)) {
			this.osVersion = Build.VERSION.RELEASE;
		}
		return this.osVersion;
	}
}
