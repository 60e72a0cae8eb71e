package io.github.jalrovia.manasjs.wrapper;

import io.github.jalrovia.manascore.race.api.ManasRace;
import io.github.jalrovia.manascore.race.api.RaceAPI;
import io.github.jalrovia.manasjs.util.ManasJSUtils;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

/**
 * Read-only wrapper around a {@link ManasRace} (registry state).
 *
 * <p>Owner-scoped state lives on {@link RaceInstanceWrapper}.
 */
public class RaceWrapper {

    private final ManasRace race;

    public RaceWrapper(ManasRace race) {
        this.race = race;
    }

    /**
     * @return the raw {@link ManasRace}
     */
    public ManasRace getRaw() {
        return race;
    }

    /**
     * @return the race's registry ID, or the empty string if it has none
     */
    public String getId() {
        ResourceLocation id = race.getRegistryName();
        // The empty string stands in for a missing ID so callers never get null. getName falls
        // back to this value.
        return id == null ? "" : id.toString();
    }

    /**
     * @return the race's display name, or the ID string if the name is unavailable
     */
    public String getName() {
        MutableComponent name = race.getName();
        // If there is neither a name nor an ID, this yields the empty string.
        return name == null ? getId() : name.getString();
    }

    /**
     * @return the race's localized description
     */
    public String getDescription() {
        return race.getRaceDescription().getString();
    }

    /**
     * @return the name of the race's difficulty
     */
    public String getDifficulty() {
        return race.getDifficulty().name();
    }

    /**
     * @return the icon resource ID string, or {@code null} if the race has no icon
     */
    @Nullable
    public String getIcon() {
        ResourceLocation icon = race.getRaceIcon();
        return icon == null ? null : icon.toString();
    }

    /**
     * Checks whether the race is in the race tag with the given ID.
     *
     * @param tagId the tag ID, or a {@code $ResourceLocation}
     * @return {@code true} if the race is in the tag
     */
    public boolean isInTag(Object tagId) {
        TagKey<ManasRace> tag = SkillTypeTags.raceTag(ManasJSUtils.parseId(tagId));
        // Tag membership is tested through a new default instance, so each call creates one.
        return race.createDefaultInstance().is(tag);
    }

    /**
     * Retrieves a race wrapper by ID.
     *
     * @param id the race ID
     * @return the race wrapper, or {@code null} if the ID is invalid
     */
    @Nullable
    public static RaceWrapper of(@Nullable Object id) {
        // A null ID returns null before parseId is reached.
        if (id == null) return null;
        ManasRace race = RaceAPI.getRaceRegistry().get(ManasJSUtils.parseId(id));
        // An ID that is not in the race registry also gives null.
        return race == null ? null : new RaceWrapper(race);
    }
}
