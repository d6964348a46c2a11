/*
 * Carries the presets that AddOrUpdatePreset forwards to the preset source.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.tvguidelib.model.MediaPreset

data class AddOrUpdatePresetParams(val newOrModifiedPresets: List<MediaPreset>)
