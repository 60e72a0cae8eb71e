// Stand-in for Minecraft's chat Component: plain text only.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
