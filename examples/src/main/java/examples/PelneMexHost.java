/*
 * Reads fabric.mod.json from the classpath, creates each class listed under "main" and calls its
 * onInitialize, then prints the registry sizes and the items that listeners put into two creative
 * tabs. It then builds a level with a player holding a raised shield in the off hand and the two
 * pelnemex mobs, and ticks the level TICKS times. After each tick it prints only what changed: a
 * mob's running goals, the start of a swing, each new dwarven arrow, each new sound, health
 * changes and deaths, with a fresh player spawned after a death. Last, it starts a looping block
 * sound through ClientSoundBridge before and after setting the loader environment to client, stops
 * it, and prints the sound manager's playing count after each step.
 */
package examples;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

import pelnemex.entity.custom.DwemerEntity;
import pelnemex.util.ClientSoundBridge;

/**
 * Host example for PelneMex: does what Fabric and the game do, and no more. Fabric finds the main
 * entry point in fabric.mod.json and initializes the mod; the game builds the creative tabs, spawns
 * a Dwemer sphere and a Dwarven centurion near a player holding up a shield, and ticks the level.
 * A player who dies respawns.
 */
public final class PelneMexHost {
    /**
     * Ticks simulated; at the game's 20 ticks per second this is 30 seconds of game time.
     */
    private static final int TICKS = 600;

    private PelneMexHost() {}

    public static void main(String[] args) throws Exception {
        // Fabric: the "main" entry points named in fabric.mod.json.
        String metadata;
        // If fabric.mod.json is not on the classpath the stream is null, and readAllBytes throws a
        // NullPointerException.
        try (InputStream in = PelneMexHost.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            metadata = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the text between the brackets after the first "main" key, so ["a.B", "c.D"]
        // gives "a.B", "c.D"; the capture ends at the first ']'.
        Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[([^\\]]*)]").matcher(metadata);
        // The result of find is not checked: with no "main" list, group(1) below throws
        // IllegalStateException.
        main.find();
        // Each quoted string in the captured list is one class name, taken in file order.
        Matcher entry = Pattern.compile("\"([^\"]+)\"").matcher(main.group(1));
        // Each class needs a no-argument constructor and must implement ModInitializer, or the
        // cast throws ClassCastException.
        while (entry.find()) {
            System.out.println("[fabric] main entry point " + entry.group(1));
            ((ModInitializer) Class.forName(entry.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
        }
        // Printed after every initializer has run, so the counts include anything they registered.
        System.out.println("[game] " + BuiltInRegistries.ITEM.size() + " items, " + BuiltInRegistries.ENTITY_TYPE.size()
                + " entity types, " + BuiltInRegistries.SOUND_EVENT.size() + " sounds");
        printTab("combat", CreativeModeTabs.COMBAT);
        printTab("ingredients", CreativeModeTabs.INGREDIENTS);

        // The game: a player with a raised shield, a sphere and a centurion nearby.
        Level level = new Level(Level.OVERWORLD, false);
        // One Item instance serves every spawned player and the cooldown checks, so the cooldown
        // is looked up on the same item the player holds.
        Item shield = new ShieldItem(new Item.Properties());
        Player player = spawnPlayer(level, shield);
        for (String name : List.of("dwarven_sphere", "dwarven_centurion")) {
            Entity mob = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("pelnemex", name)).create(level);
            // The sphere goes to x = 6 and the centurion to x = -8, at the player's height, so
            // they start 6 and 8 blocks from the player at the origin.
            mob.setPos(name.endsWith("sphere") ? 6 : -8, 64, 0);
            level.addFreshEntity(mob);
        }

        // State kept across ticks so that each line prints only on a change: the last goal list
        // per mob, the last swing state per mob, the arrows already seen, how many sounds were
        // printed, and the last health seen.
        Map<Entity, String> goals = new HashMap<>();
        Map<Entity, Boolean> swinging = new HashMap<>();
        Set<Entity> arrows = new HashSet<>();
        int sounds = 0;
        float health = player.getHealth();
        for (int tick = 1; tick <= TICKS; tick++) {
            // The player raises the shield again once it is off cooldown.
            if (!player.isUsingItem() && !player.getCooldowns().isOnCooldown(shield)) {
                player.startUsingItem(InteractionHand.OFF_HAND);
            }
            level.tick();
            for (Entity e : level.getEntities()) {
                if (e instanceof DwemerEntity mob) {
                    String running = mob.goalSelector.getRunningGoals().stream().map(g -> g.getClass().getSimpleName()).toList().toString();
                    // put returns the previous string, which is null the first time, so every
                    // mob's goals print once and then only when the list changes.
                    if (!running.equals(goals.put(mob, running))) {
                        System.out.println("t" + tick + " " + mob + " goals " + running);
                    }
                    // The previous value is null the first time a mob is seen; Boolean.TRUE.equals
                    // reads that as false, so a mob already swinging then counts as starting a
                    // swing.
                    boolean wasSwinging = Boolean.TRUE.equals(swinging.put(mob, mob.isSwinging()));
                    if (mob.isSwinging() && !wasSwinging) {
                        System.out.println("t" + tick + " " + mob + " swings " + mob.getAttackName());
                    }
                } else if (e.getType().getDescriptionId().equals("dwarven_arrow") && arrows.add(e)) {
                    System.out.println("t" + tick + " arrow shot at " + e.position() + " moving " + e.getDeltaMovement());
                }
            }
            // sounds keeps its value across ticks, so only sounds added since the last tick are
            // printed.
            for (; sounds < level.getPlayedSounds().size(); sounds++) {
                System.out.println("t" + tick + " sound " + level.getPlayedSounds().get(sounds).sound().getLocation());
            }
            // Exact float comparison: any change, a heal as well as a hit, prints a line and moves
            // the baseline.
            if (player.getHealth() != health) {
                Entity by = player.getLastDamageSource().getEntity();
                System.out.println("t" + tick + " player hit by " + by + ", health " + player.getHealth()
                        + (player.getCooldowns().isOnCooldown(shield) ? ", shield on cooldown" : ""));
                health = player.getHealth();
            }
            // The new player has its own health and cooldowns; the baseline is reset so its
            // starting health is not reported as a hit, and the check at the top of the loop now
            // reads the new player's cooldowns.
            if (!player.isAlive()) {
                System.out.println("t" + tick + " player died and respawns");
                player = spawnPlayer(level, shield);
                health = player.getHealth();
            }
        }

        // Block sounds loop only on a client.
        ResourceLocation hum = ResourceLocation.fromNamespaceAndPath("pelnemex", "dwemer_machine_hum");
        ClientSoundBridge.startLoopingBlockSound(Level.OVERWORLD, new BlockPos(3, 64, 3), hum, 1.0f, 1.0f);
        System.out.println("[server] playing sounds: " + Minecraft.getInstance().getSoundManager().getPlaying().size());
        // Only the loader's environment changes between the two start calls; the level, position
        // and sound stay the same.
        FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT);
        ClientSoundBridge.startLoopingBlockSound(Level.OVERWORLD, new BlockPos(3, 64, 3), hum, 1.0f, 1.0f);
        System.out.println("[client] playing sounds: " + Minecraft.getInstance().getSoundManager().getPlaying().size());
        // Stop takes the same level key and position that were passed to start.
        ClientSoundBridge.stopLoopingBlockSound(Level.OVERWORLD, new BlockPos(3, 64, 3));
        System.out.println("[client] after stop: " + Minecraft.getInstance().getSoundManager().getPlaying().size());
    }

    /**
     * Each call gives the player a new ItemStack of the shared shield item at the origin.
     */
    private static Player spawnPlayer(Level level, Item shield) {
        Player player = EntityType.PLAYER.create(level);
        player.setPos(0, 64, 0);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(shield));
        // Use starts before the player is added to the level, so the shield is up from the first
        // tick.
        player.startUsingItem(InteractionHand.OFF_HAND);
        level.addFreshEntity(player);
        return player;
    }

    /** Builds a creative tab as the game does: every listener adds its entries in turn. */
    private static void printTab(String name, ResourceKey<CreativeModeTab> tab) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        // The invoker calls every listener registered for this tab, each adding to the same
        // entries object.
        ItemGroupEvents.modifyEntriesEvent(tab).invoker().modifyEntries(entries);
        // Only the registry path is printed, so "pelnemex:x" shows as "x".
        System.out.println("[game] tab " + name + ": " + entries.getDisplayStacks().stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());
    }
}
