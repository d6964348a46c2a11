/*
 * Supplies each CustomDeviceTranslations text by looking up a string resource through the injected
 * Resources. Methods that take an identifier or name pass it as a format argument, so the resource
 * text is formatted with that value. The rest return the resource text unchanged. Only the
 * Resources reference is kept, so every call does a fresh lookup.
 */
package com.gardatix.phoenix.customdeviceslib.translations

import android.content.res.Resources
import com.gardatix.phoenix.customdeviceslib.R

/**
 * If a resource id is missing, getString throws Resources.NotFoundException rather than returning
 * an empty string.
 */
class CustomDeviceTranslationsImpl(private val resources: Resources) : CustomDeviceTranslations {
    override fun layoutRemovedError(layoutId: String): String {
        return resources.getString(R.string.customdevice_layoutRemovedMessage, layoutId)
    }

    override fun emptyLayoutError(layoutId: String): String {
        return resources.getString(R.string.customdevice_emptyLayoutError, layoutId)
    }

    /**
     * The owner id goes in as an Int, so the placeholder in this resource decides how it prints;
     * with %d, owner 42 appears as 42.
     */
    override fun emptyMediaLayoutError(mediaLayoutOwnerId: Int): String {
        return resources.getString(R.string.customdevice_emptyMediaLayoutError, mediaLayoutOwnerId)
    }

    override fun emptyAlertError(alertId: String): String {
        return resources.getString(R.string.customdevice_emptyAlertError, alertId)
    }

    override fun emptyAlertTitle(): String {
        return resources.getString(R.string.customdevice_emptyAlertTitle)
    }

    override fun setValueError(): String {
        return resources.getString(R.string.customdevice_setValueError)
    }

    override fun setValueGenericError(): String {
        return resources.getString(R.string.customdevice_setValueGenericError)
    }

    override fun runCommandError(): String {
        return resources.getString(R.string.customdevice_runCommandError)
    }

    override fun runCommandGenericError(): String {
        return resources.getString(R.string.customdevice_runCommandGenericError)
    }

    /**
     * The confirm and cancel labels come from shared common resources rather than customdevice_
     * ones.
     */
    override fun ok(): String {
        return resources.getString(R.string.commonui_ok)
    }

    override fun cancel(): String {
        return resources.getString(R.string.common_ui_cancel)
    }

    override fun alertError(alertId: String): String {
        return resources.getString(R.string.customdevice_alertError, alertId)
    }

    override fun layoutError(layoutId: String): String {
        return resources.getString(R.string.customdevice_layoutError, layoutId)
    }

    override fun emptySelectionList(itemListName: String): String {
        return resources.getString(R.string.customdevice_emptySelectionList, itemListName)
    }

    override fun tileError(): String {
        return resources.getString(R.string.customdevice_tileError)
    }

    override fun emptyValuePlaceholder(): String {
        return resources.getString(R.string.customdevice_emptyValuePlaceholder)
    }
}
