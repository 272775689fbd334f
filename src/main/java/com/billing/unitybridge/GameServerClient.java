package com.billing.unitybridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls the game's server: a form POST of name/value pairs to the base URL in
 * R.string.game_server_url followed by the call's path.
 */
public final class GameServerClient {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(MyApplication.timingInterceptor)
            .build();

    private GameServerClient() {
    }

    public static Response call(Context context, String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder()
                .url(context.getString(R.string.game_server_url) + path)
                .post(form.build())
                .build();
        return client.newCall(request).execute();
    }

    /**
     * The answer as JSON, or null when the call fails or the server refuses it.
     */
    public static JSONObject callJson(Context context, String path, String... params) {
        try (Response response = call(context, path, params)) {
            return response.isSuccessful() ? new JSONObject(response.body().string()) : null;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
