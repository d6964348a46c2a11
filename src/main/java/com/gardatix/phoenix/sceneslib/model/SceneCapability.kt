/*
 * Flags describing what a scene supports, with helpers for the all-on and all-off kinds.
 */
package com.gardatix.phoenix.sceneslib.model

enum class SceneCapability {
    DEFAULT,
    SUPPORTS_FEEDBACK,
    EDITABLE,
    DELETABLE,
    ALL_ON,
    ALL_OFF,
    NAVIGATION;

    fun isAllOn(): Boolean {
        return this == ALL_ON
    }

    fun isAllOff(): Boolean {
        return this == ALL_OFF
    }
}
