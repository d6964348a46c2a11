/*
 * Builds the lights strings from Android string resources, inserting the room or scene name into
 * the formatted ones.
 */
package com.gardatix.phoenix.lightslib.translations

import android.content.res.Resources

import com.gardatix.phoenix.lightslib.R

import java.util.Locale

class CommonLightTranslationsImpl(private val resources: Resources) : CommonLightTranslations {

    override fun turningOff() =
        resources.getString(R.string.lightslib_lights_turning_off)

    override fun turningOn() =
        resources.getString(R.string.lightslib_lights_turning_on)

    override fun lights() =
        resources.getString(R.string.lightslib_lights)

    /**
     * Formats with Locale.getDefault(). The resource needs a placeholder for roomName, since
     * java.util.Formatter silently ignores an argument that has no placeholder.
     */
    override fun lightsTitle(roomName: String) =
        String.format(Locale.getDefault(), resources.getString(R.string.lightslib_lights_title), roomName)

    override fun lightsStatusOn() =
        resources.getString(R.string.lightslib_lights_status_on)

    override fun addLightsTitle(roomName: String) =
        String.format(Locale.getDefault(), resources.getString(R.string.lightslib_add_lights_title), roomName)

    override fun lightsControlTitle() =
        resources.getString(R.string.lightslib_controlsTitle)

    /**
     * Uses the String.format overload without a Locale, which formats with the JVM default format
     * locale rather than an explicit Locale.getDefault().
     */
    override fun sceneNameScene(sceneName: String): String =
        String.format(resources.getString(R.string.lightslib_sceneNameScene), sceneName)

}
