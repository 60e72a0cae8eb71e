// Stand-in for Minecraft's Player: game mode flags, item cooldowns and shield blocking.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean creative;
    private boolean spectator;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /** Blocking means holding up a shield that is not on cooldown. */
    public boolean isBlocking() {
        // Counts as blocking as soon as an off-cooldown shield is the used item, unlike Minecraft,
        // which also needs the shield raised for a few ticks.
        return getUseItem().getItem() instanceof ShieldItem && !cooldowns.isOnCooldown(getUseItem().getItem());
    }

    @Override
    public void tick() {
        cooldowns.tick();
        super.tick();
    }
}
