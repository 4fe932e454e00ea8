// Stand-in for the game's input constants: a key is a keyboard key or a mouse button.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM, MOUSE }

    private InputConstants() {}
}
