/*
 * Supplies the strings of CameraTranslations by reading each one from the given Android Resources
 * at call time, so every call does a fresh lookup and no text is cached.
 */
package com.gardatix.phoenix.cameraslib.translations

import android.content.res.Resources

import com.gardatix.phoenix.cameraslib.R

class CameraTranslationsImpl(val resources: Resources) : CameraTranslations {
    override fun cameras(): String = resources.getString(R.string.cameraslib_cameras)

    override fun noStreamWithLowEnoughResolution(): String =
        resources.getString(R.string.camerasLib_noStreamWithLowEnoughResolution)

    override fun previewUnavailable(): String =
        resources.getString(R.string.camerasLib_previewUnavailable)

    override fun noPreviewAvailable(): String =
        resources.getString(R.string.camerasLib_noPreviewAvailable)

    /**
     * Backed by the noStreamAvailable resource rather than one named after the method.
     */
    override fun noStream(): String =
        resources.getString(R.string.camerasLib_noStreamAvailable)
}
