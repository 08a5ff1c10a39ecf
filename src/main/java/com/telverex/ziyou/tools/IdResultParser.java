/*
 * Extracts data.id into the map's id key, which onPrepare seeds with -1. A missing id field yields
 * 0 through optInt, while a missing data object throws and leaves -1.
 */
package com.telverex.ziyou.tools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class IdResultParser extends JsonHelper.JsonCallback
{
    @Override
    public void onPrepare(Map responseModel)
    {
        responseModel.put("id", Integer.valueOf(-1));
    }

    @Override
    public void onSuccess(Map responseModel, JSONObject response)
            throws JSONException
    {
        int id = response.getJSONObject("data").optInt("id");
        responseModel.put("id", Integer.valueOf(id));
    }
}
