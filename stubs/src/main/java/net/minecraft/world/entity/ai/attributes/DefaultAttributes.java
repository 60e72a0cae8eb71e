// Stand-in for Minecraft's DefaultAttributes: the attribute set each living entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    private DefaultAttributes() {}

    @Nullable
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        if (type == EntityType.PLAYER) {
            return Player.createAttributes().build();
        }
        return SUPPLIERS.get(type);
    }

    /** Used by the loader's default-attribute registry. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
