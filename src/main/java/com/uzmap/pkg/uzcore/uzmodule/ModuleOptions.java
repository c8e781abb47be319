package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page's options, as JSON.
 */
public class ModuleOptions extends JSONObject {

    public ModuleOptions(String json) throws JSONException {
        super(json);
    }
}
