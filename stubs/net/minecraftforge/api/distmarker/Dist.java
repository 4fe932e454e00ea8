// Stand-in for Forge's Dist: the side the game runs as. Only the client is here.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
