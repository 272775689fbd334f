/*
 * Stores TextMessage protobufs as files in the app's files directory, one file per key. getMessage
 * reads a message back and saveMessage overwrites it.
 */
package com.billing.unity.bridge.service;

import android.content.Context;

import com.brateno.yqlcuzjd.odsj.proto.TextMessage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Keeps the game server's config answers as protobuf messages in the app's files.
 */
public class ConfigService {
    private final Context context;

    public ConfigService(Context context) {
        this.context = context;
    }

    private File file(String key) {
        // The key goes directly into the file name, so the key "level" maps to configlevel.pb.
        return new File(context.getFilesDir(), "config" + key + ".pb");
    }

    public TextMessage getMessage(String key) {
        File file = file(key);
        // A missing file and an unreadable file both give null, so callers cannot tell them apart.
        if (!file.exists()) {
            return null;
        }
        try {
            TextMessage message = new TextMessage();
            message.mergeFrom(Files.readAllBytes(file.toPath()));
            return message;
        } catch (IOException e) {
            return null;
        }
    }

    public void saveMessage(String key, TextMessage message) {
        try {
            // Write errors are only printed, and the caller is not told.
            Files.write(file(key).toPath(), message.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
