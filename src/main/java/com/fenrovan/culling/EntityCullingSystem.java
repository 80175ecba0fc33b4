/*
 * Decides per entity whether to render it, given its squared camera distance and frustum
 * visibility. Built-in checks from BuiltinOptimizations run first and can veto any entity; the
 * user limits apply only when the config is loaded, entity culling is on and a local player
 * exists. Players and entities linked to the local player as vehicle or passenger skip the user
 * limits.
 */
package com.fenrovan.culling;

import com.fenrovan.FenroVan;
import com.fenrovan.config.ModConfig;
import com.fenrovan.optimizer.BuiltinOptimizations;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.decoration.painting.Painting;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownExperienceBottle;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.entity.vehicle.minecart.Minecart;

public final class EntityCullingSystem {
	public static final int DEFAULT_ENTITY_RENDER_DISTANCE = 48;
	/** Decorative entities get a shorter render distance than other entities. */
	public static final int DEFAULT_DECORATIVE_ENTITY_DISTANCE = 24;
	/** Entities outside the view frustum are culled beyond this distance. */
	public static final int DEFAULT_HIDDEN_CULL_DISTANCE = 6;

	private EntityCullingSystem() {
	}

	public static void init() {
	}

	public static boolean shouldRenderEntity(Entity entity, double squaredDistance, boolean frustumVisible) {
		if (!BuiltinOptimizations.passesBuiltinEntityChecks(entity, squaredDistance, frustumVisible)) {
			return false;
		}

		ModConfig config = FenroVan.CONFIG;
		if (config == null || !config.entityCulling) {
			return true;
		}

		Minecraft client = Minecraft.getInstance();
		LocalPlayer player = client.player;
		if (player == null) {
			return true;
		}

		if (entity == player || entity.isRemoved() || entity instanceof Player) {
			return true;
		}

		if (isRiddenByPlayer(entity, player)) {
			return true;
		}

		// Worked example: if scaleUserDistance(48) returns 48, the cap is 2304, so an entity at
		// squared distance 2500, 50 blocks away, is dropped.
		int maxBlocks = BuiltinOptimizations.scaleUserDistance(config.entityRenderDistance);
		double maxSquared = (double) maxBlocks * maxBlocks;
		if (squaredDistance > maxSquared) {
			return false;
		}

		// Unlike the other limits this one is not scaled; with the default 6, an off-frustum
		// entity beyond squared distance 36 is culled while one within 6 blocks still renders.
		int hiddenCull = config.hiddenCullDistance;
		if (!frustumVisible && squaredDistance > (double) hiddenCull * hiddenCull) {
			return false;
		}

		// Decorative entities must pass both the general cap above and their own shorter scaled
		// cap.
		if (isDecorativeEntity(entity)) {
			int decorativeBlocks = BuiltinOptimizations.scaleUserDistance(config.decorativeEntityDistance);
			double decorativeSquared = (double) decorativeBlocks * decorativeBlocks;
			if (squaredDistance > decorativeSquared) {
				return false;
			}
		}

		return true;
	}

	/**
	 * True when the local player rides the entity, checked both ways: the entity's passengers and
	 * the player's vehicle.
	 */
	private static boolean isRiddenByPlayer(Entity entity, Entity player) {
		if (entity.hasPassenger(player)) {
			return true;
		}
		Entity vehicle = player.getVehicle();
		return vehicle != null && vehicle == entity;
	}

	/**
	 * Empty minecarts and boats count as decorative; once anything rides them, isVehicle is true
	 * and they keep the normal distance.
	 */
	private static boolean isDecorativeEntity(Entity entity) {
		return entity instanceof ItemEntity
			|| entity instanceof ExperienceOrb
			|| entity instanceof ArmorStand
			|| entity instanceof ItemFrame
			|| entity instanceof Painting
			|| entity instanceof Arrow
			|| entity instanceof ThrownExperienceBottle
			|| entity instanceof EndCrystal
			|| (entity instanceof Minecart minecart && !minecart.isVehicle())
			|| (entity instanceof Boat boat && !boat.isVehicle());
	}
}
