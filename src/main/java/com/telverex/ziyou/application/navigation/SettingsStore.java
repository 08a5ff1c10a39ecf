/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, with typed getters
 * and setters for version, notification counts and switches, guide flags, profile values and input
 * height. Each getter supplies its own default when the key is absent. Most setters use apply,
 * which updates memory at once and writes to disk in the background. setPushId,
 * setSysNotifyUnReadCount and setShouldShowGuide use commit, which writes before returning. Two
 * tag id lists are stored as JSON array strings through one shared save and load pair.
 */
package com.telverex.ziyou.application.navigation;

import android.content.Context;
import android.content.SharedPreferences;

import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SettingsStore {

    private static SettingsStore instance;

    public static SettingsStore getInstance() {

        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    private final String prefsName = "publicsetting";

    private SharedPreferences prefs;

    private SettingsStore() {

        initPrefs();
    }

    private void initPrefs() {

        if (prefs == null) {
            // Needs AppEngine's application context to exist when the singleton is first created.
            prefs = AppEngine.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }


    public void setStoredVersion(int version) {

        prefs.edit().putInt("CurrentVersion", version).apply();
    }

    public int getStoredVersion() {

        // -1 marks that no version has been stored.
        return prefs.getInt("CurrentVersion", -1);
    }

    public int getVersionCode() {

        // Falls back to 0 if the package lookup throws.
        int versionCode = 0;
        try {
            versionCode = AppEngine.getAppContext().getPackageManager().
                                getPackageInfo(AppEngine.getAppContext().getPackageName(), 0).versionCode;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return versionCode;
    }

    public String getVersionName() {

        // Falls back to "1.0" if the lookup throws.
        String versionName = "1.0";
        try {
            versionName = AppEngine.getAppContext().getPackageManager().
                                getPackageInfo(AppEngine.getAppContext().getPackageName(), 0).versionName;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return versionName;
    }

    public void setNotifyCount(int count) {
        
        prefs.edit().putInt("notifyCount", count).apply();
    }

    public int getNotifyCount() {
        
        return prefs.getInt("notifyCount", 0);
    }

    public void setPushId(String pushId) {

        // commit writes synchronously; its boolean result is ignored.
        prefs.edit().putString("push_id", pushId).commit();
    }

    public String getPushId() {

        // Empty string when no push id has been saved.
        return prefs.getString("push_id", "");
    }

    public void setNickname(String nickname) {

        prefs.edit().putString("nickname", nickname).apply();
    }

    public String getNickname() {

        return prefs.getString("nickname", "");
    }

    public void setSysNotifyUnReadCount(int count) {

        prefs.edit().putInt("SysNotifyUnReadCount", count).commit();
    }
    public int getSysNotifyUnReadCount() {

        return prefs.getInt("SysNotifyUnReadCount", 0);
    }

    public void setSyncCommentNotify(boolean isSync) {

        prefs.edit().putBoolean("SyncCommentNotify", isSync).apply();
    }

    public boolean isSyncCommentNotify() {

        return prefs.getBoolean("SyncCommentNotify", true);
    }

    public void setNoticeEnabled(boolean isNotice) {

        prefs.edit().putBoolean("isNotice", isNotice).apply();
    }

    /**
     * The notice, sound and vibrate switches all default to true when never set.
     */
    public boolean isNoticeEnabled() {

        return prefs.getBoolean("isNotice", true);
    }
    
    public void setSoundEnabled(boolean isSound) {

        prefs.edit().putBoolean("isSound", isSound).apply();
    }

    public boolean isSoundEnabled() {

        return prefs.getBoolean("isSound", true);
    }

    public void setVibrateEnabled(boolean isVibrate) {

        prefs.edit().putBoolean("isVibrate", isVibrate).apply();
    }

    public boolean isVibrateEnabled() {

        return prefs.getBoolean("isVibrate", true);
    }

    public boolean shouldShowGuide() {

        // The guide flags default to true, so they read as on until set false.
        return prefs.getBoolean("hasToShowGuide", true);
    }

    public void setShouldShowGuide(boolean shouldshow) {

        prefs.edit().putBoolean("hasToShowGuide", shouldshow).commit();
    }

    public void setShowHomeGuide(boolean showHomeGuide) {

        prefs.edit().putBoolean("showHomeGuide", showHomeGuide).apply();
    }

    public boolean isShowHomeGuide() {

        return prefs.getBoolean("showHomeGuide", true);
    }

    public void setShowSendGuide(boolean showSendGuide) {

        prefs.edit().putBoolean("showSendGuide", showSendGuide).apply();
    }

    public boolean isShowSendGuide() {

        return prefs.getBoolean("showSendGuide", true);
    }

    public String getSysCacheUUID() {

        // Unlike the other string getters, this defaults to null rather than an empty string.
        return prefs.getString("sysCacheUUID", null);
    }

    public void setSysCacheUUID(String sysCacheUUID) {

        prefs.edit().putString("sysCacheUUID", sysCacheUUID).apply();
    }

    public boolean isShowSendRule() {
        return prefs.getBoolean("showSendRule", true);
    }

    public void setShowSendRule(boolean isShowSendRule) {
        prefs.edit().putBoolean("showSendRule", isShowSendRule).apply();
    }

    public void setUserScore(int userScore) {
        prefs.edit().putInt("userScore", userScore).apply();
    }

    public int getUserScore() {

        // A user with no stored score reads as 100.
        return prefs.getInt("userScore", 100);
    }

    public void setInputHeight(int inputHeight) {

        prefs.edit().putInt("inputHeight", inputHeight).apply();
    }

    public int getInputHeight() {

        // Default is 220 dp converted to pixels for the current display.
        return prefs.getInt("inputHeight", ViewUtils.dpToPx(AppEngine.getAppContext(), 220.0F));
    }

    public void saveReadedTagIds(List<Integer> tagIds, boolean clear) {

        saveTagIds(tagIds, clear, "ReadedTagId");
    }

    public List<Integer> getReadedTagIds() {

        return loadTagIds("ReadedTagId");
    }

    public void saveAllTagIds(List<Integer> tagIds, boolean clear) {

        saveTagIds(tagIds, clear, "AllTagId");
    }

    public List<Integer> getAllTagIds() {

        return loadTagIds("AllTagId");
    }

    /**
     * Shared by both tag lists. clear starts a fresh array, otherwise ids are appended to the
     * stored one with no de-duplication; e.g. stored [3,5] plus [5,7] saves [3,5,5,7].
     */
    private void saveTagIds(List<Integer> tagIds, boolean clear, String key){

        try{
            JSONArray jsonArray;
            if(clear){
                jsonArray = new JSONArray();
            }else{
                String cache = prefs.getString(key, "[]");
                // A stored value that is not a JSON array throws here; the catch then skips the
                // write and leaves the old value.
                jsonArray = new JSONArray(cache);
            }
            // A null tagIds throws here and is caught the same way, so nothing is saved.
            for(int i = 0; i < tagIds.size(); ++i){
                jsonArray.put(tagIds.get(i));
            }
            prefs.edit().putString(key, jsonArray.toString()).apply();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private List<Integer> loadTagIds(String key){

        List<Integer> tagIds = new ArrayList<>();
        try{
            // A missing key reads as "[]", giving an empty list.
            String cache = prefs.getString(key, "[]");
            JSONArray jsonArray = new JSONArray(cache);
            for(int i = 0; i < jsonArray.length(); ++i){
                // getInt throws on an element it cannot read as an int; the catch then returns the
                // ids read so far.
                tagIds.add(jsonArray.getInt(i));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return tagIds;
    }
}
