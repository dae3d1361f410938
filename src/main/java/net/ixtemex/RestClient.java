/*
 * Kotlin-coroutine style HTTP client: each verb takes a Continuation and returns Object, either
 * the result or the coroutine suspension marker; patch, post and put send a JSONObject body.
 */
package net.ixtemex;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public interface RestClient {
    Object delete(String str, Continuation continuation);

    Object get(String str, String str2, Continuation continuation);

    Object patch(String str, JSONObject jSONObject, Continuation continuation);

    Object post(String str, JSONObject jSONObject, Continuation continuation);

    Object put(String str, JSONObject jSONObject, Continuation continuation);
}
