package com.tordarel.cash.config;

import android.content.Context;

import com.common.lib.utils.LogUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's texts, read at start from assets/language.json: "land" holds the texts by key and
 * "err" the error texts by code. A key with no text gives "".
 */
public class ConfigHelper {
    private static final ConfigHelper INSTANCE = new ConfigHelper();

    private Texts texts = new Texts();

    private static class Texts {
        Map<Integer, String> land = new HashMap<>();
        Map<Integer, String> err = new HashMap<>();
    }

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("language.json"), StandardCharsets.UTF_8)) {
            texts = new Gson().fromJson(reader, Texts.class);
        } catch (IOException e) {
            LogUtils.getInstance().logE("language.json: " + e);
        }
    }

    public String getLandByKey(int key) {
        return texts.land.getOrDefault(key, "");
    }

    public String getLandErrByKey(int key) {
        return texts.err.getOrDefault(key, "");
    }
}
