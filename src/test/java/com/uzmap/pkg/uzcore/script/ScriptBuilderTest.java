/*
 * Runs the generated page and callback scripts in a Rhino engine whose global object serves as the
 * window. That window holds a bridge object recording every native call and an apiready hook that
 * logs its call. The page script is checked for the modules it exposes and for the arguments and
 * callback ids it sends. The callback scripts are checked for how they escape strings and how they
 * pass result, error and the delete flag to the page's callback table.
 */
package com.uzmap.pkg.uzcore.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

/**
 * Runs the scripts in a JavaScript engine, with a window whose bridge object records the calls.
 */
public class ScriptBuilderTest {

    /**
     * Each test enters a Rhino context on its own thread, and tearDown exits it on that same
     * thread.
     */
    private Context js;
    private ScriptableObject scope;

    @Before
    public void setUp() {
        js = Context.enter();
        scope = js.initStandardObjects();
        // The bridge key comes from PageScriptBuilder so the page script finds it. exec records
        // module, function and argument JSON as one string.
        run("var window=this; var calls=[]; var results=[];"
                + "window." + PageScriptBuilder.getWindowKey() + "={exec:function(m,f,a){calls.push(m+'.'+f+' '+a);}};"
                + "window.apiready=function(){calls.push('apiready');};");
    }

    @After
    public void tearDown() {
        Context.exit();
    }

    private String run(String script) {
        // Evaluates in the shared scope, so variables from earlier calls stay visible, and
        // converts the result with JavaScript string rules.
        return Context.toString(js.evaluateString(scope, script, "test", 1, null));
    }

    @Test
    public void thePageScriptGivesThePageTheRegisteredModulesAndCallsApiready() throws Exception {
        String script = PageScriptBuilder.getInstance().getPageScript();
        // The script is built once, and later calls return the same String instance.
        assertSame(script, PageScriptBuilder.getInstance().getPageScript());
        run(script);
        assertEquals("apiready", run("calls.join('|')"));
        assertEquals("addSurfaceView,addView,loginDevice,showAlert",
                run("Object.keys(api.require('dhuaModuleSDK')).sort().join()"));
        assertEquals("startActivity,startQRCodeActivity", run("Object.keys(api.require('pribeRioCharge')).sort().join()"));

        // Callback ids are numbered from 1 in call order, and only calls given a function get a
        // cbId. A call without a callback sends only arg, and a call with only a callback sends
        // only cbId.
        run("api.require('dhuaModuleSDK').showAlert({msg:'hi'}, function(ret, err){results.push(ret.buttonIndex);});"
                + "api.require('pribeRioCharge').startActivity({mobile:'1'});"
                + "api.require('dhuaModuleSDK').loginDevice(function(){});");
        assertEquals("apiready|dhuaModuleSDK.showAlert {\"arg\":{\"msg\":\"hi\"},\"cbId\":1}"
                + "|pribeRioCharge.startActivity {\"arg\":{\"mobile\":\"1\"}}|dhuaModuleSDK.loginDevice {\"cbId\":2}",
                run("calls.join('|')"));

        // A module's result reaches the callback once; with delete the page forgets it.
        String callback = CallbackScriptBuilder.buildJsonCallbackScript(new JSONObject().put("buttonIndex", 1), 1, true);
        // The second run finds no callback for id 1, so results holds a single 1.
        run(callback);
        run(callback);
        assertEquals("1", run("results.join()"));
        // After the gc script, the callback table has no entry for id 2.
        run(CallbackScriptBuilder.buildGcScript(2));
        assertEquals("undefined", run("typeof _api$cb_.fn[2]"));
    }

    @Test
    public void theFocusScriptFocusesTheElement() {
        run("var focused=''; var document={getElementById:function(id){"
                + "return id==='name'?{focus:function(){focused=id;}}:null;}};");
        run(PageScriptBuilder.buildFocusScript("name"));
        // A missing element must not make the script throw, so only the first call focuses
        // anything.
        run(PageScriptBuilder.buildFocusScript("missing"));
        assertEquals("name", run("focused"));
    }

    @Test
    public void callbackScriptsKeepQuotesBackslashesAndLineBreaksInOneLiteral() throws Exception {
        // This callback table records each call's id, result, error and delete flag through
        // JSON.stringify, so the strings compare as parsed values.
        run("var got=[]; var _api$cb_={on:function(id,ret,err,del){got.push([id,JSON.stringify(ret),JSON.stringify(err),del].join(' '));},"
                + "gc:function(id){got.push('gc '+id);}};");
        String tricky = "it's a \\ \"quote\"\nline";
        run(CallbackScriptBuilder.buildStringCallbackScript(tricky, 1, false, true));
        // The third argument marks the text as JSON. A null plain string arrives as "", and an
        // empty string marked as JSON arrives as {}.
        run(CallbackScriptBuilder.buildStringCallbackScript(null, 2, false, false));
        run(CallbackScriptBuilder.buildStringCallbackScript(new JSONObject().put("t", tricky).toString(), 3, true, false));
        run(CallbackScriptBuilder.buildStringCallbackScript("", 4, true, true));
        run(CallbackScriptBuilder.buildJsonCallbackScript(new JSONObject().put("t", tricky), 5, false));
        run(CallbackScriptBuilder.buildJsonCallbackScript(null, 6, true));
        // The first JSON lands in the error slot and the second in the result slot. A null result
        // arrives as {} and a null error as "".
        run(CallbackScriptBuilder.buildJsonPairCallbackScript(new JSONObject().put("code", 2), null, 7, true));
        run(CallbackScriptBuilder.buildJsonPairCallbackScript(null, new JSONObject().put("t", tricky), 8, false));
        run(CallbackScriptBuilder.buildGcScript(9));
        // The tricky text as JSON.stringify writes it, which shows that the quote, backslash and
        // newline arrived inside one string literal.
        String t = "\"it's a \\\\ \\\"quote\\\"\\nline\"";
        assertEquals("1 " + t + " \"\" true|2 \"\" \"\" false|3 {\"t\":" + t + "} \"\" false|4 {} \"\" true"
                + "|5 {\"t\":" + t + "} \"\" false|6 {} \"\" true|7 {} {\"code\":2} true|8 {\"t\":" + t + "} \"\" false|gc 9",
                run("got.join('|')"));
    }
}
