// Stand-in for Minecraft's LivingEntity: health, attributes, damage that honours invulnerableTime,
// head and body rotation, and the item in use. Plain fields and arithmetic.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health;
    public int hurtTime;
    private float yHeadRot;
    private float yBodyRot;
    public float yBodyRotO;
    private ItemStack useItem = ItemStack.EMPTY;
    @Nullable
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) {
            throw new IllegalStateException("No default attributes registered for " + type.getDescriptionId());
        }
        supplier.values().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR);
    }

    @Nullable
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? attribute.getDefaultValue() : instance.getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    /**
     * Damage is refused while invulnerableTime is above 10; a hit that lands starts 20 ticks of it,
     * so a second hit lands in full from the 11th tick on.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Any hit is refused in this window here; Minecraft lets a stronger hit deal the
        // difference, and applies armor.
        if (!isAlive() || invulnerableTime > 10) {
            return false;
        }
        lastDamageSource = source;
        setHealth(health - amount);
        invulnerableTime = 20;
        hurtTime = 10;
        return true;
    }

    @Nullable
    public DamageSource getLastDamageSource() {
        // Never cleared here; Minecraft forgets it 40 ticks after the hit.
        return lastDamageSource;
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    // Navigation moves mobs here, so these movement inputs have nothing to drive.
    public void setZza(float zza) {
    }

    public void setXxa(float xxa) {
    }

    public void setSpeed(float speed) {
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public void startUsingItem(InteractionHand hand) {
        // No use countdown here, so the item stays in use until stopUsingItem; Minecraft ends it
        // after its use duration.
        useItem = getItemInHand(hand);
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
    }

    @Override
    public void tick() {
        if (hurtTime > 0) {
            hurtTime--;
        }
        yBodyRotO = yBodyRot;
        super.tick();
        // Removed on the tick health reaches zero; Minecraft first plays a death animation,
        // removing the entity about 20 ticks later.
        if (health <= 0.0F) {
            discard();
        }
    }
}
