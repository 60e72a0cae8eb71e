// Stand-in for Minecraft's ResourceLocation: a "namespace:path" id, checked as the game checks it.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        if (!namespace.chars().allMatch(c -> validNamespaceChar((char) c))) {
            // Minecraft throws ResourceLocationException instead, so handlers catching only that
            // type miss these.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        }
        if (path.isEmpty() || !path.chars().allMatch(c -> c == '/' || validNamespaceChar((char) c))) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    private static boolean validNamespaceChar(char c) {
        return c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
    }

    /** Text without a ':' takes the minecraft namespace. */
    public static ResourceLocation parse(String text) {
        int i = text.indexOf(':');
        if (i < 0) {
            return new ResourceLocation("minecraft", text);
        }
        return new ResourceLocation(i == 0 ? "minecraft" : text.substring(0, i), text.substring(i + 1));
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
