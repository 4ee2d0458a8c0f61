/*
 * parse is the single entry point HttpUtils calls: it builds a JSONObject from the body, runs the
 * status check, then dispatches to parseResult of the concrete subclass. Subclasses only choose
 * what buildModel receives and may return any map, which HttpUtils wraps in a NetResponse.
 */
package com.zank.lib.net;

import com.google.gson.JsonParseException;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.zank.lib.net.error.NetError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a reply of the app's server into the model map a RequestCallback receives. Every reply is
 * judged first by ApiUtils.checkResult: {status:1, data:...} is a success, any other status (or a
 * failed auth_status) becomes a NetError with the server's message. The nested parsers differ only
 * in the part of the reply they hand to buildModel. A JSONException or a Gson error thrown while
 * reading the reply is a failure too.
 */
public abstract class ResponseParser {

    public Map<String, Object> parse(String response) throws NetError {
        try {
            // A body that is not a JSON object throws JSONException here, before any status check,
            // and becomes a NetError carrying the parser's message.
            JSONObject json = new JSONObject(response);
            ApiUtils.checkResult(json);
            // Runs only after checkResult returned normally, so parseResult never sees a failed
            // reply.
            return parseResult(json);
        } catch (ServiceException e) {
            throw new NetError(e);
        } catch (JSONException e) {
            throw new NetError(e);
        } catch (JsonParseException e) {
            throw new NetError(e);
        }
    }

    /**
     * Builds the model from a reply that has passed the status check.
     */
    protected abstract Map<String, Object> parseResult(JSONObject json) throws JSONException;

    /**
     * Hands buildModel the text of "data" (an array or object comes as its JSON text). getExtras
     * may then add top-level fields of the reply to the model.
     */
    public abstract static class StringParser extends ResponseParser {

        @Override
        protected Map<String, Object> parseResult(JSONObject json) throws JSONException {
            // buildModel runs first, then getExtras may add keys to the map it returned, so
            // buildModel must return a mutable map when getExtras is overridden.
            Map<String, Object> model = buildModel(getRealData(json));
            getExtras(json, model);
            return model;
        }

        /**
         * The part of the reply that buildModel reads; a missing "data" throws JSONException.
         */
        public String getRealData(JSONObject json) throws JSONException {
            return json.getString("data");
        }

        /**
         * The default adds nothing; override it to copy top-level fields into the model.
         */
        protected void getExtras(JSONObject json, Map<String, Object> model) throws JSONException {
        }

        protected abstract Map<String, Object> buildModel(String data) throws JSONException;
    }

    /**
     * The older name of StringParser.
     */
    public abstract static class TextModelParser extends StringParser {
    }

    /**
     * Hands buildModel the "data" object and the whole reply as text. Override either form.
     */
    public abstract static class JsonParser extends ResponseParser {

        @Override
        protected Map<String, Object> parseResult(JSONObject json) throws JSONException {
            // getJSONObject throws JSONException when "data" is absent or is not an object (an
            // array, for example), so such a reply fails rather than reaching buildModel.
            return buildModel(json.getJSONObject("data"), json.toString());
        }

        /**
         * The default forwards to the one-argument form, so a subclass overrides whichever it
         * needs; overriding neither yields an empty model.
         */
        protected Map<String, Object> buildModel(JSONObject data, String json) throws JSONException {
            return buildModel(data);
        }

        protected Map<String, Object> buildModel(JSONObject data) throws JSONException {
            return new HashMap<String, Object>();
        }
    }

    /**
     * Hands buildModel the reply's "msg", its status and the raw "data" value (a JSONArray,
     * JSONObject, String or number; null when absent).
     */
    public abstract static class BizParser extends ResponseParser {

        @Override
        protected Map<String, Object> parseResult(JSONObject json) throws JSONException {
            // opt calls never throw: a missing "msg" gives "", and a missing "status" gives 0.
            return buildModel(json.optString("msg"), json.optInt("status"), json.opt("data"));
        }

        protected abstract Map<String, Object> buildModel(String msg, int bizCode, Object data) throws JSONException;
    }

    /**
     * A BizParser for replies whose "data" is a list.
     */
    public abstract static class ListParser extends BizParser {
    }

    /**
     * For requests where only success matters: the model is empty.
     */
    public static class SimpleParser extends ResponseParser {

        @Override
        protected Map<String, Object> parseResult(JSONObject json) throws JSONException {
            // The reply's fields are ignored; success alone reaches onSuccess with an empty
            // NetResponse.
            return new HashMap<String, Object>();
        }
    }

    /**
     * Passes "data" on as it arrives, as text under "data" ("" when absent).
     */
    public static class PlainParser extends ResponseParser {

        @Override
        protected Map<String, Object> parseResult(JSONObject json) throws JSONException {
            Map<String, Object> model = new HashMap<String, Object>();
            // optString turns a JSON object or array into its JSON text and a number into its
            // decimal string.
            model.put("data", json.optString("data"));
            return model;
        }
    }
}
