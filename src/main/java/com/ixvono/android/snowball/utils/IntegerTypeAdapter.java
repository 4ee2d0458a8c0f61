/*
 * Gson adapter registered by GsonUtils for both Integer and int; reading goes through readInteger
 * and writing through writeInteger, which emits JSON null for a null value.
 */
package com.ixvono.android.snowball.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads JSON null, empty strings and malformed numbers as 0.
 */
final class IntegerTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public Integer read(JsonReader in) throws IOException {
        return readInteger(in);
    }

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        writeInteger(out, value);
    }

    public void writeInteger(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    public Integer readInteger(JsonReader in) throws IOException {
        Integer value = 0;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return value;
        }
        try {
            String s = in.nextString();
            if ("".equals(s)) {
                value = 0;
            } else {
                // Only whole decimal text parses: "12" gives 12, while "1.5", or "3000000000"
                // beyond the int range, throws NumberFormatException and leaves 0.
                value = Integer.valueOf(s);
            }
        } catch (NumberFormatException ignored) {
        }
        return value;
    }
}
