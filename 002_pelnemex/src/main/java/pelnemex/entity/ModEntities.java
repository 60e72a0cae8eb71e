/*
 * Registers six entity types in the game's built-in entity registry as this class's static fields
 * are initialized. The fields run in declaration order, and each passes a builder to
 * registerEntity, which builds it and stores it under the pelnemex namespace. Each builder pairs a
 * constructor reference with a mob category and a hitbox size. The public constants hold the
 * registered types, so other code reads them instead of looking the types up again.
 */
package pelnemex.entity;

import pelnemex.entity.custom.DwemerCenturionEntity;
import pelnemex.entity.custom.DwemerSphereEntity;
import pelnemex.entity.custom.DwemerSpiderEntity;
import pelnemex.entity.custom.DwemerSpiderGuardianEntity;
import pelnemex.entity.projectile.DwarvenArrowEntity;
import pelnemex.entity.projectile.SteamProjectileEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class ModEntities {

	/**
	 * Sizes are hitbox width then height in blocks. The two projectiles use MISC, and the four
	 * mobs use MONSTER.
	 */
	public static final EntityType<DwarvenArrowEntity> DWARVEN_ARROW = registerEntity("dwarven_arrow",
			EntityType.Builder.<DwarvenArrowEntity>of(DwarvenArrowEntity::new, MobCategory.MISC).sized(0.5f, 0.5f));

	public static final EntityType<DwemerSphereEntity> DWARVEN_SPHERE = registerEntity("dwarven_sphere",
			EntityType.Builder.of(DwemerSphereEntity::new, MobCategory.MONSTER).sized(0.75f, 1.99f));

	/**
	 * This is the largest hitbox here, 1.75 wide and 3.99 tall, which matters for the centurion's
	 * reach and the area splash around its targets.
	 */
	public static final EntityType<DwemerCenturionEntity> DWARVEN_CENTURION = registerEntity("dwarven_centurion",
			EntityType.Builder.of(DwemerCenturionEntity::new, MobCategory.MONSTER).sized(1.75f, 3.99f));
	
	public static final EntityType<DwemerSpiderGuardianEntity> DWARVEN_SPIDER_GUARDIAN = registerEntity("dwarven_spider_guardian", 
		EntityType.Builder.of(DwemerSpiderGuardianEntity::new, MobCategory.MONSTER).sized(0.99f, 1.25f));
		
	public static final EntityType<DwemerSpiderEntity> DWARVEN_SPIDER = registerEntity("dwarven_spider", 
		EntityType.Builder.of(DwemerSpiderEntity::new, MobCategory.MONSTER).sized(0.8f, 1.00f));
		
	public static final EntityType<SteamProjectileEntity> STEAM_PROJECTILE = registerEntity("steam_projectile", 
		EntityType.Builder.of(SteamProjectileEntity::new, MobCategory.MISC).sized(1.0f, 1.0f));

	/**
	 * Each name must be unique, because it becomes the registry path under the mod namespace. For
	 * example, "dwarven_spider" becomes pelnemex:dwarven_spider.
	 */
	private static <T extends Entity> EntityType<T> registerEntity(String name, EntityType.Builder<T> entityTypeBuilder) {
		ResourceLocation identifier = ResourceLocation.fromNamespaceAndPath("pelnemex", name);
		// Registry.register returns the type it stored, so each constant refers to the same
		// instance the registry holds.
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, identifier, entityTypeBuilder.build(name));
	}
}
