/*
 * Declares a display-label getter for each subsystem kind, so callers need not touch Android
 * resources.
 */
package com.gardatix.phoenix.hidesubsystemslib.translations

interface HideSubsystemTranslations {
    fun doors(): String
    fun lights(): String
    fun media(): String
    fun pools(): String
    fun climate(): String
    fun shades(): String
    fun security(): String
    fun cameras(): String
    fun customDevices(): String
}
