/*
 * Test fixture that boots the mod the way the loader would, then creates bare overworld levels and
 * places entities at height 64. The static block reads fabric.mod.json, pulls the first main
 * entrypoint class name out with a regex, instantiates that class reflectively and calls
 * onInitialize. Any first use of this class therefore initializes the mod once per JVM.
 */
package pelnemex;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Does Fabric's part once per test JVM: finds the main entry point in fabric.mod.json and
 * initializes the mod.
 */
final class TestHost {
    static {
        try (InputStream in = TestHost.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            String metadata = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Captures only the first string in the "main" array.
            Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(metadata);
            main.find();
            ((ModInitializer) Class.forName(main.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
        } catch (Exception e) {
            // Wrapping the exception fails class initialization, so every test that touches
            // TestHost errors if the boot fails.
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestHost() {}

    static Level level() {
        return new Level(Level.OVERWORLD, false);
    }

    static <T extends Entity> T spawn(Level level, EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.setPos(x, 64, z);
        level.addFreshEntity(entity);
        return entity;
    }

    static Player player(Level level, double x, double z) {
        return spawn(level, EntityType.PLAYER, x, z);
    }
}
