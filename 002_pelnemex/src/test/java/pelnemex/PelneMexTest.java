/*
 * JUnit checks that mod start-up, run once through TestHost's static block, registered the
 * expected sounds, items, entity types and attributes. They also check that the combat and
 * ingredient creative tabs receive their items in a set order and that the mixin config lists the
 * jigsaw mixins and the accessor. A last check shows that ClientSoundBridge plays a looping block
 * sound only in a client environment. Registry sizes are compared as exact counts, so these
 * registries are expected to hold only this mod's entries.
 */
package pelnemex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import pelnemex.entity.ModEntities;
import pelnemex.mixin.accessor.DwarvenJigsawStructureAccessor;
import pelnemex.sound.ModSounds;
import pelnemex.util.ClientSoundBridge;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class PelneMexTest {
    static {
        // Touching TestHost first runs mod initialization before any test reads a registry.
        TestHost.level();
    }

    /**
     * Reads a class-path resource whole as UTF-8 text.
     */
    private static String resource(String name) throws Exception {
        try (InputStream in = PelneMexTest.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void startRegistersSoundsItemsEntityTypesAndAttributes() {
        Level level = TestHost.level();
        // Seven matches the seven sound fields in ModSounds.
        assertEquals(7, BuiltInRegistries.SOUND_EVENT.size());
        assertEquals("pelnemex:dwarven_sphere_bow_draw", BuiltInRegistries.SOUND_EVENT.getKey(ModSounds.DWARVEN_SPHERE_BOW_DRAW).toString());
        assertEquals(10, BuiltInRegistries.ITEM.size());
        // The list also pins the order in which the registry returns the entity type keys.
        assertEquals(List.of("dwarven_arrow", "dwarven_sphere", "dwarven_centurion", "dwarven_spider_guardian", "dwarven_spider", "steam_projectile"),
                BuiltInRegistries.ENTITY_TYPE.keySet().stream().map(ResourceLocation::getPath).toList());
        for (var type : List.of(ModEntities.DWARVEN_SPHERE, ModEntities.DWARVEN_CENTURION, ModEntities.DWARVEN_SPIDER, ModEntities.DWARVEN_SPIDER_GUARDIAN)) {
            Mob mob = type.create(level);
            // Every mod mob starts with 0.3 movement speed and full health; only the sphere's max
            // health is pinned, at 40.
            assertEquals(0.3, mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
            assertEquals(mob.getMaxHealth(), mob.getHealth());
        }
        assertEquals(40.0, ModEntities.DWARVEN_SPHERE.create(level).getMaxHealth());
    }

    @Test
    void creativeTabsGetTheItemsInTheWrittenOrder() {
        assertEquals(List.of("weapon/dwemer/dwemer_dagger", "weapon/dwemer/dwemer_sword", "weapon/dwemer/dwemer_mace",
                "weapon/dwemer/dwemer_warhammer", "weapon/dwemer/dwemer_axe", "weapon/dwemer/dwemer_war_axe", "dwarven_arrow"), tab(CreativeModeTabs.COMBAT));
        assertEquals(List.of("dwemer_metal_gear", "dwemer_metal_scrap", "dwemer_metal_ingot"), tab(CreativeModeTabs.INGREDIENTS));
        assertEquals(List.of(), tab(CreativeModeTabs.FOOD_AND_DRINKS));
    }

    /**
     * Fires the tab's modify-entries event on a fresh entries object and returns the registry
     * paths of the stacks added, in order.
     */
    private static List<String> tab(ResourceKey<CreativeModeTab> key) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
        return entries.getDisplayStacks().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
    }

    @Test
    void jigsawMixinsAndTheirAccessorAreConfigured() throws Exception {
        assertTrue(resource("fabric.mod.json").contains("\"pelnemex.mixins.json\""));
        String config = resource("pelnemex.mixins.json");
        assertTrue(config.contains("\"package\": \"pelnemex.mixin\""));
        for (String mixin : List.of("DwarvenJigsawStructureHeightLimitMixin", "DwarvenJigsawStructureIntRangeWrapMixin",
                "DwarvenJigsawStructureValidateMixin", "accessor.DwarvenJigsawStructureAccessor")) {
            assertTrue(config.contains("\"" + mixin + "\""), mixin);
            // Class.forName throws, failing the test, if a listed mixin class is absent from the
            // class path.
            Class.forName("pelnemex.mixin." + mixin);
        }
        // Mixin annotations stay in the class file only, so the accessor's targets are read there.
        String accessor = resource(DwarvenJigsawStructureAccessor.class.getName().replace('.', '/') + ".class");
        // The target class descriptor, the Accessor annotation descriptor and both field names
        // must appear in the class bytes.
        for (String part : List.of("Lnet/minecraft/world/level/levelgen/structure/structures/JigsawStructure;",
                "Lorg/spongepowered/asm/mixin/gen/Accessor;", "startPool", "maxDistanceFromCenter")) {
            assertTrue(accessor.contains(part), part);
        }
    }

    @Test
    void loopingBlockSoundPlaysOnceOnTheClientAndNeverOnAServer() {
        BlockPos pos = new BlockPos(1, 2, 3);
        ResourceLocation hum = ResourceLocation.fromNamespaceAndPath("pelnemex", "hum");
        // In the default server environment the bridge plays nothing.
        ClientSoundBridge.startLoopingBlockSound(Level.OVERWORLD, pos, hum, 0.5f, 1.0f);
        assertTrue(Minecraft.getInstance().getSoundManager().getPlaying().isEmpty());

        // The switch to client is undone in finally, so later tests still see a server.
        FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT);
        try {
            ClientSoundBridge.startLoopingBlockSound(Level.OVERWORLD, pos, hum, 0.5f, 1.0f);
            // A second start at the same spot must not add a second playing instance.
            ClientSoundBridge.startLoopingBlockSound(Level.OVERWORLD, pos, hum, 0.5f, 1.0f);
            List<SoundInstance> playing = Minecraft.getInstance().getSoundManager().getPlaying();
            assertEquals(1, playing.size());
            assertTrue(playing.get(0).isLooping());
            // Block (1,2,3) plays centred at (1.5,2.5,3.5).
            assertEquals(List.of(hum, 1.5, 2.5, 3.5), List.of(playing.get(0).getLocation(), playing.get(0).getX(), playing.get(0).getY(), playing.get(0).getZ()));
            ClientSoundBridge.stopLoopingBlockSound(Level.OVERWORLD, pos);
            assertTrue(Minecraft.getInstance().getSoundManager().getPlaying().isEmpty());
        } finally {
            FabricLoader.getInstance().setEnvironmentType(EnvType.SERVER);
        }
    }
}
