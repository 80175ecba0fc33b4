// Stand-in for Minecraft's ArmorStand entity.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;

public class ArmorStand extends Entity {
}
