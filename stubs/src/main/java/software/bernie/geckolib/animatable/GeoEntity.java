// Stand-in for GeckoLib's GeoEntity: an entity whose model animations are triggered by name. There
// is no model or renderer here, so a triggered animation has nothing to play.
package software.bernie.geckolib.animatable;

public interface GeoEntity {
    default void triggerAnim(String controllerName, String animName) {
    }
}
