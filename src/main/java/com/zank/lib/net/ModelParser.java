/*
 * Holds a parser base whose buildModel sees the entire reply, status and message included, after
 * ResponseParser.parse has already checked its status.
 */
package com.zank.lib.net;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers for replies that keep their fields at the top level rather than under "data".
 */
public class ModelParser {

    /**
     * Hands buildModel the whole reply object.
     */
    public abstract static class JsonModelBuilder extends ResponseParser {

        @Override
        protected Map<String, Object> parseResult(JSONObject json) throws JSONException {
            return buildModel(json);
        }

        /**
         * A JSONException thrown here reaches the callback as a NetError.
         */
        protected abstract Map<String, Object> buildModel(JSONObject response) throws JSONException;
    }
}
