// Stand-in for Minecraft's SoundSource categories.
package net.minecraft.sounds;

public enum SoundSource { HOSTILE, BLOCKS, NEUTRAL }
