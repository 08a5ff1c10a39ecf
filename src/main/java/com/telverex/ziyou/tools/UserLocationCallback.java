/*
 * Stores the user's saved position in GlobalSettings. The loaded flag is set before data is
 * checked, so it is true even when the response has no data object. Otherwise the id, name,
 * latitude and longitude are copied from data.
 */
package com.telverex.ziyou.tools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.telverex.ziyou.preferences.GlobalSettings;

final class UserLocationCallback extends JsonHelper.JsonCallback {
    @Override
    public void onSuccess(Map param, JSONObject obj) throws JSONException {
        GlobalSettings.setSavedPositionLoaded(true);

        JSONObject object = obj.optJSONObject("data");
        if (object != null) {
            // With org.json, a missing number gives 0 for optInt and NaN for optDouble.
            GlobalSettings.setSavedPositionId(object.optInt("id"));
            GlobalSettings.setSavedPositionName(JsonHelper.getStringOrEmpty(object, "name"));
            GlobalSettings.setSavedPositionLatitude(object.optDouble("latitude"));
            GlobalSettings.setSavedPositionLongitude(object.optDouble("longitude"));
        }
    }
}
