// Stand-in for Minecraft's client SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    /**
     * Minecraft's Attenuation also has NONE, which this stub lacks.
     */
    enum Attenuation { LINEAR }

    ResourceLocation getLocation();

    boolean isLooping();

    double getX();

    double getY();

    double getZ();
}
