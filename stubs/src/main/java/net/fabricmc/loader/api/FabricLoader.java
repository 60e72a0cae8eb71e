// Stand-in for Fabric's FabricLoader: tells which side the game runs on; the host sets it.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private EnvType environmentType = EnvType.SERVER;

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public EnvType getEnvironmentType() {
        return environmentType;
    }

    public void setEnvironmentType(EnvType environmentType) {
        this.environmentType = environmentType;
    }
}
