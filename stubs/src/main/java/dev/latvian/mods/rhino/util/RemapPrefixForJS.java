// Stand-in for Rhino's @RemapPrefixForJS: scripts see the annotated type's members without the prefix.
package dev.latvian.mods.rhino.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RemapPrefixForJS {
    String value();
}
