// Stand-in for KubeJS's class filter: decides whether scripts may reach a class by name. A denied
// prefix wins over an allowed one; a class under neither is not allowed.
package dev.latvian.mods.kubejs.plugin;

import java.util.ArrayList;
import java.util.List;

public class ClassFilter {
    private final List<String> allowed = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();

    public void allow(String prefix) {
        allowed.add(prefix);
    }

    public void deny(String prefix) {
        denied.add(prefix);
    }

    public boolean isAllowed(String className) {
        if (denied.stream().anyMatch(className::startsWith)) {
            return false;
        }
        return allowed.stream().anyMatch(className::startsWith);
    }
}
