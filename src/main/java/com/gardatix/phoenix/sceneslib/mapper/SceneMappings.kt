/*
 * Converts scene data from the RPC wrapper's model types into this library's model types, and
 * converts back for scene orders, scene types, ordering modes and icon names. List wrappers swap a
 * null list for an empty one and then map each element, keeping order. Enum mappers are `when`
 * expressions with no else branch, so each one must cover every constant of its source enum and
 * stops compiling until a new constant is mapped. Source UNINITIALIZED or NONE values become
 * DEFAULT, except for result codes and ordering modes, which keep UNINITIALIZED. Revstamps are
 * copied unchanged.
 */
package com.gardatix.phoenix.sceneslib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcScene
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneCapability
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneIcon
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOperationResultCode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrder
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrderingMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneType
import com.gardatix.phoenix.sceneslib.model.Scene
import com.gardatix.phoenix.sceneslib.model.SceneCapability
import com.gardatix.phoenix.sceneslib.model.SceneIcon
import com.gardatix.phoenix.sceneslib.model.SceneList
import com.gardatix.phoenix.sceneslib.model.SceneState
import com.gardatix.phoenix.sceneslib.model.SceneStateList
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResult
import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResultCode
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrder
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrderList
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrderingMode

/**
 * Timeout that toScene uses when the incoming recallTimeout is not positive; for example 0 or -5
 * gives 10, while 15 stays 15.
 */
const val SCENE_DEFAULT_RECALLING_TIMEOUT = 10

/**
 * A null visibleInRooms or capabilities becomes an empty list here, so a Scene built by this
 * function never holds null for either one; type and icon pass through their enum mappers.
 */
internal fun toScene(rpcScene: RpcScene): Scene =
    Scene(
        id = rpcScene.id,
        sceneType = toSceneType(rpcScene.sceneType),
        sceneName = rpcScene.sceneName,
        roomId = rpcScene.roomId,
        iconId = toSceneIcon(rpcScene.iconId),
        visibleInRooms = rpcScene.visibleInRooms ?: listOf(),
        capabilities = toSceneCapabilities(rpcScene.capabilities ?: listOf()),
        rampTime = rpcScene.rampTime,
        // Non-positive timeouts fall back to the default
        recallTimeout = if (rpcScene.recallTimeout > 0) rpcScene.recallTimeout else SCENE_DEFAULT_RECALLING_TIMEOUT
    )

/**
 * A null sceneIds becomes an empty list, so toRpcSceneOrder applied to the result writes an empty
 * list back where the RPC side had null.
 */
internal fun toSceneOrder(rpcSceneOrder: RpcSceneOrder): SceneOrder =
    SceneOrder(
        roomId = rpcSceneOrder.roomId,
        sceneType = toSceneType(rpcSceneOrder.sceneType),
        sceneOrderingMode = toSceneOrderingMode(rpcSceneOrder.sceneOrderingMode),
        sceneIds = rpcSceneOrder.sceneIds ?: listOf()
    )

/**
 * Inverse of toSceneOrder: type and ordering mode go through their reverse mappers and sceneIds is
 * passed on as it is.
 */
internal fun toRpcSceneOrder(sceneOrder: SceneOrder): RpcSceneOrder =
    RpcSceneOrder(
        roomId = sceneOrder.roomId,
        sceneType = toRpcSceneType(sceneOrder.sceneType),
        sceneOrderingMode = toRpcSceneOrderingMode(sceneOrder.sceneOrderingMode),
        sceneIds = sceneOrder.sceneIds
    )

/**
 * Keeps input order and any duplicate entries; an empty input gives an empty result.
 */
internal fun toSceneCapabilities(capabilities: List<RpcSceneCapability>): List<SceneCapability> =
    capabilities.map { toSceneCapability(it) }

internal fun toSceneCapability(rpcSceneCapability: RpcSceneCapability): SceneCapability =
    when (rpcSceneCapability) {
        RpcSceneCapability.SUPPORTS_FEEDBACK -> SceneCapability.SUPPORTS_FEEDBACK
        RpcSceneCapability.EDITABLE -> SceneCapability.EDITABLE
        RpcSceneCapability.DELETABLE -> SceneCapability.DELETABLE
        RpcSceneCapability.ALL_ON -> SceneCapability.ALL_ON
        RpcSceneCapability.ALL_OFF -> SceneCapability.ALL_OFF
        // NONE has no matching constant on this side and maps to DEFAULT, so DEFAULT here means
        // the scene reported no capability.
        RpcSceneCapability.NONE -> SceneCapability.DEFAULT
    }

internal fun toSceneIcon(iconId: RpcSceneIcon): SceneIcon =
    when (iconId) {
        RpcSceneIcon.LIGHT_BULB -> SceneIcon.LIGHT_BULB
        RpcSceneIcon.SHADE -> SceneIcon.SHADE
        RpcSceneIcon.VIDEO -> SceneIcon.VIDEO
        RpcSceneIcon.AUDIO_VIDEO -> SceneIcon.AUDIO_VIDEO
        RpcSceneIcon.AUDIO -> SceneIcon.AUDIO
        // UNINITIALIZED maps to DEFAULT; toSceneIconName maps DEFAULT back to UNINITIALIZED's
        // text.
        RpcSceneIcon.UNINITIALIZED -> SceneIcon.DEFAULT
        RpcSceneIcon.CUSTOM -> SceneIcon.CUSTOM
    }

/**
 * Returns the toString text of the matching RpcSceneIcon constant rather than the constant itself,
 * so the name follows the RPC enum and not SceneIcon.
 */
internal fun toSceneIconName(iconId: SceneIcon): String =
    when (iconId) {
        SceneIcon.LIGHT_BULB -> RpcSceneIcon.LIGHT_BULB.toString()
        SceneIcon.SHADE -> RpcSceneIcon.SHADE.toString()
        SceneIcon.VIDEO -> RpcSceneIcon.VIDEO.toString()
        SceneIcon.AUDIO_VIDEO -> RpcSceneIcon.AUDIO_VIDEO.toString()
        SceneIcon.AUDIO -> RpcSceneIcon.AUDIO.toString()
        // Reverses the UNINITIALIZED to DEFAULT step in toSceneIcon, so DEFAULT yields
        // UNINITIALIZED's text.
        SceneIcon.DEFAULT -> RpcSceneIcon.UNINITIALIZED.toString()
        SceneIcon.CUSTOM -> RpcSceneIcon.CUSTOM.toString()
    }

internal fun toSceneType(sceneType: RpcSceneType): SceneType =
    when (sceneType) {
        RpcSceneType.LIGHTS -> SceneType.LIGHTS
        RpcSceneType.SHADES -> SceneType.SHADES
        RpcSceneType.MEDIA -> SceneType.MEDIA
        RpcSceneType.FANS -> SceneType.FANS
        RpcSceneType.POOLS -> SceneType.POOLS
        RpcSceneType.SECURITY_SYSTEMS -> SceneType.SECURITY_SYSTEMS
        RpcSceneType.OTHER -> SceneType.OTHER
        RpcSceneType.VIDEO -> SceneType.VIDEO
        RpcSceneType.AUDIO_VIDEO -> SceneType.AUDIO_VIDEO
        RpcSceneType.AUDIO -> SceneType.AUDIO
        // UNINITIALIZED becomes DEFAULT, and toRpcSceneType reverses it, so converting a type
        // there and back returns the same constant for every case.
        RpcSceneType.UNINITIALIZED -> SceneType.DEFAULT
    }

internal fun toRpcSceneType(sceneType: SceneType): RpcSceneType =
    when (sceneType) {
        SceneType.LIGHTS -> RpcSceneType.LIGHTS
        SceneType.SHADES -> RpcSceneType.SHADES
        SceneType.MEDIA -> RpcSceneType.MEDIA
        SceneType.FANS -> RpcSceneType.FANS
        SceneType.POOLS -> RpcSceneType.POOLS
        SceneType.SECURITY_SYSTEMS -> RpcSceneType.SECURITY_SYSTEMS
        SceneType.OTHER -> RpcSceneType.OTHER
        SceneType.VIDEO -> RpcSceneType.VIDEO
        SceneType.AUDIO_VIDEO -> RpcSceneType.AUDIO_VIDEO
        SceneType.AUDIO -> RpcSceneType.AUDIO
        // DEFAULT goes back to UNINITIALIZED, the inverse of the last branch of toSceneType.
        SceneType.DEFAULT -> RpcSceneType.UNINITIALIZED
    }

/**
 * Callers pass a list that is not null; toSceneList supplies an empty list when the RPC value is
 * null.
 */
internal fun toScenes(scenes: List<RpcScene>): List<Scene> =
    scenes.map { toScene(it) }

internal fun toScenesOrder(scenes: List<RpcSceneOrder>): List<SceneOrder> =
    scenes.map { toSceneOrder(it) }

/**
 * A null scenes list yields a SceneList with no scenes, and the revstamp is copied as it is.
 */
internal fun toSceneList(rpcSceneList: RpcSceneList): SceneList =
    SceneList(
        scenes = toScenes(rpcSceneList.scenes ?: listOf()),
        sceneListRevstamp = rpcSceneList.sceneListRevstamp
    )

/**
 * Unlike toSceneList, it takes an order list that is already not null and a separate revstamp, and
 * both go straight into the result.
 */
internal fun toSceneOrderList(screneOrderList: List<RpcSceneOrder>, sceneOrderListRevstamp: Long): SceneOrderList =
    SceneOrderList(
        sceneOrderList = toScenesOrder(screneOrderList),
        sceneOrderListRevstamp = sceneOrderListRevstamp
    )

/**
 * A null sceneStates becomes an empty list before mapping, and stateRevstamp is copied unchanged.
 */
internal fun toSceneStateList(rpcSceneStateList: RpcSceneStateList): SceneStateList =
    SceneStateList(
        sceneStates = toSceneStates(rpcSceneStateList.sceneStates ?: listOf()),
        stateRevstamp = rpcSceneStateList.stateRevstamp
    )

internal fun toSceneStates(rpcSceneStates: List<RpcSceneState>): List<SceneState> =
    rpcSceneStates.map { toSceneState(it) }

/**
 * The scene id is copied and only the state goes through an enum mapper.
 */
internal fun toSceneState(rpcSceneState: RpcSceneState): SceneState =
    SceneState(sceneId = rpcSceneState.sceneId, state = toSceneStateType(rpcSceneState.state))

internal fun toSceneStateType(rpcSceneStateType: RpcSceneStateType): SceneStateType =
    when (rpcSceneStateType) {
        RpcSceneStateType.ACTIVE -> SceneStateType.ACTIVE
        RpcSceneStateType.INACTIVE -> SceneStateType.INACTIVE
        RpcSceneStateType.RECALLING -> SceneStateType.RECALLING
        // UNINITIALIZED becomes DEFAULT, the same rule used for icons and types.
        RpcSceneStateType.UNINITIALIZED -> SceneStateType.DEFAULT
    }

/**
 * The scene id is copied and only the error code is translated.
 */
internal fun toSceneOperationResult(rpcSceneOperationResult: RpcSceneOperationResult): SceneOperationResult =
    SceneOperationResult(
        sceneId = rpcSceneOperationResult.sceneId,
        errorCode = toSceneOperationResultCode(rpcSceneOperationResult.errorCode)
    )

/**
 * Maps each code to the constant of the same name; UNINITIALIZED stays UNINITIALIZED here instead
 * of becoming DEFAULT as it does in the icon, type and state mappers.
 */
internal fun toSceneOperationResultCode(rpcSceneOperationResultCode: RpcSceneOperationResultCode): SceneOperationResultCode =
    when (rpcSceneOperationResultCode) {
        RpcSceneOperationResultCode.UNINITIALIZED -> SceneOperationResultCode.UNINITIALIZED
        RpcSceneOperationResultCode.UNEXPECTED_ERROR -> SceneOperationResultCode.UNEXPECTED_ERROR
        RpcSceneOperationResultCode.SUCCESS -> SceneOperationResultCode.SUCCESS
        RpcSceneOperationResultCode.INVALID_NAME -> SceneOperationResultCode.INVALID_NAME
        RpcSceneOperationResultCode.DUPLICATE_NAME -> SceneOperationResultCode.DUPLICATE_NAME
        RpcSceneOperationResultCode.NAME_TOO_LONG -> SceneOperationResultCode.NAME_TOO_LONG
        RpcSceneOperationResultCode.INVALID_CHARACTERS_IN_NAME -> SceneOperationResultCode.INVALID_CHARACTERS_IN_NAME
        RpcSceneOperationResultCode.READ_ONLY -> SceneOperationResultCode.READ_ONLY
        RpcSceneOperationResultCode.CANNOT_DELETE -> SceneOperationResultCode.CANNOT_DELETE
        RpcSceneOperationResultCode.CANNOT_DELETE_BUILT_IN -> SceneOperationResultCode.CANNOT_DELETE_BUILT_IN
        RpcSceneOperationResultCode.CANNOT_DELETE_IN_USE -> SceneOperationResultCode.CANNOT_DELETE_IN_USE
        RpcSceneOperationResultCode.CANNOT_DELETE_BUILT_IN_AND_LOADS_IN_ROOM -> SceneOperationResultCode.CANNOT_DELETE_BUILT_IN_AND_LOADS_IN_ROOM
        RpcSceneOperationResultCode.MAX_SCENE_COUNT_PER_ROOM_REACHED -> SceneOperationResultCode.MAX_SCENE_COUNT_PER_ROOM_REACHED
        RpcSceneOperationResultCode.INVALID_RAMP_TIME -> SceneOperationResultCode.INVALID_RAMP_TIME
    }

internal fun toSceneOrderingMode(rpcSceneOrderingMode: RpcSceneOrderingMode): SceneOrderingMode =
    when (rpcSceneOrderingMode) {
        // UNINITIALIZED is kept as is because DEFAULT is a constant of its own in this enum, which
        // the next branch maps one to one.
        RpcSceneOrderingMode.UNINITIALIZED -> SceneOrderingMode.UNINITIALIZED
        RpcSceneOrderingMode.DEFAULT -> SceneOrderingMode.DEFAULT
        RpcSceneOrderingMode.EXPLICIT -> SceneOrderingMode.EXPLICIT
    }

/**
 * Exact inverse of toSceneOrderingMode, so an ordering mode read through toSceneOrder returns
 * unchanged through toRpcSceneOrder.
 */
internal fun toRpcSceneOrderingMode(sceneOrderingMode: SceneOrderingMode): RpcSceneOrderingMode =
    when (sceneOrderingMode) {
        SceneOrderingMode.UNINITIALIZED -> RpcSceneOrderingMode.UNINITIALIZED
        SceneOrderingMode.DEFAULT -> RpcSceneOrderingMode.DEFAULT
        SceneOrderingMode.EXPLICIT -> RpcSceneOrderingMode.EXPLICIT
    }
