/*
 * Holds the mod's sound events in static fields, and each initializer creates and registers its
 * event in the game's sound-event registry. All seven are therefore registered together the first
 * time the class is initialized. registerSounds does nothing but log, and calling it is what
 * triggers that initialization.
 */
package pelnemex.sound;

import pelnemex.PelneMex;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Sounds played by the Dwemer goals. Each is registered as pelnemex:name when this class is
 * initialized.
 */
public class ModSounds {

    public static final SoundEvent DWARVEN_SPHERE_ATTACK_1 = registerSoundEvent("dwarven_sphere_attack_1");
    public static final SoundEvent DWARVEN_SPHERE_ATTACK_2 = registerSoundEvent("dwarven_sphere_attack_2");
    public static final SoundEvent DWARVEN_SPHERE_ATTACK_3 = registerSoundEvent("dwarven_sphere_attack_3");
    public static final SoundEvent DWARVEN_SPHERE_BOW_DRAW = registerSoundEvent("dwarven_sphere_bow_draw");
    public static final SoundEvent DWARVEN_SPHERE_BOW_RELEASE = registerSoundEvent("dwarven_sphere_bow_release");
    public static final SoundEvent DWARVEN_CENTURION_ATTACK_1 = registerSoundEvent("dwarven_centurion_attack_1");
    public static final SoundEvent DWARVEN_CENTURION_ATTACK_2 = registerSoundEvent("dwarven_centurion_attack_2");

    /**
     * Each event is registered under its own id and is created as a variable-range event, so its
     * hearing distance follows the volume it is played at rather than a fixed range.
     */
    private static SoundEvent registerSoundEvent(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("pelnemex", name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    public static void registerSounds() {
        // Calling this initializes the class, which registers every sound above.
        PelneMex.LOGGER.info("Registering sounds for pelnemex.");
    }
}
