package io.github.jalrovia.manasjs.wrapper;

import java.util.List;
import java.util.Map;

/**
 * Offers the static ManasCoreBindings queries as instance methods. Each one forwards its argument
 * unchanged and returns the static method's result.
 */
public class ManasCoreBindingObject {
    public Map<String, ?> getSkillTypes() {
        return ManasCoreBindings.getSkillTypes();
    }

    public SkillWrapper getSkill(Object id) {
        return ManasCoreBindings.getSkill(id);
    }

    public RaceWrapper getRace(Object id) {
        return ManasCoreBindings.getRace(id);
    }

    /**
     * The no-argument form is the same as passing a null filter to the overload below.
     */
    public List<SkillWrapper> getAllSkills() {
        return ManasCoreBindings.getAllSkills();
    }

    /**
     * The filter is passed through as an untyped Object; its accepted shapes are decided by
     * ManasCoreBindings.
     */
    public List<SkillWrapper> getAllSkills(Object filter) {
        return ManasCoreBindings.getAllSkills(filter);
    }

    /**
     * Returns every registered race, the same as calling getAllRaces with a null filter.
     */
    public List<RaceWrapper> getAllRaces() {
        return ManasCoreBindings.getAllRaces();
    }

    public List<RaceWrapper> getAllRaces(Object filter) {
        return ManasCoreBindings.getAllRaces(filter);
    }

    public List<SkillWrapper> getSkillsInTag(Object id) {
        return ManasCoreBindings.getSkillsInTag(id);
    }

    public List<RaceWrapper> getRacesInTag(Object id) {
        return ManasCoreBindings.getRacesInTag(id);
    }

    /**
     * Returns the tag key typed only as Object.
     */
    public Object skillTag(Object id) {
        return ManasCoreBindings.skillTag(id);
    }

    public Object raceTag(Object id) {
        return ManasCoreBindings.raceTag(id);
    }
}
