// Stand-in for Minecraft's ItemFrame entity.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;

public class ItemFrame extends Entity {
}
