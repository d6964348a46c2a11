/*
 * Two alert kinds, passed as the alertType argument of LightSceneShowAlertAction.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

enum class LightSceneAlertType {

    EXIT_PROGRESS_LOST,

    EXIT_UNSAVED_CHANGES
}
