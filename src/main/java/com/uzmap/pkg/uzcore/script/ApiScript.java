package com.uzmap.pkg.uzcore.script;

/**
 * The page's api object: api.require(name) gives a registered module's $md entry, and
 * api.parseTapmode() makes each element with a tapmode attribute take that attribute's class
 * while it is touched.
 */
final class ApiScript {

    private ApiScript() {
    }

    static String build() {
        StringBuilder sb = new StringBuilder();
        sb.append("var api=window.api={");
        sb.append("require:function(name){");
        sb.append("return $md[name];");
        sb.append("},");
        sb.append("parseTapmode:function(){");
        sb.append("var d=window.document;");
        sb.append("if(!d||!d.querySelectorAll)return;");
        sb.append("var l=d.querySelectorAll('[tapmode]');");
        sb.append("for(var i=0;i<l.length;i++){");
        sb.append("l[i].ontouchstart=function(){this.classList.add(this.getAttribute('tapmode'));};");
        sb.append("l[i].ontouchend=l[i].ontouchcancel=function(){");
        sb.append("this.classList.remove(this.getAttribute('tapmode'));};");
        sb.append("}");
        sb.append("}");
        sb.append("};");
        return sb.toString();
    }
}
