/*
 * Part of the stand-in for the native trading terminal library (see GTSTerminal): the data the
 * library kept on the device, in one JSON file under the app's root directory.
 */
package gw.com.jni.library.terminal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Saved news items, news read marks, indicator formula parameters and the time zone, kept in
 * terminal_store.json in the directory GTSTerminal.initTerminal names (in memory only until then).
 */
final class TerminalStore {

    private File file;
    private JSONObject data = new JSONObject();

    /** Loads the store from the directory; a missing or unreadable file starts an empty store. */
    synchronized void open(String directory) {
        if (directory == null || directory.isEmpty()) {
            return;
        }
        File dir = new File(directory);
        dir.mkdirs();
        file = new File(dir, "terminal_store.json");
        try {
            if (file.isFile()) {
                data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            data = new JSONObject();
        }
    }

    /** The directory of the store, or null before open. */
    synchronized File directory() {
        return file == null ? null : file.getParentFile();
    }

    private void save() {
        if (file == null) {
            return;
        }
        try {
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the store stays in memory
        }
    }

    private JSONObject section(String name) {
        JSONObject section = data.optJSONObject(name);
        if (section == null) {
            section = new JSONObject();
            try {
                data.put(name, section);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return section;
    }

    /** Stores a number setting. */
    synchronized void putInt(String name, int value) {
        try {
            data.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        save();
    }

    synchronized int getInt(String name, int fallback) {
        return data.optInt(name, fallback);
    }

    /** Saves a news item (its JSON text) under its key. */
    synchronized void saveNews(String key, String json) {
        try {
            section("news").put(key, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        save();
    }

    synchronized boolean hasNews(String key) {
        return section("news").has(key);
    }

    /** Removes a saved news item; true when it was there. */
    synchronized boolean removeNews(String key) {
        boolean had = section("news").remove(key) != null;
        save();
        return had;
    }

    /** All saved news items as a JSON array, in the order they were saved. */
    synchronized String allNews() {
        JSONArray list = new JSONArray();
        JSONObject news = section("news");
        JSONArray keys = news.names();
        for (int i = 0; keys != null && i < keys.length(); i++) {
            String text = news.optString(keys.optString(i));
            try {
                list.put(new JSONObject(text));
            } catch (JSONException e) {
                list.put(text);
            }
        }
        return list.toString();
    }

    /** Marks a news id read in the list named by index and type. */
    synchronized void markRead(String list, int id) {
        JSONArray ids = section("read").optJSONArray(list);
        if (ids == null) {
            ids = new JSONArray();
            try {
                section("read").put(list, ids);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return;
            }
        }
        ids.put(id);
        save();
    }

    /** The read news ids of a list. */
    synchronized int[] readIds(String list) {
        JSONArray ids = section("read").optJSONArray(list);
        int[] out = new int[ids == null ? 0 : ids.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ids.optInt(i);
        }
        return out;
    }

    /** The saved parameter values of an indicator formula, or null. */
    synchronized double[] formula(String name) {
        JSONArray values = section("formulas").optJSONArray(name);
        if (values == null) {
            return null;
        }
        double[] out = new double[values.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.optDouble(i);
        }
        return out;
    }

    /** Saves the parameter values of an indicator formula; null removes them. */
    synchronized void saveFormula(String name, double[] values) {
        try {
            if (values == null) {
                section("formulas").remove(name);
            } else {
                JSONArray list = new JSONArray();
                for (double value : values) {
                    list.put(value);
                }
                section("formulas").put(name, list);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        save();
    }
}
