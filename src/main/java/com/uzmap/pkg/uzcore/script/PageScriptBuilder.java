/*
 * Assembles the script injected into a page. It contains a prelude that defines $e, $b, the
 * _api$cb_ callback registry and $md, then the output of ApiScript and ModuleScript, then a
 * post-load step. Everything is wrapped in a function that receives window[windowKey] as g. The
 * prelude, the post-load part and the full page script are each built once and cached, so later
 * calls return identical text.
 */
package com.uzmap.pkg.uzcore.script;

import com.uzmap.pkg.common.util.StringUtil;

public class PageScriptBuilder {

	/**
	 * Set by the first getPageScript call; later changes to ApiScript or ModuleScript output are
	 * not picked up by this instance.
	 */
	private String cachedPageScript = null;

	private static PageScriptBuilder instance = null;

	/**
	 * Chosen once when the class loads, so every page script built in this process refers to the
	 * same window property.
	 */
	private static final String windowKey = "X" + StringUtil.randomString(3);

	public static PageScriptBuilder getInstance() {
		if (instance == null) {
			instance = new PageScriptBuilder();
		}
		return instance;
	}

	/**
	 * The script focuses the element with the given id, or does nothing when no such element
	 * exists.
	 */
	public static String buildFocusScript(String id) {
		StringBuilder sb = new StringBuilder();
		sb.append("(function() {");
		sb.append("var e=document.getElementById('").append(id).append("');");
		sb.append("if(e){");
		sb.append("e.focus()");
		sb.append("}");
		sb.append("})();");
		return sb.toString();
	}

	static protected String preludeScript;

	private static String getPreludeScript(boolean existsCallback) {
		// Because the result is cached, only the flag from the first call takes effect.
		if (preludeScript == null) {
			preludeScript = buildPreludeScript(existsCallback);
		}
		return preludeScript;
	}
	
	public static String getWindowKey() {
		return windowKey;
	}

	/**
	 * The generated $e turns an arguments array into op. A single function is registered under a
	 * fresh cbId; a single value becomes op.arg; two arguments give arg from the first and
	 * register the second. With existsCallback false, op is returned as a JSON string.
	 */
	private static String buildPreludeScript(boolean existsCallback) {

		StringBuilder sb = new StringBuilder();

		sb.append("var $e");
		sb.append("=function(p){");
		sb.append("var op={};");
		sb.append("if(p.length===1){");
		sb.append("if(typeof p[0]==='function'){");
		sb.append("op.cbId=_api$cb_.id++;");
		sb.append("_api$cb_.fn[op.cbId]=p[0];"); // register callback
		sb.append("}else{");
		sb.append("op.arg=p[0];");
		sb.append("}");
		sb.append("}else if(p.length===2){");
		sb.append("op.arg=p[0];");
		sb.append("op.cbId=_api$cb_.id++;");
		sb.append("_api$cb_.fn[op.cbId]=p[1];");
		sb.append("}");

		if (existsCallback) {
			sb.append("return op;");
		}
		else {
			sb.append("return JSON.stringify(op);");
		}

		sb.append("};");

		// The generated $b reads a one-letter type tag: 'n42' gives 42, 'sabc' gives 'abc', and a
		// null, empty or untagged string gives null.
		sb.append("var $b=function(m){");
		sb.append("var c=m?m.charAt(0):null;");
		sb.append("if(c=='s'){");
		sb.append("return m.slice(1);"); // string
		sb.append("}else if(c=='t'){");
		sb.append("return true;"); // boolean
		sb.append("}else if(c=='f'){");
		sb.append("return false;"); // boolean
		sb.append("}else if(c=='N'){");
		sb.append("return null;"); // null
		sb.append("}else if(c=='n'){");
		sb.append("return +m.slice(1);"); // number
		sb.append("}else if(c=='J'){");
		sb.append("return JSON.parse(m.slice(1));"); // json object
		sb.append("}");
		sb.append("return null;");
		sb.append("};");

		sb.append("window.").append(getCallbackObjectName()).append("={");
		sb.append("fn:{}, ");
		// Callback ids start at 1 and are taken with id++, so each registration gets the next
		// number.
		sb.append("id:1, ");
		sb.append("on:function(cbId,ret,err,del){");
		// execute the callback when there's defined.
		sb.append("this.fn[cbId] && this.fn[cbId](ret,err);");
		// if `del` is `true`, will delete the callback function when called.
		sb.append("if(del)delete this.fn[cbId];");
		sb.append("},");
		sb.append("gc:function(cbId){");
		sb.append("delete this.fn[cbId];");
		sb.append("}");
		sb.append("};");

		sb.append("var $md={};");

		return sb.toString();
	}

	protected static String postLoadScript;

	public static String getCallbackObjectName() {
		return "_api$cb_";
	}

	private static String getPostLoadScript() {
		if (postLoadScript == null) {
			postLoadScript = buildPostLoadScript();
		}
		return postLoadScript;
	}

	private static String buildPostLoadScript() {
		StringBuilder sb = new StringBuilder();
		// Runs after the API and module code, so window.apiready, when defined, can use them;
		// parseTapmode is called whether or not apiready exists.
		sb.append("if(window.apiready){window.apiready();};");
		sb.append("api.parseTapmode();");
		return sb.toString();
	}

	public String getPageScript() {

		if (cachedPageScript != null) {
			return cachedPageScript;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("(function(g) {");
		sb.append(getPreludeScript(false));
		sb.append(ApiScript.build());
		sb.append(ModuleScript.build());
		sb.append(getPostLoadScript());
		// The IIFE argument is read from window at run time, so g is whatever the page holds under
		// windowKey when the script executes.
		sb.append("})(window.").append(windowKey).append(");");

		cachedPageScript = sb.toString();

		return cachedPageScript;

	}

}
