// Stand-in for Minecraft's Level: holds entities and ticks them; sounds and entity events are
// kept in lists that the host can read back (no networking or audio on a server).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class Level {
    public static final ResourceKey<Registry<Level>> DIMENSION =
            ResourceKey.createRegistryKey(ResourceLocation.parse("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.parse("overworld"));

    public record PlayedSound(SoundEvent sound) {}

    public record EntityEvent(Entity entity, byte id) {}

    private final boolean clientSide;
    private final DamageSources damageSources = new DamageSources();
    private final List<Entity> entities = new ArrayList<>();
    private final List<PlayedSound> playedSounds = new ArrayList<>();
    private final List<EntityEvent> entityEvents = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public BlockPos getSharedSpawnPos() {
        // A fixed point here, where Minecraft reads the spawn from the world's saved data.
        return new BlockPos(0, 64, 0);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        // Always accepted; Minecraft's server level can refuse an entity, such as one with a
        // duplicate UUID, and return false.
        return true;
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> result = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && predicate.test(e)) {
                result.add(e);
            }
        }
        return result;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntities(null, box, type::isInstance).stream().map(type::cast).toList();
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                          SoundSource source, float volume, float pitch) {
        // Records only the sound; position, source, volume, pitch and the excluded player are
        // dropped, and nothing is played or sent to players.
        playedSounds.add(new PlayedSound(sound));
    }

    public List<PlayedSound> getPlayedSounds() {
        return playedSounds;
    }

    public void broadcastEntityEvent(Entity entity, byte id) {
        // Only recorded; Minecraft sends the event to clients tracking the entity.
        entityEvents.add(new EntityEvent(entity, id));
    }

    public List<EntityEvent> getEntityEvents() {
        return entityEvents;
    }

    /** One game tick: every entity ticks, then removed ones leave the level. */
    public void tick() {
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved()) {
                e.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
