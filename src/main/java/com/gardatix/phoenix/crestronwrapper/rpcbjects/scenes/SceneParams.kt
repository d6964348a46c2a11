package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrder
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrderingMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneType
import com.google.gson.annotations.SerializedName

/**
 * General Scene parameters class
 */
class SceneParams(
    @SerializedName("sceneListRevstamp")
    val sceneListRevstamp:Long? = null,

    @SerializedName("sceneStateRevstamp")
    val sceneStateRevstamp:Long? = null,

    @SerializedName("sceneId")
    val sceneId:Int? = null,

    @SerializedName("recallInstantly")
    val recallInstantly:Boolean? = null,

    @SerializedName("minimumTime")
    val minimumTime:Int? = null,

    @SerializedName("roomIdList")
    val roomIdList: IntArray? = null,

    @SerializedName("roomId")
    val roomId: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("customIconName")
    val customIconName: String? = null,

    @SerializedName("loadIdList")
    val loadIdList: IntArray? = null,

    @SerializedName("visibleInRooms")
    val visibleInRooms: IntArray? = null,

    @SerializedName("rampTime")
    val rampTime: Long? = null,

    @SerializedName("shadeIdList")
    val shadeIdList: IntArray? = null,

    @SerializedName("type")
    val type: RpcSceneType? = null,

    @SerializedName("mode")
    val mode: RpcSceneOrderingMode? = null,

    @SerializedName("sceneOrder")
    val sceneOrder: RpcSceneOrder? = null,

    @SerializedName("sceneOrderRevstamp")
    val sceneOrderRevstamp: Long? = null
) : Params
