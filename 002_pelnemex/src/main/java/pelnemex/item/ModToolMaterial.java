/*
 * Two Tier constants whose four stats are fixed per constant and returned unchanged by the
 * getters.
 */
package pelnemex.item;

import net.minecraft.world.item.Tier;

/**
 * Dwemer metal tiers. DWARVEN_2 is the heavier metal of the war axe and the mace.
 */
public enum ModToolMaterial implements Tier {
    /**
     * Arguments are uses, speed, attack damage bonus and enchantment value; DWARVEN_2 gives up 2
     * enchantment value for 400 more uses, 0.5 more speed and 1 more damage.
     */
    DWARVEN_1(1200, 7.0f, 3.0f, 14),
    DWARVEN_2(1600, 7.5f, 4.0f, 12);

    private final int uses;
    private final float speed;
    private final float attackDamageBonus;
    private final int enchantmentValue;

    ModToolMaterial(int uses, float speed, float attackDamageBonus, int enchantmentValue) {
        this.uses = uses;
        this.speed = speed;
        this.attackDamageBonus = attackDamageBonus;
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public int getUses() {
        return uses;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public float getAttackDamageBonus() {
        return attackDamageBonus;
    }

    @Override
    public int getEnchantmentValue() {
        return enchantmentValue;
    }
}
