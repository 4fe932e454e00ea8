// Stand-in for the game's player that this client controls.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
}
