/*
 * Connects ManasCore to KubeJS scripting through the plugin hooks that KubeJS calls: one sets up
 * the event bridge, one adds the ManasJS event group, one adds a global binding object, one sets
 * which classes scripts may load, and one registers type wrappers. The type wrappers let a script
 * hand a wrapper object back to a Java method that expects a raw ManasCore skill or race type, by
 * unwrapping it through getRaw. The plugin keeps no state of its own.
 */
package io.github.jalrovia.manasjs;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.plugin.ClassFilter;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.latvian.mods.kubejs.script.TypeWrapperRegistry;

import io.github.jalrovia.manascore.race.api.ManasRace;
import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.bridge.ManasEventBridge;
import io.github.jalrovia.manasjs.event.ManasEvents;
import io.github.jalrovia.manasjs.wrapper.ManasCoreBindingObject;
import io.github.jalrovia.manasjs.wrapper.RaceInstanceWrapper;
import io.github.jalrovia.manasjs.wrapper.RaceWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillWrapper;

public class ManasJSKubePlugin implements KubeJSPlugin {
    @Override
    public void init() {
        // The event bridge is set up in the init hook, separately from the script-facing
        // registrations below.
        ManasEventBridge.register();
    }

    @Override
    public void registerEvents(EventGroupRegistry registry) {
        registry.register(ManasEvents.GROUP);
    }

    @Override
    public void registerBindings(BindingRegistry bindings) {
        // Scripts reach this object under the global name ManasCore.
        bindings.add("ManasCore", new ManasCoreBindingObject());
    }

    @Override
    public void registerClasses(ClassFilter filter) {
        // Allow ManasCore API interfaces
        filter.allow("io.github.jalrovia.manascore.skill.api");
        filter.allow("io.github.jalrovia.manascore.race.api");
        // Allow ManasJS core classes
        filter.allow("io.github.jalrovia.manasjs.core");
        // Deny direct access to the wrapper bindings class
        filter.deny("io.github.jalrovia.manasjs.wrapper.ManasCoreBindings");
        // Deny the wrapper filter classes
        filter.deny("io.github.jalrovia.manasjs.wrapper.SkillFilter");
        filter.deny("io.github.jalrovia.manasjs.wrapper.RaceFilter");
    }

    @Override
    public void registerTypeWrappers(TypeWrapperRegistry registry) {
        // Convert JS wrapper objects back to the ManasCore types they wrap.

        registry.register(ManasSkillInstance.class, (cx, from, type) -> {
            // Only SkillInstanceWrapper values are unwrapped; for any other script value this
            // converter returns null.
            if (from instanceof SkillInstanceWrapper wrapper) {
                return wrapper.getRaw();
            }
            return null;
        });

        // The same unwrapping pattern follows for skill definitions.
        registry.register(ManasSkill.class, (cx, from, type) -> {
            if (from instanceof SkillWrapper wrapper) {
                return wrapper.getRaw();
            }
            return null;
        });

        // The same pattern follows for race instances.
        registry.register(ManasRaceInstance.class, (cx, from, type) -> {
            if (from instanceof RaceInstanceWrapper wrapper) {
                return wrapper.getRaw();
            }
            return null;
        });

        // The same pattern follows for race definitions, returning null when the value is not a
        // RaceWrapper.
        registry.register(ManasRace.class, (cx, from, type) -> {
            if (from instanceof RaceWrapper wrapper) {
                return wrapper.getRaw();
            }
            return null;
        });
    }
}
