// Stand-in for Minecraft's ThrownExperienceBottle entity.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.Entity;

public class ThrownExperienceBottle extends Entity {
}
