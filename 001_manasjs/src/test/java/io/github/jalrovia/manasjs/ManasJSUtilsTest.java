/*
 * Checks how ManasJSUtils turns script values into ids, chat components, booleans, strings and
 * maps. It also checks the defaults that event and wrapper classes report when their holders are
 * empty or their instance is null. Each test builds its own holders and instances, so no state
 * carries over between them.
 */
package io.github.jalrovia.manasjs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manasjs.event.LivingDamageKubeEvent;
import io.github.jalrovia.manasjs.event.RaceCooldownKubeEvent;
import io.github.jalrovia.manasjs.event.SkillCooldownKubeEvent;
import io.github.jalrovia.manasjs.event.SkillScrolledKubeEvent;
import io.github.jalrovia.manasjs.util.ManasJSUtils;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

/** Parsing of ids, messages and options, and what empty holders give. */
class ManasJSUtilsTest {
    private final Player player = TestHost.player();

    @Test
    void idsParseFromTextOrPassThroughAndAnythingElseThrows() {
        ResourceLocation id = ResourceLocation.parse("test:fireball");
        // An existing ResourceLocation comes back as the same object. Any other text, including a
        // StringBuilder, is parsed, and a bare path gets the minecraft namespace. Uppercase
        // letters or spaces make the text invalid.
        assertSame(id, ManasJSUtils.parseId(id));
        assertEquals(id, ManasJSUtils.parseId(new StringBuilder("test:fireball")));
        assertEquals("minecraft:stone", ManasJSUtils.parseId("stone").toString());
        assertThrows(IllegalArgumentException.class, () -> ManasJSUtils.parseId(null));
        assertThrows(IllegalArgumentException.class, () -> ManasJSUtils.parseId(5));
        assertThrows(IllegalArgumentException.class, () -> ManasJSUtils.parseId("Test:Fire Ball"));
    }

    @Test
    void messagesAndOptionsConvertAsScriptsGiveThem() {
        MutableComponent component = Component.literal("hi");
        assertSame(component, ManasJSUtils.parseMessage(component));
        // Non-component values become a component of their string form; null stays null.
        assertEquals("5", ManasJSUtils.parseMessage(5).getString());
        assertNull(ManasJSUtils.parseMessage(null));
        Changeable<MutableComponent> holder = Changeable.of(component);
        // An empty string clears the holder to null, and getMessage reads a null holder back as
        // "".
        ManasJSUtils.setMessage(holder, "");
        assertNull(holder.get());
        assertEquals("", ManasJSUtils.getMessage(holder));

        Map<String, Object> options = new HashMap<>(Map.of("a", "TRUE", "b", "yes", "c", 1));
        options.put("d", null);
        // "TRUE" matches regardless of case. "yes" and the number 1 both give false, even with a
        // true default. Only the null value falls back to the default.
        assertEquals(List.of(true, false, false, true), List.of(ManasJSUtils.getBool(options, "a", false),
                ManasJSUtils.getBool(options, "b", true), ManasJSUtils.getBool(options, "c", true), ManasJSUtils.getBool(options, "d", true)));
        // A null value gives a null string; the number 1 gives "1".
        assertNull(ManasJSUtils.getString(options, "d"));
        assertEquals("1", ManasJSUtils.getString(options, "c"));
        // A null map reads as empty; a non-map value is rejected.
        assertTrue(ManasJSUtils.asMap(null).isEmpty());
        assertThrows(IllegalArgumentException.class, () -> ManasJSUtils.asMap("x"));
    }

    @Test
    void emptyHoldersReadAsDefaultsAndCooldownWritesFollowTheirRules() {
        var source = player.damageSources().generic();
        // Empty holders read as zero amount, mode 0, delta 0.0, and a skill wrapper whose id is
        // "".
        assertEquals(0.0F, new LivingDamageKubeEvent(player, source, Changeable.of(null)).getAmount());
        SkillScrolledKubeEvent scrolled = new SkillScrolledKubeEvent(player, Changeable.of(null), Changeable.of(null), Changeable.of(null));
        assertEquals(List.of(0, 0.0, ""), List.of(scrolled.getMode(), scrolled.getDelta(), scrolled.getSkill().getId()));

        SkillCooldownKubeEvent skillCooldown = new SkillCooldownKubeEvent(player, TestHost.FIREBALL.createDefaultInstance(), 0, 40, Changeable.of(null));
        // With an empty holder the new cooldown falls back to the value passed in, 40.
        assertEquals(40, skillCooldown.getNewCooldown());
        // A skill cooldown keeps a negative value as set, while a race cooldown below clamps -5 to
        // 0.
        skillCooldown.setNewCooldown(-5);
        assertEquals(-5, skillCooldown.getNewCooldown());
        RaceCooldownKubeEvent raceCooldown = new RaceCooldownKubeEvent(player, TestHost.HUMAN.createDefaultInstance(), 1, 0);
        raceCooldown.setNewCooldown(-5);
        assertEquals(0, raceCooldown.getNewCooldown());

        SkillInstanceWrapper none = new SkillInstanceWrapper(null, player);
        // A wrapper over a null instance reports invalid, unmastered and unusable, with zeros
        // everywhere.
        assertFalse(none.isValid() || none.isMastered() || none.canActivate(0));
        assertEquals(List.of(0.0, 0, 0), List.of(none.getMastery(), none.getModes(), none.getCooldown(0)));
        // getOrCreateNbt hands back a tag that is never stored, so getNbt stays null afterwards.
        none.getOrCreateNbt().putInt("lost", 1);
        assertNull(none.getNbt());
    }
}
