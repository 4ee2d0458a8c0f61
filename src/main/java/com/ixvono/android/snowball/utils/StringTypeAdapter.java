/*
 * Gson adapter for String that reads any string or number token as its text, so 42 reads as "42",
 * and writes a null String as JSON null.
 */
package com.ixvono.android.snowball.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads JSON null as an empty string.
 */
final class StringTypeAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader in) throws IOException {
        return readString(in);
    }
    
    @Override
    public void write(JsonWriter out, String value) throws IOException {
        writeString(out, value);
    }

    public void writeString(JsonWriter out, String value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    public String readString(JsonReader in) throws IOException {
        String value = "";
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return value;
        }
        try {
            value = in.nextString();
            if ("".equals(value) || value == null) {
                value = "";
            }
        } catch (Exception e) {
            // Any read failure, IOException included, is rethrown as JsonSyntaxException, which
            // GsonUtils.fromJson catches and reports with a toast.
            throw new com.google.gson.JsonSyntaxException(e);
        }
        return value;
    }
}
