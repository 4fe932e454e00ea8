/*
 * Lists the four dances and maps each to a ResourceLocation in the dancecraft namespace, which
 * DanceManager uses to look up its keyframe animation.
 */
package com.lorlarex.dancecraft.client;

import net.minecraft.resources.ResourceLocation;

public enum DanceType {
    MOONWALK("moonwalk"),
    ROBOT_POP("robot_pop"),
    THRILLER_ZOMBIE("thriller_zombie"),
    FLOSS("floss");

    private final String animationName;

    DanceType(String animationName) {
        this.animationName = animationName;
    }

    public ResourceLocation animationId() {
        return new ResourceLocation("dancecraft", animationName);
    }
}
