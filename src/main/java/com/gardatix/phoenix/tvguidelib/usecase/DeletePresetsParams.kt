/*
 * Wraps the Int list that DeletePreset forwards to MediaPresetSource.deletePresets.
 */
package com.gardatix.phoenix.tvguidelib.usecase

data class DeletePresetsParams(val presetId: List<Int>)
