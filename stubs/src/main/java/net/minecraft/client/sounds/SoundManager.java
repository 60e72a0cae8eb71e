// Stand-in for Minecraft's client SoundManager: which sounds are playing (no audio device here).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) {
        if (!playing.contains(sound)) {
            playing.add(sound);
        }
    }

    public void stop(SoundInstance sound) {
        playing.remove(sound);
    }

    /**
     * Sounds never end here; only stop clears one, unlike Minecraft.
     */
    public boolean isActive(SoundInstance sound) {
        return playing.contains(sound);
    }

    public List<SoundInstance> getPlaying() {
        return List.copyOf(playing);
    }
}
