/*
 * Builds request and device identity. It makes an hourly signature from a fixed prefix and the
 * current hour in GMT+8, and keeps a user id in private shared preferences. It also derives a
 * device id from the first available hardware identifier, with a generated UUID as the last
 * resort. resetIfVersionOlder turns the guides back on and clears the push id when the stored
 * version is behind.
 */
package com.telverex.ziyou.preferences;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.tools.Codec;
import com.telverex.ziyou.tools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceIdentity {

	private static final String signPrefix = "YOUR_SIGN_SECRET";

	/**
	 * The hashed text is the prefix plus the hour as yyyyMMddHH in GMT+8. The result therefore
	 * stays the same for a whole hour and changes at each hour boundary in that zone, whatever the
	 * device's own zone.
	 */
	public static String buildSignature(){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return Codec.md5Hex(signPrefix+format.format(new Date()));
	}

	/**
	 * Ids of zero or below are ignored, so this method never overwrites a stored id with them;
	 * commit writes synchronously.
	 */
	protected static void saveUserId(int userId){
		if(userId > 0){
			AppEngine.getAppContext().getSharedPreferences("hvVBn8BeKZHN",Context.MODE_PRIVATE).edit().putInt("9fzEwRkmXW",userId).commit();
		}
	}

	/**
	 * Returns -1 when nothing has been saved, which GlobalSettings loads and MainActivity's
	 * initUser treats as no user.
	 */
	protected static int loadUserId(){
		return AppEngine.getAppContext().getSharedPreferences("hvVBn8BeKZHN",Context.MODE_PRIVATE).getInt("9fzEwRkmXW",-1);
	}
	
	/**
	 * Only a stored version below currentVersion triggers the reset; an equal or newer one leaves
	 * every flag alone. The stored version is not updated here.
	 */
	public static void resetIfVersionOlder(int currentVersion){
		if(SettingsStore.getInstance().getStoredVersion() < currentVersion){
			SettingsStore.getInstance().setShouldShowGuide(true);
			SettingsStore.getInstance().setShowHomeGuide(true);
			SettingsStore.getInstance().setShowSendGuide(true);
			SettingsStore.getInstance().setPushId("");
		}
	}

	/**
	 * Result is "a" plus a source tag and its value. Sources are tried in order: IMEI, SIM serial,
	 * Wi-Fi MAC (not the placeholder), cached UUID. The first non-empty one wins. Any exception
	 * falls back to the UUID.
	 */
	public static String getDeviceId(Context context) {

		StringBuilder deviceId = new StringBuilder();
		deviceId.append("a");
		try {
			TelephonyManager telephony = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Without the phone-state permission these calls can throw, and the exception lands in
			// the catch, which falls back to the UUID.
			String imei = telephony.getDeviceId();
			if (!TextUtils.isEmpty(imei)) {
				deviceId.append("imei");
				deviceId.append(imei);
				DebugLog.debug("getDeviceId : ", deviceId.toString());
				return deviceId.toString();
			}

			String sn = telephony.getSimSerialNumber();
			if (!TextUtils.isEmpty(sn)) {
				deviceId.append("sn");
				deviceId.append(sn);
				DebugLog.debug("getDeviceId : ", deviceId.toString());
				return deviceId.toString();
			}

			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			// Android 6 and later answer every app with the same placeholder address.
			if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
				deviceId.append("wifi");
				deviceId.append(mac);
				DebugLog.debug("getDeviceId : ", deviceId.toString());
				return deviceId.toString();
			}

			// getUuid creates and stores a UUID when none is cached, so this branch returns
			// whenever the earlier sources were empty.
			String uuid = getUuid();
			if (!TextUtils.isEmpty(uuid)) {
				deviceId.append("id");
				deviceId.append(uuid);
				DebugLog.debug("getDeviceId : ", deviceId.toString());
				return deviceId.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			deviceId.append("id").append(getUuid());
		}
		DebugLog.debug("getDeviceId : ", deviceId.toString());
		return deviceId.toString();
	}

	/**
	 * 得到全局唯一UUID
	 */
	private static String getUuid() {
		String uuid = SettingsStore.getInstance().getSysCacheUUID();
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			SettingsStore.getInstance().setSysCacheUUID(uuid);
		}
		DebugLog.debug("uuid","getUUID : " + uuid);
		return uuid;
	}
}
