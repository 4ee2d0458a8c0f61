/*
 * A read-only wrapper over the parser's model map; getModel returns null for any key the parser
 * did not put.
 */
package com.zank.lib.net;

import java.util.Map;

/**
 * A successful reply, as the model map the request's parser built from it.
 */
public class NetResponse {

    private final Map<String, Object> models;

    public NetResponse(Map<String, Object> models) {
        this.models = models;
    }

    public Object getModel(String key) {
        return models.get(key);
    }
}
