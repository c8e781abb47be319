package com.uzmap.pkg.uzcore.script;

import com.uzmap.pkg.uzcore.uzmodule.ModuleRegistry;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * One $md entry per registered module. Each jsmethod_ method becomes a function of the same name
 * without the prefix, which hands the module name, the method name and its arguments, packed by
 * $e, to the engine's bridge g.exec.
 */
final class ModuleScript {

    private static final String PREFIX = "jsmethod_";

    private ModuleScript() {
    }

    static String build() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Class<? extends UZModule>> module
                : ModuleRegistry.get().getModules().entrySet()) {
            String name = module.getKey();
            sb.append("$md['").append(name).append("']={");
            String separator = "";
            for (Method method : module.getValue().getMethods()) {
                if (method.getName().startsWith(PREFIX)) {
                    String jsName = method.getName().substring(PREFIX.length());
                    sb.append(separator).append(jsName).append(":function(){");
                    sb.append("return g.exec('").append(name).append("','").append(jsName);
                    sb.append("',$e(arguments));}");
                    separator = ",";
                }
            }
            sb.append("};");
        }
        return sb.toString();
    }
}
