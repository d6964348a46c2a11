package com.gardatix.phoenix.tvguidelib.exception

import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupOperationResultCode

/**
 * Media Preset Group Operation Exception.
 *
 * @property resultCode - media preset group operation result code.
 *
 */
class MediaPresetGroupOperationException(val resultCode: MediaPresetGroupOperationResultCode, override val message: String?) :
    RuntimeException()
