/*
 * Sets up shared static state once per test JVM. The static initializer reads a class name from
 * kubejs.plugins.txt, creates that plugin and passes it empty event, binding, class-filter and
 * type-wrapper registries. It then registers two test skills and two test races and binds three
 * tags. Tests read the filled registries through the static fields, and reach the ManasEvents
 * group through handler, targeted and reset. Because the state is static, listeners added by one
 * test stay for the next until reset is called.
 */
package io.github.jalrovia.manasjs;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.TargetedEventHandler;
import dev.latvian.mods.kubejs.plugin.ClassFilter;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.latvian.mods.kubejs.script.TypeWrapperRegistry;

import io.github.jalrovia.manascore.race.api.ManasRace;
import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manascore.race.api.RaceAPI;
import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manascore.skill.api.SkillAPI;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Does the host's part once per test JVM, as KubeJS and a content mod would: loads the plugin named
 * in kubejs.plugins.txt, runs its lifecycle and registers test skills, races and tags.
 */
final class TestHost {
    /**
     * Assigned only inside the static block; the catch always throws, so the final field is
     * definitely assigned on every path that completes.
     */
    static final KubeJSPlugin PLUGIN;
    static final EventGroupRegistry GROUPS = new EventGroupRegistry();
    static final BindingRegistry BINDINGS = new BindingRegistry();
    static final ClassFilter FILTER = new ClassFilter();
    static final TypeWrapperRegistry WRAPPERS = new TypeWrapperRegistry();

    static final ResourceLocation FIREBALL_ID = ResourceLocation.parse("test:fireball");
    static final ResourceLocation STONE_SKIN_ID = ResourceLocation.parse("test:stone_skin");
    static final ResourceLocation HUMAN_ID = ResourceLocation.parse("test:human");
    static final ResourceLocation HERO_ID = ResourceLocation.parse("test:hero");
    /**
     * FIREBALL has two modes and cannot be toggled; STONE_SKIN has one mode and can be toggled.
     */
    static final ManasSkill FIREBALL = new TestSkill(2, false);
    static final ManasSkill STONE_SKIN = new TestSkill(1, true);
    /**
     * HUMAN is built before HERO exists, since static fields initialize in order, so races keep
     * ids rather than objects and resolve them through the registries only when asked.
     */
    static final ManasRace HUMAN = new TestRace(ManasRace.Difficulty.EASY, List.of(STONE_SKIN_ID), List.of(HERO_ID));
    static final ManasRace HERO = new TestRace(ManasRace.Difficulty.HARD, List.of(FIREBALL_ID), List.of());

    static {
        // A missing resource gives a null stream, and readAllBytes then throws a
        // NullPointerException that the catch wraps like any other failure.
        try (InputStream in = TestHost.class.getClassLoader().getResourceAsStream("kubejs.plugins.txt")) {
            // trim drops a trailing line break, which Class.forName would otherwise reject as part
            // of the name.
            String name = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            PLUGIN = (KubeJSPlugin) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Once class initialization fails this way, every later use of TestHost throws
            // NoClassDefFoundError, so each test that touches it fails.
            throw new ExceptionInInitializerError(e);
        }
        // The plugin's hooks run here, before any test content is registered.
        PLUGIN.init();
        PLUGIN.registerEvents(GROUPS);
        PLUGIN.registerBindings(BINDINGS);
        PLUGIN.registerClasses(FILTER);
        PLUGIN.registerTypeWrappers(WRAPPERS);

        Registry.register(SkillAPI.getSkillRegistry(), FIREBALL_ID, FIREBALL);
        Registry.register(SkillAPI.getSkillRegistry(), STONE_SKIN_ID, STONE_SKIN);
        Registry.register(RaceAPI.getRaceRegistry(), HUMAN_ID, HUMAN);
        Registry.register(RaceAPI.getRaceRegistry(), HERO_ID, HERO);
        // Binding FIREBALL to tensura:extra is what lets the tests find it by the type names
        // "extra", "Extra", "EXTRA" and "tensura:extra"; STONE_SKIN is in no tag.
        SkillAPI.getSkillRegistry().bindTag(TagKey.create(SkillAPI.getSkillRegistryKey(), ResourceLocation.parse("tensura:extra")), List.of(FIREBALL));
        SkillAPI.getSkillRegistry().bindTag(TagKey.create(SkillAPI.getSkillRegistryKey(), ResourceLocation.parse("test:fire")), List.of(FIREBALL));
        RaceAPI.getRaceRegistry().bindTag(TagKey.create(RaceAPI.getRaceRegistryKey(), ResourceLocation.parse("test:playable")), List.of(HUMAN));
    }

    private TestHost() {}

    /** Drops every script listener, as a script reload does. */
    static void reset() {
        // Clears listeners on every ManasEvents handler but keeps the handlers themselves, so
        // handler and targeted still find them afterwards.
        GROUPS.get("ManasEvents").getHandlers().values().forEach(EventHandler::clearListeners);
    }

    /** ManasEvents.name, as a script reaches it. */
    static EventHandler handler(String name) {
        return GROUPS.get("ManasEvents").getHandlers().get(name);
    }

    @SuppressWarnings("unchecked")
    static TargetedEventHandler<ResourceLocation> targeted(String name) {
        // The runtime check covers only the handler class; the ResourceLocation type argument is
        // not checked, so a handler with other target keys passes this cast.
        return (TargetedEventHandler<ResourceLocation>) handler(name);
    }

    static Player player() {
        // Each call builds a new Level, so players from separate calls share no world.
        return new Player(new Level(Level.OVERWORLD, false));
    }

    static final class TestSkill extends ManasSkill {
        private final int modes;
        private final boolean toggleable;

        TestSkill(int modes, boolean toggleable) {
            this.modes = modes;
            this.toggleable = toggleable;
        }

        @Override
        public int getModes() {
            return modes;
        }

        @Override
        public boolean canBeToggled(ManasSkillInstance instance, LivingEntity owner) {
            return toggleable;
        }
    }

    static final class TestRace extends ManasRace {
        private final List<ResourceLocation> intrinsic;
        private final List<ResourceLocation> next;

        TestRace(Difficulty difficulty, List<ResourceLocation> intrinsic, List<ResourceLocation> next) {
            super(difficulty);
            this.intrinsic = intrinsic;
            this.next = next;
        }

        @Override
        public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity owner) {
            // Looks each id up in the registry when called, so the result reflects what is
            // registered by then.
            return intrinsic.stream().map(SkillAPI.getSkillRegistry()::get).toList();
        }

        @Override
        public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity owner) {
            return next.stream().map(RaceAPI.getRaceRegistry()::get).toList();
        }
    }
}
