// Stand-in for Minecraft's ExperienceOrb entity.
package net.minecraft.world.entity;

public class ExperienceOrb extends Entity {
}
