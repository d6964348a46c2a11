package com.gardatix.phoenix.cameraslib.translations

/**
 * Localized strings for the cameras library; each method's comment gives the displayed text.
 */
interface CameraTranslations {

    /**
     * @return Cameras
     */
    fun cameras(): String

    /**
     * @return No stream with low enough resolution
     */
    fun noStreamWithLowEnoughResolution(): String

    /**
     * @return Preview unavailable
     */
    fun previewUnavailable(): String

    /**
     * @return No preview available
     */
    fun noPreviewAvailable(): String

    /**
     * @return No stream available
     */
    fun noStream(): String
}
