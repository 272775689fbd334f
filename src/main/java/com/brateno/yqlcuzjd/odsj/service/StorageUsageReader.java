package com.brateno.yqlcuzjd.odsj.service;

import android.content.Context;

import com.billing.unitybridge.GameServerClient;

import java.io.IOException;
import java.util.Date;

import okhttp3.Response;

/**
 * Reads the time from the game server's answer (its Date header).
 */
public class StorageUsageReader {
    private final Context context;

    public StorageUsageReader(Context context) {
        this.context = context;
    }

    /**
     * Milliseconds since the epoch, or null when the server can't be reached.
     */
    public Long readValue() {
        try (Response response = GameServerClient.call(context, "time")) {
            Date date = response.headers().getDate("Date");
            return date == null ? null : date.getTime();
        } catch (IOException e) {
            return null;
        }
    }
}
