/*
 * Declares the NeoForge mod entry class and its "manasjs" identifier.
 */
package io.github.jalrovia.manasjs;

import net.neoforged.fml.common.Mod;

@Mod(ManasJS.MOD_ID)
public class ManasJS {
    public static final String MOD_ID = "manasjs";
}
