/*
 * Immutable pair of skill and race counts, both set at construction, forming the read-only event
 * type bound to the postInit handler.
 */
package io.github.jalrovia.manasjs.event;

import dev.latvian.mods.kubejs.event.KubeEvent;

public class ManasPostInitKubeEvent implements KubeEvent {
    private final int skillCount;
    private final int raceCount;

    public ManasPostInitKubeEvent(int skillCount, int raceCount) {
        this.skillCount = skillCount;
        this.raceCount = raceCount;
    }

    public int getSkillCount() {
        return skillCount;
    }

    public int getRaceCount() {
        return raceCount;
    }
}
