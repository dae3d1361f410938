package net.ixtemex;

import ah.g_2;

import org.json.JSONObject;

/**
 * Each call takes a continuation and returns an Object, so results may come back through the
 * continuation instead of the return value.
 */
public interface RestClient {
    Object delete(String str, g_2 continuation);

    Object get(String str, String str2, g_2 continuation);

    Object patch(String str, JSONObject jSONObject, g_2 continuation);

    Object post(String str, JSONObject jSONObject, g_2 continuation);

    Object put(String str, JSONObject jSONObject, g_2 continuation);
}
