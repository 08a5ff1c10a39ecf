package com.telverex.ziyou.tools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.telverex.ziyou.preferences.GlobalSettings;

final class UserLocationCallback extends JsonHelper.JsonCallback {
    @Override
    public void onSuccess(Map param, JSONObject obj) throws JSONException {
        // Runs even when no data object is present.
        GlobalSettings.setFirstRun(true);

        JSONObject object = obj.optJSONObject("data");
        if (object != null) {
            // Maps id to count, name to token, latitude to base width and longitude to base
            // height. With org.json, a missing number gives 0 for optInt and NaN for optDouble.
            GlobalSettings.setCount(object.optInt("id"));
            GlobalSettings.setToken(JsonHelper.getStringOrEmpty(object, "name"));
            GlobalSettings.setBaseWidth(object.optDouble("latitude"));
            GlobalSettings.setBaseHeight(object.optDouble("longitude"));
        }
    }
}
