/*
 * Bare projectile entity that adds nothing to Projectile.
 */
package pelnemex.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class SteamProjectileEntity extends Projectile {
    public SteamProjectileEntity(EntityType<? extends SteamProjectileEntity> type, Level level) {
        super(type, level);
    }
}
