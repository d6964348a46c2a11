/*
 * Lists the error codes a scene operation can report, each tied by @Json to its exact JSON string,
 * so a constant can be renamed without changing the JSON but editing a @Json name changes it.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json

/**
 * With Moshi's standard enum adapter, a string not listed here fails to parse instead of mapping
 * to UNEXPECTED_ERROR.
 */
enum class RpcSceneOperationResultCode {
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @Json(name = "UnexpectedError")
    UNEXPECTED_ERROR,
    @Json(name = "Success")
    SUCCESS,
    @Json(name = "InvalidName")
    INVALID_NAME,
    @Json(name = "DuplicateName")
    DUPLICATE_NAME,
    @Json(name = "NameTooLong")
    NAME_TOO_LONG,
    @Json(name = "InvalidCharactersInName")
    INVALID_CHARACTERS_IN_NAME,
    @Json(name = "ReadOnly")
    READ_ONLY,
    @Json(name = "CannotDelete")
    CANNOT_DELETE,
    @Json(name = "CannotDeleteBuiltIn")
    CANNOT_DELETE_BUILT_IN,
    @Json(name = "CannotDeleteInUse")
    CANNOT_DELETE_IN_USE,
    @Json(name = "CannotDeleteBuiltInAndLoadsInRoom")
    CANNOT_DELETE_BUILT_IN_AND_LOADS_IN_ROOM,
    @Json(name = "MaximumSceneCountPerRoomReached")
    MAX_SCENE_COUNT_PER_ROOM_REACHED,
    @Json(name = "InvalidRampTime")
    INVALID_RAMP_TIME,
}
