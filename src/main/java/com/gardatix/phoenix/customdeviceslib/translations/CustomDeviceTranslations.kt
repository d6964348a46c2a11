/*
 * Declares the user-facing texts that the custom device code needs: error messages, placeholders
 * and button labels. Callers get them without touching Android resources directly.
 */
package com.gardatix.phoenix.customdeviceslib.translations

interface CustomDeviceTranslations {
    fun layoutError(layoutId: String): String
    fun alertError(alertId: String): String
    fun emptyLayoutError(layoutId: String): String
    /**
     * Unlike the other identifiers, the media layout owner is passed as an Int.
     */
    fun emptyMediaLayoutError(mediaLayoutOwnerId: Int): String
    fun emptyAlertError(alertId: String): String
    fun emptyAlertTitle(): String
    fun setValueError(): String
    fun setValueGenericError(): String
    fun runCommandError(): String
    fun runCommandGenericError(): String
    fun ok() : String
    fun cancel() : String
    fun tileError() : String
    fun layoutRemovedError(layoutId: String): String
    fun emptyValuePlaceholder(): String
    fun emptySelectionList(itemListName: String): String
}
