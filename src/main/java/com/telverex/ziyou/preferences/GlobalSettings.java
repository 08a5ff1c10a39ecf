/*
 * Holds process-wide user and saved-position values in static fields. The user id and score are
 * loaded from storage once, when the class is first used. setUserId persists immediately; the
 * score persists only through saveUserScore, and the position fields live only in memory.
 */
package com.telverex.ziyou.preferences;

import com.telverex.ziyou.application.navigation.SettingsStore;

public class GlobalSettings {

	private static boolean savedPositionLoaded ;
	private static int userId ;
	/**
	 * Read from SettingsStore at class load; assignments stay in memory until saveUserScore.
	 */
	public static int userScore;
	private static int savedPositionId;
	private static String savedPositionName;

	private static double savedPositionLatitude;
	private static double savedPositionLongitude;

	static{
		userId = DeviceIdentity.loadUserId();
		userScore = SettingsStore.getInstance().getUserScore();
		savedPositionId = 0;
		savedPositionName = "";
		// Latitude and longitude start at 520, outside any valid coordinate range, and keep that
		// value until their setters run.
		savedPositionLatitude = 520;
		savedPositionLongitude = 520;
	}

	public static boolean isSavedPositionLoaded() {
		return savedPositionLoaded;
	}

	public static void setSavedPositionLoaded(boolean loaded) {
		savedPositionLoaded = loaded;
	}

	public static int getUserId() {
		return userId;
	}

	/**
	 * The field is set even for ids of 0 or below. saveUserId stores only positive ones, so such a
	 * value lasts only until the process restarts.
	 */
	public static void setUserId(int userIdParam) {
		userId = userIdParam;
		DeviceIdentity.saveUserId(userId);

	}
	/**
	 * Assigning userScore alone does not persist it; this writes it back.
	 */
	public static void saveUserScore(){
		SettingsStore.getInstance().setUserScore(userScore);
	}

	public static int getSavedPositionId() {
		return savedPositionId;
	}

	public static void setSavedPositionId(int id) {
		savedPositionId = id;
	}

	public static String getSavedPositionName() {
		return savedPositionName;
	}

	public static void setSavedPositionName(String name) {
		savedPositionName = name;
	}

	public static double getSavedPositionLatitude() {
		return savedPositionLatitude;
	}

	public static void setSavedPositionLatitude(double savedPositionLatitude) {
		GlobalSettings.savedPositionLatitude = savedPositionLatitude;
	}

	public static double getSavedPositionLongitude() {
		return savedPositionLongitude;
	}

	public static void setSavedPositionLongitude(double savedPositionLongitude) {
		GlobalSettings.savedPositionLongitude = savedPositionLongitude;
	}
}
