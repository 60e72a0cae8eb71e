/*
 * Fabric mod initializer: registers the mod's sounds and items, then gives each of the four Dwemer
 * entity types its default attribute set from that entity class's static createAttributes.
 */
package pelnemex;

import pelnemex.entity.ModEntities;
import pelnemex.entity.custom.DwemerCenturionEntity;
import pelnemex.entity.custom.DwemerSphereEntity;
import pelnemex.entity.custom.DwemerSpiderEntity;
import pelnemex.entity.custom.DwemerSpiderGuardianEntity;
import pelnemex.item.ModItems;
import pelnemex.sound.ModSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric "main" entry point, named in fabric.mod.json.
 */
public class PelneMex implements ModInitializer {
    /**
     * Also used as the logger name.
     */
    public static final String MOD_ID = "pelnemex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModSounds.registerSounds();
        ModItems.registerModItems();

        // Reading the entity types loads ModEntities, which registers every type.
        FabricDefaultAttributeRegistry.register(ModEntities.DWARVEN_SPHERE, DwemerSphereEntity.createAttributes());
        // Living entity types need default attributes registered before any such entity is
        // created.
        FabricDefaultAttributeRegistry.register(ModEntities.DWARVEN_CENTURION, DwemerCenturionEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.DWARVEN_SPIDER_GUARDIAN, DwemerSpiderGuardianEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.DWARVEN_SPIDER, DwemerSpiderEntity.createAttributes());

        // Logged only after every attribute registration has run.
        LOGGER.info("Registering entities for pelnemex.");
    }
}
