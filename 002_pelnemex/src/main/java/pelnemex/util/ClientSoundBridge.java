/*
 * Forwards requests to start and stop a looping sound at a block position to a client-side class
 * looked up by name at call time. This keeps the common code free of any compile-time link to that
 * class. Both calls return at once outside the client environment, and each call repeats the class
 * and method lookup.
 */
package pelnemex.util;

/** Bridge to avoid direct client-class references from common code. */
public final class ClientSoundBridge {
    private ClientSoundBridge() {}
    /**
     * Resolved with Class.forName. The target must expose public static methods with exactly the
     * parameter types used below.
     */
    private static final String IMPL = "pelnemex.sound.DwemerBlockSoundClient";

    public static void startLoopingBlockSound(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> worldKey, net.minecraft.core.BlockPos pos, net.minecraft.resources.ResourceLocation soundId, float volume, float pitch) {
        // Compares the environment enum's name as text. On a server, this returns before any class
        // is loaded.
        if (!net.fabricmc.loader.api.FabricLoader.getInstance().getEnvironmentType().name().equals("CLIENT")) return;
        try {
            Class<?> clazz = Class.forName(IMPL);
            java.lang.reflect.Method m = clazz.getMethod("startLoopingBlockSound", net.minecraft.resources.ResourceKey.class, net.minecraft.core.BlockPos.class, net.minecraft.resources.ResourceLocation.class, float.class, float.class);
            // The receiver is null because the target method is static. Volume and pitch are boxed
            // to Float and unboxed again by reflection.
            m.invoke(null, worldKey, pos, soundId, volume, pitch);
        } catch (Throwable ignored) { System.out.println("startLoopingBlockSound failing"); }
    }

    public static void stopLoopingBlockSound(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> worldKey, net.minecraft.core.BlockPos pos) {
        if (!net.fabricmc.loader.api.FabricLoader.getInstance().getEnvironmentType().name().equals("CLIENT")) return;
        try {
            Class<?> clazz = Class.forName(IMPL);
            // Only the world key and position name the sound to stop, the same pair given to the
            // start call.
            java.lang.reflect.Method m = clazz.getMethod("stopLoopingBlockSound", net.minecraft.resources.ResourceKey.class, net.minecraft.core.BlockPos.class);
            m.invoke(null, worldKey, pos);
        } catch (Throwable ignored) { }
    }
}
