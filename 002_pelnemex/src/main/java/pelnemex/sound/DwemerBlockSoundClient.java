/*
 * Starts and stops looping block sounds on the client, keyed by world and block position. A static
 * map remembers the instance started at each key. A repeated start returns early while that
 * instance is still active, and a stop can find and halt the instance.
 */
package pelnemex.sound;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * Client-only side of ClientSoundBridge, loaded by name. Keeps at most one looping sound per world
 * and block position.
 */
public final class DwemerBlockSoundClient {
    /**
     * Record equality on world key and position makes repeated calls for the same block resolve to
     * the same map entry.
     */
    private record Key(ResourceKey<Level> world, BlockPos pos) {}

    private static final Map<Key, SoundInstance> LOOPING = new HashMap<>();

    private DwemerBlockSoundClient() {}

    public static void startLoopingBlockSound(ResourceKey<Level> worldKey, BlockPos pos, ResourceLocation soundId, float volume, float pitch) {
        Key key = new Key(worldKey, pos);
        SoundManager manager = Minecraft.getInstance().getSoundManager();
        // This may be an instance that has already finished; the check below treats that like no
        // entry.
        SoundInstance current = LOOPING.get(key);
        // A sound still playing at this spot is kept rather than stacked.
        if (current != null && manager.isActive(current)) {
            return;
        }
        // The sound loops with zero delay and linear attenuation, and the 0.5 offsets centre it in
        // the block, so block (1,2,3) plays at (1.5,2.5,3.5).
        SoundInstance sound = new SimpleSoundInstance(soundId, SoundSource.BLOCKS, volume, pitch, RandomSource.create(),
                true, 0, SoundInstance.Attenuation.LINEAR, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, false);
        // Putting the new instance replaces a finished one left under this key, so the map never
        // holds two instances for one spot.
        LOOPING.put(key, sound);
        manager.play(sound);
    }

    public static void stopLoopingBlockSound(ResourceKey<Level> worldKey, BlockPos pos) {
        // Removing before stopping means a second stop for the same spot finds nothing and does
        // nothing.
        SoundInstance sound = LOOPING.remove(new Key(worldKey, pos));
        if (sound != null) {
            Minecraft.getInstance().getSoundManager().stop(sound);
        }
    }
}
