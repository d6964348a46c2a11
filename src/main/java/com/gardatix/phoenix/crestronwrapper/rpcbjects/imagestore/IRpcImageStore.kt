/*
 * Declares the image store RPC contract: the remote object's name, its command and event strings,
 * and reactive calls for listing, fetching, storing and deleting images. Calls that return data
 * give a Single, and calls that only act give a Completable.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageFormatType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageResultCode

import io.reactivex.Completable
import io.reactivex.Single

interface IRpcImageStore {

    /**
     * These are wire names: the implementation sends each command it builds to INSTANCE_NAME, so
     * changing these strings changes what the remote end receives.
     */
    companion object {
        const val INSTANCE_NAME = "IRpcImageStore"
        const val COMMAND_GET_IMAGE_LIST = "GetImageList"
        const val COMMAND_GET_IMAGE = "GetImage"
        const val COMMAND_START_GET_IMAGE = "StartGetImage"
        const val COMMAND_CANCEL_GET_IMAGE = "CancelGetImage"
        const val COMMAND_CONTINUE_GET_IMAGE = "ContinueGetImage"
        const val COMMAND_DELETE_IMAGE = "DeleteImage"
        const val COMMAND_SET_IMAGE_LIST_CHANGED_MINIMUM_TIME = "SetImageListChangedMinimumTime"
        const val COMMAND_SET_IMAGE = "SetImage"
        /**
         * By string template this resolves to "IRpcImageStore.Event".
         */
        const val EVENT = "$INSTANCE_NAME.Event"
        const val EVENT_IMAGE_LIST_CHANGED = "ImageListChangedEvent"
        const val EVENT_IMAGE_DATA_RECEIVED = "ImageDataReceived"
    }

    /**
     * The revstamp defaults to 0, and the override inherits that default because Kotlin overrides
     * cannot redeclare default values.
     */
    fun getImageList(imageListRevstamp: Long = 0): Single<RpcImageList>

    fun getImage(imageId: Int): Single<ByteArray>

    fun startGetImage(imageId: Int): Single<RpcImageResultCode>

    fun cancelGetImage(imageId: Int): Single<RpcImageResultCode>

    fun continueGetImage(imageToken: Int): Single<RpcImageResultCode>

    fun deleteImage(imageId: Int): Completable

    fun setImageListChangedMinimumTime(minimumTime: Int): Completable

    fun setImage(
            imageKey:String,
            formatType: RpcImageFormatType,
            imageVariant:String,
            image:ByteArray,
            width:Int,
            height:Int
    ):Completable
}
