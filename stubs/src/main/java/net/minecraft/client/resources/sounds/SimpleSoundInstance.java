// Stand-in for Minecraft's client SimpleSoundInstance: a sound at a position.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Equal fields make equal sounds; Minecraft compares by identity.
 */
public record SimpleSoundInstance(ResourceLocation getLocation, SoundSource source, float volume, float pitch,
                                  RandomSource random, boolean isLooping, int delay, SoundInstance.Attenuation attenuation,
                                  double getX, double getY, double getZ, boolean relative) implements SoundInstance {
}
