/*
 * Empty subclasses alias the ResponseParser parsers, plus a ListParser that decodes "data" with
 * Gson into a list stored under "data".
 */
package com.zank.lib.net;

import com.ixvono.android.snowball.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parsers of NetClient under their newer names; each works as its ResponseParser twin.
 */
public class Parsers {

    public abstract static class DataParser extends ResponseParser.StringParser {
    }

    /**
     * Reads "data" with Gson as the given list type and puts the list under "data".
     */
    public static class ListParser<T> extends ResponseParser.StringParser {

        /**
         * Must be a list type, such as new TypeToken<List<Foo>>(){}.getType(), since the result is
         * assigned to List<T>.
         */
        private final Type type;

        public ListParser(Type type) {
            this.type = type;
        }

        @Override
        protected Map<String, Object> buildModel(String data) {
            // Gson builds the list from the JSON text of "data"; a malformed array raises
            // JsonParseException, which parse turns into NetError.
            List<T> list = GsonUtils.getGson().fromJson(data, type);
            Map<String, Object> model = new HashMap<String, Object>();
            model.put("data", list);
            return model;
        }
    }

    public static class NoDataParser extends ResponseParser.SimpleParser {
    }

    public abstract static class JsonObjectParser extends ResponseParser.JsonParser {
    }

    public static class PlainParser extends ResponseParser.PlainParser {
    }
}
