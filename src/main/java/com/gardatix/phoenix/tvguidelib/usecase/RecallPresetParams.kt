/*
 * Identifies a source and a preset on it for RecallPreset.
 */
package com.gardatix.phoenix.tvguidelib.usecase

data class RecallPresetParams(val sourceId: Int, val presetId: Int)
