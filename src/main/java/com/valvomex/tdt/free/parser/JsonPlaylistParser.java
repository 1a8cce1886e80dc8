package com.valvomex.tdt.free.parser;

import com.valvomex.tdt.free.model.JSONPlayList;
import com.google.gson.Gson;

/**
 * Reads a JSON playlist into the model classes, whose field names match the JSON keys.
 */
public class JsonPlaylistParser {

    public JSONPlayList parse(String text) {
        return new Gson().fromJson(text, JSONPlayList.class);
    }
}
