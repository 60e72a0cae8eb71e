/*
 * Checks what plugin setup leaves in TestHost: the ManasEvents group, the ManasCore binding, the
 * class-name filter for scripts and the type wrappers. Further checks cover the bridge from core
 * events to script handlers, which must register once no matter how often init runs, and the
 * post-init event, which waits for both the skill and race registries. The last test confirms the
 * living-entity mixin is declared by the mixin config, the mod metadata and its own class file,
 * and that the added methods give scripts the storages.
 */
package io.github.jalrovia.manasjs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.TargetedEventHandler;
import dev.latvian.mods.rhino.util.RemapPrefixForJS;

import io.github.jalrovia.manascore.race.api.ManasRace;
import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manascore.race.api.RaceEvents;
import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manascore.skill.api.SkillEvents;
import io.github.jalrovia.manasjs.core.LivingEntityManasJS;
import io.github.jalrovia.manasjs.event.ManasEvents;
import io.github.jalrovia.manasjs.event.ManasPostInitKubeEvent;
import io.github.jalrovia.manasjs.event.SkillGainedKubeEvent;
import io.github.jalrovia.manasjs.mixin.MixinLivingEntity;
import io.github.jalrovia.manasjs.wrapper.ManasCoreBindingObject;
import io.github.jalrovia.manasjs.wrapper.RaceInstanceWrapper;
import io.github.jalrovia.manasjs.wrapper.RaceWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillsStorageWrapper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.Mixin;

class ManasJSKubePluginTest {
    @BeforeEach
    void reset() {
        TestHost.reset();
    }

    @Test
    void lifecycleRegistersGroupBindingClassRulesAndWrappers() {
        EventGroup group = TestHost.GROUPS.get("ManasEvents");
        assertSame(ManasEvents.GROUP, group);
        // The group holds 35 handlers. Skill events such as skillGained are targeted by id; living
        // events such as livingHurt are not.
        assertEquals(35, group.getHandlers().size());
        assertInstanceOf(TargetedEventHandler.class, group.getHandlers().get("skillGained"));
        assertFalse(group.getHandlers().get("livingHurt") instanceof TargetedEventHandler);
        assertInstanceOf(ManasCoreBindingObject.class, TestHost.BINDINGS.get("ManasCore"));

        // Core API types and the LivingEntityManasJS interface are open to scripts. The binding
        // and filter helpers, named here as plain strings, are not.
        assertTrue(TestHost.FILTER.isAllowed(ManasSkill.class.getName()));
        assertTrue(TestHost.FILTER.isAllowed(ManasRaceInstance.class.getName()));
        assertTrue(TestHost.FILTER.isAllowed(LivingEntityManasJS.class.getName()));
        assertFalse(TestHost.FILTER.isAllowed("io.github.jalrovia.manasjs.wrapper.ManasCoreBindings"));
        assertFalse(TestHost.FILTER.isAllowed("io.github.jalrovia.manasjs.wrapper.SkillFilter"));
        assertFalse(TestHost.FILTER.isAllowed("io.github.jalrovia.manasjs.wrapper.RaceFilter"));
        for (Class<?> type : List.of(ManasSkill.class, ManasSkillInstance.class, ManasRace.class, ManasRaceInstance.class)) {
            assertTrue(TestHost.WRAPPERS.has(type), type.getName());
        }
    }

    @Test
    void bridgeIsRegisteredOnceWhateverTheInitCalls() {
        // Running init again and then learning once must still yield exactly one call; a second
        // bridge registration would fire the listener twice.
        TestHost.PLUGIN.init();
        AtomicInteger calls = new AtomicInteger();
        TestHost.targeted("skillGained").<SkillGainedKubeEvent>listen(TestHost.FIREBALL_ID, e -> calls.incrementAndGet());

        assertTrue(new SkillsStorageWrapper(TestHost.player()).learn("test:fireball"));
        assertEquals(1, calls.get());
    }

    @Test
    void postInitIsPostedOnceAfterBothRegistries() {
        List<ManasPostInitKubeEvent> seen = new ArrayList<>();
        TestHost.handler("postInit").<ManasPostInitKubeEvent>listen(seen::add);

        // The skill post-init alone posts nothing. The event fires once the race post-init also
        // runs, and repeated calls post no more.
        SkillEvents.POST_INIT.invoker().postInit();
        assertTrue(seen.isEmpty());
        RaceEvents.POST_INIT.invoker().postInit();
        SkillEvents.POST_INIT.invoker().postInit();
        RaceEvents.POST_INIT.invoker().postInit();

        assertEquals(1, seen.size());
        // Two skills and two races are the registered test content.
        assertEquals(2, seen.get(0).getSkillCount());
        assertEquals(2, seen.get(0).getRaceCount());
    }

    @Test
    void typeWrappersUnwrapOnlyTheirOwnWrapper() {
        Player player = TestHost.player();
        ManasSkillInstance skill = TestHost.FIREBALL.createDefaultInstance();
        ManasRaceInstance race = TestHost.HUMAN.createDefaultInstance();

        // Each wrapper unwraps to the very object it was built from.
        assertSame(skill, TestHost.WRAPPERS.convert(new SkillInstanceWrapper(skill, player), ManasSkillInstance.class));
        assertSame(TestHost.FIREBALL, TestHost.WRAPPERS.convert(new SkillWrapper(TestHost.FIREBALL), ManasSkill.class));
        assertSame(race, TestHost.WRAPPERS.convert(new RaceInstanceWrapper(race, player), ManasRaceInstance.class));
        assertSame(TestHost.HUMAN, TestHost.WRAPPERS.convert(new RaceWrapper(TestHost.HUMAN), ManasRace.class));

        // A wrapper of the wrong kind, a plain id string and null all convert to null, so ids are
        // not resolved by these wrappers.
        assertNull(TestHost.WRAPPERS.convert(new SkillWrapper(TestHost.FIREBALL), ManasSkillInstance.class));
        assertNull(TestHost.WRAPPERS.convert(new RaceInstanceWrapper(race, player), ManasRace.class));
        assertNull(TestHost.WRAPPERS.convert("test:fireball", ManasSkill.class));
        assertNull(TestHost.WRAPPERS.convert(null, ManasRaceInstance.class));
    }

    /** A living entity as the mixin leaves it: implementing LivingEntityManasJS. */
    static final class MixedPlayer extends Player implements LivingEntityManasJS {
        MixedPlayer() {
            // Built on an overworld Level with the boolean set to false, this gives the player the
            // level the race and skill storages are read through below.
            super(new Level(Level.OVERWORLD, false));
        }
    }

    @Test
    void livingEntityMixinIsConfiguredAndGivesScriptsTheStorages() throws Exception {
        String config;
        // getResourceAsStream gives null for a missing resource, which makes readAllBytes throw
        // and fail the test.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("manasjs.mixins.json")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // These are plain substring checks, so the exact key spacing and quoting in the JSON must
        // match.
        assertTrue(config.contains("\"package\": \"io.github.jalrovia.manasjs.mixin\""));
        assertTrue(config.contains("\"MixinLivingEntity\""));
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            String mods = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(mods.contains("modId = \"" + ManasJS.MOD_ID + "\""));
            assertTrue(mods.contains("config = \"manasjs.mixins.json\""));
        }
        // @Mixin is kept in the class file only, so its target is read from there.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(MixinLivingEntity.class.getName().replace('.', '/') + ".class")) {
            // ISO_8859_1 maps every byte to one char, so type descriptors in the class file's
            // constant pool survive decoding and can be found as "L...;" strings.
            String bytes = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(bytes.contains("L" + Mixin.class.getName().replace('.', '/') + ";"));
            assertTrue(bytes.contains("L" + LivingEntity.class.getName().replace('.', '/') + ";"));
        }
        // Scripts see the manas$-prefixed interface methods under names without the prefix.
        assertEquals("manas$", LivingEntityManasJS.class.getAnnotation(RemapPrefixForJS.class).value());

        MixedPlayer player = new MixedPlayer();
        // The skill storage belongs to the entity itself, and a race set by id reads back with
        // that id.
        assertSame(player, player.manas$getManasSkills().getOwner());
        assertTrue(player.manas$getManasRace().set(TestHost.HUMAN_ID));
        assertEquals("test:human", player.manas$getManasRace().get().getId());
    }
}
