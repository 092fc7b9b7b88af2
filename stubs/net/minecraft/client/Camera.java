// Stand-in for Minecraft's Camera: whether the view is detached from the player.
package net.minecraft.client;

public class Camera {
	private boolean detached;
}
