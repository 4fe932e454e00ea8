package com.lorlarex.dancecraft;

import com.lorlarex.dancecraft.client.ClientEvents;

import net.minecraftforge.fml.common.Mod;

/**
 * Must equal MOD_ID and the namespace used for DANCE_LAYER.
 */
@Mod("dancecraft")
public class DanceCraft
{
    public static final String MOD_ID = "dancecraft";

    public DanceCraft() {
        // Client-only logic (keybinds, animation layer, render/camera events)
        ClientEvents.init();
    }
}
