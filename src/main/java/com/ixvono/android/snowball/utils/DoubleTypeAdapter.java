/*
 * Gson adapter registered by GsonUtils for both Double and double; read goes through readDouble
 * and write through writeDouble, which writes JSON null for a null value.
 */
package com.ixvono.android.snowball.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads JSON null, empty strings and malformed numbers as 0.0.
 */
final class DoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    public Double read(JsonReader in) throws IOException {
        return readDouble(in);
    }

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        writeDouble(out, value);
    }

    public void writeDouble(JsonWriter out, Double value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    public Double readDouble(JsonReader in) throws IOException {
        Double value = 0.0;
        if (in.peek() == JsonToken.NULL) {
            // nextNull consumes the null token so the reader can move on to the next value.
            in.nextNull();
            return value;
        }
        try {
            // nextString accepts quoted and bare numbers alike, so both "1e3" and 1e3 read as
            // 1000.0; other token kinds make it throw, and that exception leaves this method.
            String s = in.nextString();
            if ("".equals(s)) {
                value = 0.0;
            } else {
                value = Double.valueOf(s);
            }
        } catch (NumberFormatException ignored) {
        }
        return value;
    }
}
