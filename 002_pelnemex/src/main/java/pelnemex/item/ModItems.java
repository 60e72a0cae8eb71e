/*
 * Registers the mod's arrow, six weapons and three crafting materials in the built-in item
 * registry and lists them in vanilla creative tabs. Each static field calls registerItem in its
 * initializer, so registration happens when the class is first loaded. Calling registerModItems is
 * what loads the class, so it must run during mod initialization. It also attaches one Fabric
 * entry listener per tab. Inside a listener, the order of the accept calls is the order the items
 * appear in that tab.
 */
package pelnemex.item;

import pelnemex.PelneMex;
import pelnemex.item.weapon.DwarvenArrowItem;
import pelnemex.item.weapon.DwemerAxe;
import pelnemex.item.weapon.DwemerDagger;
import pelnemex.item.weapon.DwemerMace;
import pelnemex.item.weapon.DwemerSword;
import pelnemex.item.weapon.DwemerWarAxe;
import pelnemex.item.weapon.DwemerWarhammer;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public class ModItems {

    // =========================
    //  Items principales
    // =========================

    // Munición
    public static final Item DWARVEN_ARROW = registerItem("dwarven_arrow", new DwarvenArrowItem(new Item.Properties()));

    // Armas de enanos
    public static final Item DWEMER_WAR_AXE = registerItem("weapon/dwemer/dwemer_war_axe", new DwemerWarAxe(ModToolMaterial.DWARVEN_2, new Item.Properties()));
    /**
     * The war axe and the mace use DWARVEN_2, while the warhammer, dagger, axe and sword use
     * DWARVEN_1. Swapping the material changes the stats the weapon gets from it.
     */
    public static final Item DWEMER_WARHAMMER = registerItem("weapon/dwemer/dwemer_warhammer", new DwemerWarhammer(ModToolMaterial.DWARVEN_1, new Item.Properties()));
    public static final Item DWEMER_DAGGER = registerItem("weapon/dwemer/dwemer_dagger", new DwemerDagger(ModToolMaterial.DWARVEN_1, new Item.Properties()));
    public static final Item DWEMER_AXE = registerItem("weapon/dwemer/dwemer_axe", new DwemerAxe(ModToolMaterial.DWARVEN_1, new Item.Properties()));
    public static final Item DWEMER_SWORD = registerItem("weapon/dwemer/dwemer_sword", new DwemerSword(ModToolMaterial.DWARVEN_1, new Item.Properties()));
    public static final Item DWEMER_MACE = registerItem("weapon/dwemer/dwemer_mace", new DwemerMace(ModToolMaterial.DWARVEN_2, new Item.Properties()));

    // Materiales de metal dwemer
    public static final Item DWEMER_METAL_SCRAP = registerItem("dwemer_metal_scrap", new Item(new Item.Properties()));
    /**
     * Scrap, ingot and gear are plain Item instances with default properties, so they have no
     * behavior beyond their registry id.
     */
    public static final Item DWEMER_METAL_INGOT = registerItem("dwemer_metal_ingot", new Item(new Item.Properties()));
    public static final Item DWEMER_METAL_GEAR = registerItem("dwemer_metal_gear", new Item(new Item.Properties()));



    // =========================
    //  Registro genérico
    // =========================
    public static <I extends Item> I registerItem(String name, I item) {
        // The id is "pelnemex:" plus name, so "weapon/dwemer/dwemer_sword" gives a
        // nested path that model, texture and lang keys must match. The same instance is returned,
        // so callers keep the subclass type.
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("pelnemex", name), item);
    }


    // =========================
    //  Creative Tabs
    // =========================
    public static void addItemToSpawnEggItemGroup(FabricItemGroupEntries entries) {}

    /**
     * The food, tools and functional listeners are empty but still registered below, so adding
     * accept calls inside them is enough to make items appear in those tabs.
     */
    public static void addItemToFoodItemGroup(FabricItemGroupEntries entries) {}

    public static void addItemToToolsAndUtilitiesGroup(FabricItemGroupEntries entries) {}

    public static void addItemToFunctionalItemGroup(FabricItemGroupEntries entries) {}

    /**
     * The Combat tab shows dagger, sword, mace, warhammer, axe, war axe and then the arrow.
     * Reordering these lines reorders the tab.
     */
    public static void addItemToCombatItemGroup(FabricItemGroupEntries entries) {
         entries.accept(DWEMER_DAGGER);
         entries.accept(DWEMER_SWORD);
         entries.accept(DWEMER_MACE);
         entries.accept(DWEMER_WARHAMMER);
         entries.accept(DWEMER_AXE);
         entries.accept(DWEMER_WAR_AXE);
         entries.accept(DWARVEN_ARROW);
    }

    /**
     * The gear is listed before the scrap and the ingot, so it comes first in the Ingredients tab.
     */
    public static void addItemToIngredientItemGroup(FabricItemGroupEntries entries) {
        entries.accept(DWEMER_METAL_GEAR);
        entries.accept(DWEMER_METAL_SCRAP);
        entries.accept(DWEMER_METAL_INGOT);
    }


    // =========================
    //  Registro principal
    // =========================
    public static void registerModItems() {
        // Each line hooks one listener into a vanilla tab's entries event. A listener method that
        // is not registered here never runs, even if it accepts items.
        ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.SPAWN_EGGS).register(ModItems::addItemToSpawnEggItemGroup);
        ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.COMBAT).register(ModItems::addItemToCombatItemGroup);
        ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.INGREDIENTS).register(ModItems::addItemToIngredientItemGroup);
        ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.FOOD_AND_DRINKS).register(ModItems::addItemToFoodItemGroup);
        ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS).register(ModItems::addItemToFunctionalItemGroup);
        ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(ModItems::addItemToToolsAndUtilitiesGroup);

        // By the time this line logs, the items are already registered, because the static field
        // initializers ran when this method first touched the class.
        PelneMex.LOGGER.info("Registering items for pelnemex.");
    }
}
