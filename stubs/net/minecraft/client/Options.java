// Stand-in for Minecraft's video options, holding the game's default values.
package net.minecraft.client;

import net.minecraft.server.level.ParticleStatus;

/**
 * Unlike Minecraft's Options, which is built with a file and loads saved settings from it, this
 * stub has only a default constructor and always keeps the defaults below.
 */
public class Options {
	private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);
	private final OptionInstance<Integer> simulationDistance = new OptionInstance<>(12);
	private final OptionInstance<Integer> biomeBlendRadius = new OptionInstance<>(2);
	private final OptionInstance<Integer> mipmapLevels = new OptionInstance<>(4);
	private final OptionInstance<CloudStatus> cloudStatus = new OptionInstance<>(CloudStatus.FANCY);
	private final OptionInstance<Boolean> entityShadows = new OptionInstance<>(true);
	private final OptionInstance<Double> entityDistanceScaling = new OptionInstance<>(1.0);
	private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

	public OptionInstance<Integer> renderDistance() {
		return renderDistance;
	}

	public OptionInstance<Integer> simulationDistance() {
		return simulationDistance;
	}

	public OptionInstance<Integer> biomeBlendRadius() {
		return biomeBlendRadius;
	}

	public OptionInstance<Integer> mipmapLevels() {
		return mipmapLevels;
	}

	public OptionInstance<CloudStatus> cloudStatus() {
		return cloudStatus;
	}

	public OptionInstance<Boolean> entityShadows() {
		return entityShadows;
	}

	public OptionInstance<Double> entityDistanceScaling() {
		return entityDistanceScaling;
	}

	public OptionInstance<ParticleStatus> particles() {
		return particles;
	}

	@Override
	public String toString() {
		return "render " + renderDistance + ", simulation " + simulationDistance + ", biome blend " + biomeBlendRadius
			+ ", mipmaps " + mipmapLevels + ", clouds " + cloudStatus + ", shadows " + entityShadows
			+ ", entity distance " + entityDistanceScaling + ", particles " + particles;
	}
}
