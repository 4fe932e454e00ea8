// Stand-in for the game's key mapping: counts the presses of its key and knows whether it is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final String category;
    final InputConstants.Type type;
    final int key;

    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.type = type;
        this.key = key;
        this.category = category;
    }

    /** True once for each press not yet taken. */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** True while the key is held. */
    public boolean m_90857_() {
        return down;
    }

    void set(boolean down) {
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }

    @Override
    public String toString() {
        return name + " (" + type + " " + key + ", " + category + ")";
    }
}
