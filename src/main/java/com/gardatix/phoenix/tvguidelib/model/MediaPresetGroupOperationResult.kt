/*
 * Pairs a preset group id with the outcome code of an operation on it.
 */
package com.gardatix.phoenix.tvguidelib.model

data class MediaPresetGroupOperationResult(
    val presetGroupId: Int,
    val resultCode: MediaPresetGroupOperationResultCode
)
