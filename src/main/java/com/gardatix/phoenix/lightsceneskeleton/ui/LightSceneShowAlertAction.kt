/*
 * Contract for an invokable action taking an alert type and a positiveAction callback.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

interface LightSceneShowAlertAction {

    operator fun invoke(alertType: LightSceneAlertType, positiveAction: () -> Unit)
}
