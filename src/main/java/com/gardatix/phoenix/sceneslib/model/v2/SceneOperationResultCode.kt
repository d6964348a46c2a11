/*
 * Lists the outcomes of scene operations: success, or failures for naming, deletion, count and
 * ramp time.
 */
package com.gardatix.phoenix.sceneslib.model.v2

enum class SceneOperationResultCode constructor() {
    /**
     * Declared first, so its ordinal is 0.
     */
    UNINITIALIZED,
    UNEXPECTED_ERROR,
    SUCCESS,
    INVALID_NAME,
    DUPLICATE_NAME,
    NAME_TOO_LONG,
    INVALID_CHARACTERS_IN_NAME,
    READ_ONLY,
    CANNOT_DELETE,
    CANNOT_DELETE_BUILT_IN,
    CANNOT_DELETE_IN_USE,
    CANNOT_DELETE_BUILT_IN_AND_LOADS_IN_ROOM,
    MAX_SCENE_COUNT_PER_ROOM_REACHED,
    INVALID_RAMP_TIME;
}
