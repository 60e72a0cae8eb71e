/*
 * Runnable walk-through that plays each role around the ManasJS plugin in turn and prints each
 * step. It creates and runs the KubeJS plugins, attaches script listeners to the ManasEvents
 * group, registers skills, a tag and races, fires ManasCore's post-init events, and then drives a
 * player through a race, a skill, an evolution and a hit. The order matters: listeners must be
 * attached before the events fire, and races resolve their skills and evolutions by id only when
 * asked, so all registration comes before the player's steps.
 */
package examples;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.event.TargetedEventHandler;
import dev.latvian.mods.kubejs.plugin.ClassFilter;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.latvian.mods.kubejs.script.TypeWrapperRegistry;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.race.api.ManasRace;
import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manascore.race.api.RaceAPI;
import io.github.jalrovia.manascore.race.api.RaceEvents;
import io.github.jalrovia.manascore.skill.api.EntityEvents;
import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.SkillAPI;
import io.github.jalrovia.manascore.skill.api.SkillEvents;
import io.github.jalrovia.manasjs.event.LivingDamageKubeEvent;
import io.github.jalrovia.manasjs.event.ManasPostInitKubeEvent;
import io.github.jalrovia.manasjs.event.RaceChangedKubeEvent;
import io.github.jalrovia.manasjs.event.SkillGainedKubeEvent;
import io.github.jalrovia.manasjs.wrapper.ManasCoreBindingObject;
import io.github.jalrovia.manasjs.wrapper.RaceStorageWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillsStorageWrapper;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Host example for ManasJS: does what KubeJS, a content mod, ManasCore and the game do, and no
 * more. KubeJS finds the plugin through kubejs.plugins.txt and runs its lifecycle; a script listens
 * to a few events; a content mod registers skills and races; ManasCore posts its post-init; then a
 * player learns a skill, evolves and gets hurt.
 */
public final class ManasJSHost {
    private ManasJSHost() {}

    /** A skill as a content mod would define it. */
    static final class ExampleSkill extends ManasSkill {
        /**
         * Value returned by getModes; fireball is built with 2 and stone_skin with 1.
         */
        private final int modes;

        ExampleSkill(int modes) {
            this.modes = modes;
        }

        @Override
        public int getModes() {
            return modes;
        }
    }

    /** A race as a content mod would define it: intrinsic skills and next evolutions by id. */
    static final class ExampleRace extends ManasRace {
        /**
         * Stored as ids and resolved through the registries on each call, so a race can name a
         * race registered after it, as human names hero.
         */
        private final List<String> intrinsic;
        private final List<String> evolutions;

        ExampleRace(Difficulty difficulty, List<String> intrinsic, List<String> evolutions) {
            super(difficulty);
            this.intrinsic = intrinsic;
            this.evolutions = evolutions;
        }

        @Override
        public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity owner) {
            return intrinsic.stream().map(id -> SkillAPI.getSkillRegistry().get(ResourceLocation.parse(id))).toList();
        }

        @Override
        public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity owner) {
            return evolutions.stream().map(id -> RaceAPI.getRaceRegistry().get(ResourceLocation.parse(id))).toList();
        }
    }

    public static void main(String[] args) throws Exception {
        // KubeJS: find the plugins named in kubejs.plugins.txt and run their lifecycle.
        EventGroupRegistry groups = new EventGroupRegistry();
        BindingRegistry bindings = new BindingRegistry();
        ClassFilter filter = new ClassFilter();
        TypeWrapperRegistry wrappers = new TypeWrapperRegistry();
        // Each plugin gets init first and then registers into the shared registries, in the same
        // order for every plugin.
        for (KubeJSPlugin plugin : loadPlugins()) {
            System.out.println("[kubejs] plugin " + plugin.getClass().getName());
            plugin.init();
            plugin.registerEvents(groups);
            plugin.registerBindings(bindings);
            plugin.registerClasses(filter);
            plugin.registerTypeWrappers(wrappers);
        }

        // A server script, reaching the events through their group as ManasEvents.<name>.
        Map<String, ?> events = groups.get("ManasEvents").getHandlers();
        ((EventHandler) events.get("postInit")).<ManasPostInitKubeEvent>listen(e ->
                System.out.println("[script] postInit: " + e.getSkillCount() + " skills, " + e.getRaceCount() + " races"));
        ((TargetedEventHandler<ResourceLocation>) events.get("skillGained")).<SkillGainedKubeEvent>listen(
                ResourceLocation.parse("example:fireball"), e -> e.setMessage("You learned " + e.getSkill().getName() + "!"));
        ((TargetedEventHandler<ResourceLocation>) events.get("raceEvolved")).<RaceChangedKubeEvent>listen(
                ResourceLocation.parse("example:hero"), e -> e.setMessage("Evolved into " + e.getNewRace().getName()));
        ((EventHandler) events.get("livingHurt")).<LivingDamageKubeEvent>listen(e -> {
            System.out.println("[script] livingHurt " + e.getEntity() + " by " + e.getSource().getMsgId() + ": " + e.getAmount() + " halved");
            // For example, 8.0 is printed and then set to 4.0; the host later hurts the player by
            // whatever the Changeable holds once the invoker returns.
            e.setAmount(e.getAmount() / 2);
        });

        // A content mod registers its skills, races and tags.
        ManasSkill fireball = Registry.register(SkillAPI.getSkillRegistry(), ResourceLocation.parse("example:fireball"), new ExampleSkill(2));
        ManasSkill stoneSkin = Registry.register(SkillAPI.getSkillRegistry(), ResourceLocation.parse("example:stone_skin"), new ExampleSkill(1));
        // Binds fireball to tensura:extra, the tag read back by getAllSkills("extra") below.
        SkillAPI.getSkillRegistry().bindTag(TagKey.create(SkillAPI.getSkillRegistryKey(), ResourceLocation.parse("tensura:extra")), List.of(fireball));
        // Human grants stone_skin and evolves into hero; hero grants fireball and lists no further
        // evolutions.
        Registry.register(RaceAPI.getRaceRegistry(), ResourceLocation.parse("example:human"),
                new ExampleRace(ManasRace.Difficulty.EASY, List.of("example:stone_skin"), List.of("example:hero")));
        Registry.register(RaceAPI.getRaceRegistry(), ResourceLocation.parse("example:hero"),
                new ExampleRace(ManasRace.Difficulty.HARD, List.of("example:fireball"), List.of()));

        // ManasCore: both registries are complete.
        SkillEvents.POST_INIT.invoker().postInit();
        RaceEvents.POST_INIT.invoker().postInit();

        // The game: a player joins, takes a race, learns a skill, evolves and gets hurt.
        Player player = new Player(new Level(Level.OVERWORLD, false));
        // The binding object is found under the name ManasCore, where a plugin's registerBindings
        // put it.
        ManasCoreBindingObject manas = (ManasCoreBindingObject) bindings.get("ManasCore");
        System.out.println("[script] extra skills: " + manas.getAllSkills("extra").stream().map(SkillWrapper::getId).toList());

        RaceStorageWrapper race = new RaceStorageWrapper(player);
        race.set("example:human");
        // Learning human's intrinsic skills gives stone_skin before the first progress is printed.
        race.learnIntrinsicSkills();
        System.out.println("[game] race " + race.get().getId() + ", progress to hero " + race.evolutionProgress("example:hero"));

        SkillsStorageWrapper skills = new SkillsStorageWrapper(player);
        // Learning fireball fires the skillGained listener targeted at fireball, whose text is
        // read back as the player's first received message.
        System.out.println("[game] learn fireball: " + skills.learn("example:fireball")
                + ", message \"" + player.getReceivedMessages().get(0).getString() + "\"");
        // Progress is read again after fireball is learned, then the default evolution is taken;
        // its message is the player's second received message.
        System.out.println("[game] progress to hero " + race.evolutionProgress("example:hero")
                + ", evolve: " + race.evolveDefault() + ", race " + race.get().getId()
                + ", message \"" + player.getReceivedMessages().get(1).getString() + "\"");
        System.out.println("[game] skills: " + skills.getAll().stream().map(s -> s.getId()).toList()
                + ", stone_skin is " + SkillWrapper.of("example:stone_skin").getName() + " (" + stoneSkin.getRegistryName() + ")");

        // The Changeable carries the amount through LIVING_HURT so that listeners can change it
        // before the actual hurt call.
        Changeable<Float> amount = Changeable.of(8.0F);
        EntityEvents.LIVING_HURT.invoker().hurt(player, player.damageSources().generic(), amount);
        player.hurt(player.damageSources().generic(), amount.get());
        System.out.println("[game] player health " + player.getHealth() + " / " + player.getMaxHealth());
    }

    /** Reads every kubejs.plugins.txt on the class path and creates the classes it names. */
    private static List<KubeJSPlugin> loadPlugins() throws Exception {
        List<KubeJSPlugin> plugins = new ArrayList<>();
        // getResources returns every file of that name on the class path, so plugin lists from
        // several jars are all read.
        for (URL url : Collections.list(ManasJSHost.class.getClassLoader().getResources("kubejs.plugins.txt"))) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                // Lines are trimmed, and blank lines and lines starting with # are skipped; every
                // other line is a class name created with its no-argument constructor.
                for (String line : reader.lines().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#")).toList()) {
                    plugins.add((KubeJSPlugin) Class.forName(line).getDeclaredConstructor().newInstance());
                }
            }
        }
        return plugins;
    }
}
