/*
 * Builds the Cloth Config settings screen over the shared config. Each entry starts from the
 * current field value, and its save consumer writes the edited value straight back into
 * FenroVan.CONFIG, with ModConfig.save set as the saving runnable for when the user saves.
 * Categories cover an info text for built-in optimizations, feature toggles, culling distances,
 * smart render bounds and the particle cap.
 */
package com.fenrovan.config;

import com.fenrovan.FenroVan;
import com.fenrovan.culling.BlockEntityCullingSystem;
import com.fenrovan.culling.EntityCullingSystem;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ModConfigScreen {
	private ModConfigScreen() {
	}

	/**
	 * Reads FenroVan.CONFIG once and captures it in every save lambda, so it must be called after
	 * onInitializeClient has loaded the config; a null CONFIG fails on the first field read for
	 * the toggles.
	 */
	public static Screen create(Screen parent) {
		ModConfig config = FenroVan.CONFIG;
		ConfigEntryBuilder entry = ConfigEntryBuilder.create();
		ConfigBuilder builder = ConfigBuilder.create()
			.setParentScreen(parent)
			.setTitle(Component.translatable("config.fenrovan.title"))
			.setSavingRunnable(ModConfig::save);

		// Info-only category: a single text description entry with no value to save.
		ConfigCategory builtin = builder.getOrCreateCategory(Component.translatable("config.fenrovan.category.builtin"));
		builtin.addEntry(entry.startTextDescription(Component.translatable("config.fenrovan.builtin.description"))
			.build());

		ConfigCategory features = builder.getOrCreateCategory(Component.translatable("config.fenrovan.category.features"));
		addToggle(features, entry, "smart_render", config.smartRender, v -> config.smartRender = v);
		addToggle(features, entry, "entity_culling", config.entityCulling, v -> config.entityCulling = v);
		addToggle(features, entry, "block_entity_culling", config.blockEntityCulling, v -> config.blockEntityCulling = v);
		addToggle(features, entry, "nametag_culling", config.nametagCulling, v -> config.nametagCulling = v);
		addToggle(features, entry, "particle_control", config.particleControl, v -> config.particleControl = v);
		addToggle(features, entry, "auto_optimizer", config.autoOptimizer, v -> config.autoOptimizer = v);

		ConfigCategory culling = builder.getOrCreateCategory(Component.translatable("config.fenrovan.category.culling"));
		// Slider bounds limit what the screen can set, here 16 to 128 blocks; the culling checks
		// pass the stored value through scaleUserDistance rather than using it raw.
		culling.addEntry(entry
			.startIntSlider(Component.translatable("config.fenrovan.entity_render_distance"), config.entityRenderDistance, 16, 128)
			.setDefaultValue(EntityCullingSystem.DEFAULT_ENTITY_RENDER_DISTANCE)
			.setTooltip(Component.translatable("config.fenrovan.entity_render_distance.tooltip"))
			.setSaveConsumer(v -> config.entityRenderDistance = v)
			.build());
		culling.addEntry(entry
			.startIntSlider(Component.translatable("config.fenrovan.decorative_entity_distance"), config.decorativeEntityDistance, 8, 96)
			.setDefaultValue(EntityCullingSystem.DEFAULT_DECORATIVE_ENTITY_DISTANCE)
			.setTooltip(Component.translatable("config.fenrovan.decorative_entity_distance.tooltip"))
			.setSaveConsumer(v -> config.decorativeEntityDistance = v)
			.build());
		culling.addEntry(entry
			.startIntSlider(Component.translatable("config.fenrovan.block_entity_render_distance"), config.blockEntityRenderDistance, 16, 128)
			.setDefaultValue(BlockEntityCullingSystem.DEFAULT_BLOCK_ENTITY_RENDER_DISTANCE)
			.setSaveConsumer(v -> config.blockEntityRenderDistance = v)
			.build());
		culling.addEntry(entry
			.startIntSlider(Component.translatable("config.fenrovan.nametag_render_distance"), config.nametagRenderDistance, 8, 64)
			.setDefaultValue(20)
			.setSaveConsumer(v -> config.nametagRenderDistance = v)
			.build());
		// The hidden cull distance is compared unscaled in EntityCullingSystem, and only against
		// entities outside the view frustum.
		culling.addEntry(entry
			.startIntSlider(Component.translatable("config.fenrovan.hidden_cull_distance"), config.hiddenCullDistance, 2, 32)
			.setDefaultValue(EntityCullingSystem.DEFAULT_HIDDEN_CULL_DISTANCE)
			.setSaveConsumer(v -> config.hiddenCullDistance = v)
			.build());

		ConfigCategory smartRender = builder.getOrCreateCategory(Component.translatable("config.fenrovan.category.smart_render"));
		// Both bounds use the same 2 to 32 slider range, and each save consumer writes only its
		// own field.
		smartRender.addEntry(entry
			.startIntSlider(Component.translatable("config.fenrovan.min_render_distance"), config.minRenderDistance, 2, 32)
			.setDefaultValue(6)
			.setTooltip(Component.translatable("config.fenrovan.min_render_distance.tooltip"))
			.setSaveConsumer(v -> config.minRenderDistance = v)
			.build());
		smartRender.addEntry(entry
			.startIntSlider(Component.translatable("config.fenrovan.max_render_distance"), config.maxRenderDistance, 2, 32)
			.setDefaultValue(12)
			.setTooltip(Component.translatable("config.fenrovan.max_render_distance.tooltip"))
			.setSaveConsumer(v -> config.maxRenderDistance = v)
			.build());

		ConfigCategory particles = builder.getOrCreateCategory(Component.translatable("config.fenrovan.category.particles"));
		particles.addEntry(entry
			.startIntSlider(Component.translatable("config.fenrovan.max_particle_count"), config.maxParticleCount, 400, 8000)
			.setDefaultValue(2000)
			.setTooltip(Component.translatable("config.fenrovan.max_particle_count.tooltip"))
			.setSaveConsumer(v -> config.maxParticleCount = v)
			.build());

		return builder.build();
	}

	/**
	 * Shared builder for the feature toggles: the key forms both the label key
	 * config.fenrovan.<key> and its tooltip key with .tooltip appended, and every toggle resets to
	 * true. The save consumer is the caller's setter lambda, run when the screen saves.
	 */
	private static void addToggle(
		ConfigCategory category,
		ConfigEntryBuilder entry,
		String key,
		boolean value,
		Consumer<Boolean> save
	) {
		category.addEntry(entry
			.startBooleanToggle(Component.translatable("config.fenrovan." + key), value)
			.setDefaultValue(true)
			.setTooltip(Component.translatable("config.fenrovan." + key + ".tooltip"))
			.setSaveConsumer(save)
			.build());
	}
}
