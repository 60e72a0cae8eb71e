// Stand-in for Minecraft's Mth math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /**
     * Exact sine here; Minecraft's Mth.sin and cos read a lookup table, so values differ slightly.
     */
    public static float sin(float v) {
        return (float) Math.sin(v);
    }

    public static float cos(float v) {
        return (float) Math.cos(v);
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double clamp(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /** Moves current toward target by at most maxStep degrees, the short way round. */
    public static float approachDegrees(float current, float target, float maxStep) {
        float diff = wrapDegrees(target - current);
        return current + (float) clamp(diff, -maxStep, maxStep);
    }
}
