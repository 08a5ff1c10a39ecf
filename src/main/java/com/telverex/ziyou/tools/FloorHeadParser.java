/*
 * Copies id, floor and user_flag from a response's data object into the map under keys id, floor
 * and head_url. onPrepare seeds -1, 0 and 0, and those stay when data is missing, because
 * getJSONObject throws before any key is overwritten.
 */
package com.telverex.ziyou.tools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FloorHeadParser extends JsonHelper.JsonCallback
{
    @Override
    public void onPrepare(Map responseModel)
    {
        responseModel.put("id", Integer.valueOf(-1));
        responseModel.put("floor", Integer.valueOf(0));
        responseModel.put("head_url", Integer.valueOf(0));
    }

    @Override
    public void onSuccess(Map responseModel, JSONObject response)
            throws JSONException
    {
        JSONObject data = response.getJSONObject("data");
        responseModel.put("id", Integer.valueOf(data.optInt("id")));
        responseModel.put("floor", Integer.valueOf(data.optInt("floor")));
        // Key head_url receives the integer user_flag value; optInt turns a missing field into 0.
        responseModel.put("head_url", Integer.valueOf(data.optInt("user_flag")));
    }
}
