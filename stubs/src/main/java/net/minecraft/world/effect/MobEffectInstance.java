// Stand-in for Minecraft's MobEffectInstance: which effect, how long and how strong.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

public record MobEffectInstance(ResourceLocation getEffect, int getDuration, int getAmplifier) {
}
