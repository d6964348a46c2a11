package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are required: parsing fails if either is missing or null.
 */
@JsonClass(generateAdapter = true)
data class RpcSceneOperationResult(
    @Json(name = "SceneId")
    val sceneId: Int,
    @Json(name = "ErrorCode")
    val errorCode: RpcSceneOperationResultCode
) {
    companion object {
        //result with an invalid scene id and an unexpected error code
        val SCENE_OPERATION_ERROR = RpcSceneOperationResult(-1, RpcSceneOperationResultCode.UNEXPECTED_ERROR)
    }
}
