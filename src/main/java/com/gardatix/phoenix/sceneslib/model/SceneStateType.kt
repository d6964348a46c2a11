/*
 * Lists the kinds of scene state, with checks for the recalling and active kinds.
 */
package com.gardatix.phoenix.sceneslib.model

enum class SceneStateType {
    DEFAULT,
    INACTIVE,
    RECALLING,
    ACTIVE;


    val isRecalling get() = this == RECALLING

    /**
     * True for DEFAULT, INACTIVE and RECALLING, because only ACTIVE counts as active.
     */
    val isNotActive get() = !isActive

    val isActive get() = this == ACTIVE

}
