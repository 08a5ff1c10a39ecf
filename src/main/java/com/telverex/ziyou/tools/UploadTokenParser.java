/*
 * JsonHelper.parse callback for an upload-token reply; the token ends up under "upload_token" in
 * the returned map.
 */
package com.telverex.ziyou.tools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadTokenParser extends JsonHelper.JsonCallback {
    @Override
    public void onPrepare(Map param) {
        // The key exists even if the request fails, and then holds null.
        param.put("upload_token", null);
    }

    @Override
    public void onSuccess(Map param, JSONObject obj) throws JSONException {
        // A reply without a data object throws here, so parse returns null rather than the map.
        JSONObject data = obj.getJSONObject("data");
        // A missing token is stored as an empty string, so null in the map means the reply carried
        // a non-zero error code.
        param.put("upload_token", JsonHelper.getStringOrEmpty(data, "upload_token"));
    }
}
