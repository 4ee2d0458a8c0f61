/*
 * Gson adapter registered by GsonUtils for both Long and long; reading goes through readLong and
 * writing through writeLong, which emits JSON null for a null value.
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
final class LongTypeAdapter extends TypeAdapter<Long> {
    @Override
    public Long read(JsonReader in) throws IOException {
        return readLong(in);
    }

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        writeLong(out, value);
    }

    public void writeLong(JsonWriter out, Long value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    public Long readLong(JsonReader in) throws IOException {
        Long value = 0L;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return value;
        }
        try {
            String s = in.nextString();
            if ("".equals(s)) {
                value = 0L;
            } else {
                // Whole decimal text within the long range parses, so 3000000000 reads as
                // 3000000000 here; "1.5" or a value beyond the long range leaves 0.
                value = Long.valueOf(s);
            }
        } catch (NumberFormatException ignored) {
        }
        return value;
    }
}
