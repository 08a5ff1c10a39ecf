/*
 * Reads the data object of a response into keys id, floor and head_url. Defaults of -1, 0 and 0
 * come from onPrepare, and a missing field inside data becomes 0 through optInt.
 */
package com.telverex.ziyou.tools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FloorInfoParser extends JsonHelper.JsonCallback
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
        JSONObject info = response.getJSONObject("data");
        responseModel.put("id", Integer.valueOf(info.optInt("id")));
        responseModel.put("floor", Integer.valueOf(info.optInt("floor")));
        // head_url is filled from user_flag as an int, the same mapping FloorHeadParser uses.
        responseModel.put("head_url", Integer.valueOf(info.optInt("user_flag")));
    }
}
