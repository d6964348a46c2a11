/*
 * Lists the outcome codes a preset group operation result can carry.
 */
package com.gardatix.phoenix.tvguidelib.model

enum class MediaPresetGroupOperationResultCode {
    UNEXPECTED_ERROR,
    SUCCESS,
    INVALID_NAME,
    DUPLICATE_NAME
}
