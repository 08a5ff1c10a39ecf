package com.telverex.ziyou.preferences;

import com.telverex.ziyou.application.navigation.SettingsStore;

/**
 * Process-wide static state. The static block runs when the class is first used, so the stored
 * user id and score are read at that moment.
 */
public class GlobalSettings {

	private static boolean firstRun ;
	private static int userId ;
	public static int configVersion;
	private static int count;
	private static String token;

	private static double baseWidth;
	private static double baseHeight;

	static{
		// Reads -1 when no id was ever saved; MainActivity treats any id <= 0 as unregistered.
		userId = DeviceIdentity.loadUserId();
		configVersion = SettingsStore.getInstance().getUserScore();
		count = 0;
		token = "";
		baseWidth = 520;
		baseHeight = 520;
	}

	public static boolean getFirstRun() {
		return firstRun;
	}

	public static void setFirstRun(boolean firstRunParam) {
		firstRun = firstRunParam;
	}

	public static int getUserId() {
		return userId;
	}

	public static void setUserId(int userIdParam) {
		userId = userIdParam;
		// Ids <= 0 update the field but are not persisted.
		DeviceIdentity.saveUserId(userId);

	}
	/**
	 * Assigning configVersion alone does not persist it; this writes it back.
	 */
	public static void syncConfig(){
		SettingsStore.getInstance().setUserScore(configVersion);
	}

	public static int getCount() {
		return count;
	}

	public static void setCount(int params) {
		count = params;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String param) {
		token = param;
	}

	public static double getBaseWidth() {
		return baseWidth;
	}

	public static void setBaseWidth(double baseWidth) {
		GlobalSettings.baseWidth = baseWidth;
	}

	public static double getBaseHeight() {
		return baseHeight;
	}

	public static void setBaseHeight(double baseHeight) {
		GlobalSettings.baseHeight = baseHeight;
	}
}
