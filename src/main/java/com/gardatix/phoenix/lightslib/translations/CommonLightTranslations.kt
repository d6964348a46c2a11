/*
 * Declares the localized lights strings; three of them take a room or scene name that is inserted
 * into the text.
 */
package com.gardatix.phoenix.lightslib.translations

interface CommonLightTranslations {

    fun turningOff(): String

    fun turningOn(): String

    fun lights(): String

    fun lightsTitle(roomName: String): String

    fun lightsStatusOn(): String

    fun addLightsTitle(roomName: String): String

    fun lightsControlTitle(): String

    fun sceneNameScene(sceneName: String): String

}
