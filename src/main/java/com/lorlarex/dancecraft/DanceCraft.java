package com.lorlarex.dancecraft;

import com.lorlarex.dancecraft.client.ClientEvents;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Must equal MOD_ID and the namespace used for DANCE_LAYER.
 */
@Mod("dancecraft")
public class DanceCraft
{
    public static final String MOD_ID = "dancecraft";

    public DanceCraft() {
        // Client-only logic (keybinds, animation layer, render/camera events); a dedicated server
        // lacks the client classes it loads.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientEvents.init();
        }
    }
}
