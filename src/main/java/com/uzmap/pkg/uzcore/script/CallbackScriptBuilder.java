/*
 * Builds JavaScript source strings that call methods on the page's callback object, _api$cb_,
 * which PageScriptBuilder's prelude defines. on() delivers a result to a registered callback, and
 * gc() removes one. The methods are static and hold no state between calls. The strings only work
 * in a page where that prelude has already run.
 */
package com.uzmap.pkg.uzcore.script;

import com.uzmap.pkg.common.util.StringUtil;

import org.json.JSONObject;

public final class CallbackScriptBuilder {

    /**
     * Static fields initialize in textual order, so this name must be declared before
     * callbackOnFunctionName; otherwise that field would be built from null and read "null.on".
     */
    private static String callbackObjectName = PageScriptBuilder.getCallbackObjectName();

    private static String callbackOnFunctionName = callbackObjectName + ".on";

    /**
     * For cbId 5 this yields _api$cb_.gc('5'); and the id is always passed as a quoted string.
     */
    public static String buildGcScript(int cbId) {
        StringBuilder sb = new StringBuilder(callbackObjectName);
        sb.append(".gc('").append(cbId).append("');");
        return sb.toString();
    }

    public static String buildStringCallbackScript(String returnValue, int cbId, boolean convert2JSONObject,
            boolean keep) {
        String retsb;
        // In this branch the value reaches the callback as a parsed object; otherwise it arrives
        // as a quoted string. For a null value, cbId 7 and keep false, this branch yields
        // _api$cb_.on('7',JSON.parse('{}'), '',false);
        if (convert2JSONObject) {
            String jsonVal = "{}";
            if (!StringUtil.isEmpty(returnValue)) {
                jsonVal = StringUtil.escape(returnValue);
            }
            jsonVal = "JSON.parse('" + jsonVal + "')";
            StringBuilder sb = new StringBuilder(callbackOnFunctionName);
            // The empty string in the third position is the err argument; keep is emitted as the
            // bare literal true or false in on()'s last position.
            sb.append("('").append(cbId).append("',").append(jsonVal).append(", '',").append(keep)
                    .append(");");
            retsb = sb.toString();
        } else {
            if (StringUtil.isEmpty(returnValue)) {
                returnValue = "";
            }
            String value = StringUtil.escape(returnValue);
            StringBuilder sb = new StringBuilder(callbackOnFunctionName);
            sb.append("('").append(cbId).append("','").append(value).append("', '',")
                    .append(keep).append(");");
            retsb = sb.toString();
        }
        return retsb;
    }

    public static String buildJsonCallbackScript(JSONObject json, int cbId, boolean keep) {
        // A null json is delivered as an empty object, not as null.
        String jsonVal = "{}";
        if (json != null) {
            jsonVal = StringUtil.escape(json.toString());
        }
        jsonVal = "JSON.parse('" + jsonVal + "')";
        StringBuilder sb = new StringBuilder(callbackOnFunctionName);
        sb.append("('").append(cbId).append("',").append(jsonVal).append(", '',").append(keep)
                .append(");");
        return sb.toString();
    }

    /**
     * ret goes in the second argument and err in the third, the order on() takes them in. A null
     * err becomes '' and a null ret becomes {}.
     */
    public static String buildJsonPairCallbackScript(JSONObject err, JSONObject ret, int cbId,
            boolean keep) {

        String jsonRet = "{}";
        if (ret != null) {
            jsonRet = StringUtil.escape(ret.toString());
        }
        jsonRet = "JSON.parse('" + jsonRet + "')";

        String jsonErr = "''";
        if (err != null) {
            jsonErr = StringUtil.escape(err.toString());
            // Only a non-null err is wrapped in JSON.parse, so the callback receives an object for
            // err in that case and an empty string otherwise.
            jsonErr = "JSON.parse('" + jsonErr + "')";
        }

        StringBuilder sb = new StringBuilder(callbackOnFunctionName);
        sb.append("('").append(cbId).append("',").append(jsonRet).append(",").append(jsonErr)
                .append(",").append(keep).append(");");
        return sb.toString();
    }
}
