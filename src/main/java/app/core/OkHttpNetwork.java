package app.core;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The network of the app's Volley queues, over OkHttp (already in the app). Volley's own
 * HurlStack/BaseHttpStack need the org.apache.http classes that only an Android device has, and
 * HurlStack sends PATCH (method 7: the schedule backup, the free-trial row) through
 * HttpURLConnection, which a JVM host refuses for PATCH; OkHttp sends every method as it is. Replies
 * outside 2xx fail as in Volley's BasicNetwork (401/403 AuthFailureError, other 4xx ClientError,
 * else ServerError, each with the reply), and a timeout is retried by the request's retry policy.
 */
public final class OkHttpNetwork implements Network {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Volley's method codes 0..7 by name. */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    /** A started queue with Volley's disk cache, as Volley.newRequestQueue builds it. */
    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new OkHttpNetwork());
        queue.start();
        return queue;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        while (true) {
            long start = System.currentTimeMillis();
            try (Response response = call(request)) {
                List<Header> headers = new ArrayList<>();
                for (int i = 0; i < response.headers().size(); i++) {
                    headers.add(new Header(response.headers().name(i), response.headers().value(i)));
                }
                byte[] data = response.body() != null ? response.body().bytes() : new byte[0];
                NetworkResponse reply = new NetworkResponse(response.code(), data, false,
                        System.currentTimeMillis() - start, headers);
                int code = response.code();
                if (code >= 200 && code <= 299) return reply;
                if (code == 401 || code == 403) throw new AuthFailureError(reply);
                throw code >= 400 && code <= 499 ? new ClientError(reply) : new ServerError(reply);
            } catch (SocketTimeoutException e) {
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
        }
    }

    private static Response call(Request<?> request) throws IOException, AuthFailureError {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // As HurlStack: the body goes with POST, PUT and PATCH.
        byte[] body = request.getBody();
        String method = request.getMethod() == Request.Method.DEPRECATED_GET_OR_POST ? (body != null ? "POST" : "GET")
                : METHODS[request.getMethod()];
        boolean withBody = method.equals("POST") || method.equals("PUT") || method.equals("PATCH");
        builder.method(method, !withBody ? null : RequestBody.create(body != null ? body : new byte[0],
                MediaType.parse(request.getBodyContentType()), 0, body != null ? body.length : 0));
        int timeoutMs = request.getTimeoutMs();
        return CLIENT.newBuilder().connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS).build().newCall(builder.build()).execute();
    }
}
