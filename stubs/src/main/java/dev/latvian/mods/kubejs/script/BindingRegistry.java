// Stand-in for KubeJS's binding registry: global names that scripts can use.
package dev.latvian.mods.kubejs.script;

import java.util.LinkedHashMap;
import java.util.Map;

public class BindingRegistry {
    private final Map<String, Object> bindings = new LinkedHashMap<>();

    public void add(String name, Object value) {
        bindings.put(name, value);
    }

    public Object get(String name) {
        return bindings.get(name);
    }
}
