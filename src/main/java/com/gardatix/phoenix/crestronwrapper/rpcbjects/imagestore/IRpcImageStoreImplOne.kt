/*
 * Implements the image store by turning calls into RPC traffic through an injected
 * PyngCommandFactory. For queries, a lambda builds a ResponseConsumer for the command number the
 * factory assigns, and that consumer decodes the reply and completes or fails the Single. Calls
 * that expect no reply body go through createCommand as Completables. Images travel as Base64
 * text, which is decoded on fetch and encoded on store.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import android.util.Base64

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore.Companion.INSTANCE_NAME
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore.Companion.COMMAND_GET_IMAGE_LIST
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore.Companion.COMMAND_GET_IMAGE
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore.Companion.COMMAND_SET_IMAGE
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore.Companion.COMMAND_DELETE_IMAGE
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore.Companion.COMMAND_SET_IMAGE_LIST_CHANGED_MINIMUM_TIME
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageFormatType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageResultCode

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * This evaluates to 1,800,000, and only getImage passes it to createQuery; getImageList passes no
 * timeout argument.
 */
private const val IMAGE_QUERY_TIMEOUT = 30L * 60L * 1000L

class IRpcImageStoreImplOne(private val pyngCommandFactory: PyngCommandFactory) : IRpcImageStore {

    override fun getImageList(imageListRevstamp: Long): Single<RpcImageList> {
        // The factory supplies the emitter and the command number. The consumer's responseId ties
        // the reply to this request, and Moshi decodes the reply body as RpcImageList.
        return pyngCommandFactory.createQuery(
                INSTANCE_NAME, COMMAND_GET_IMAGE_LIST, GetImageListParams(imageListRevstamp),
                { emitter: SingleEmitter<RpcImageList>, commandNum: Int ->
                    object : ResponseConsumer<RpcImageList>(
                            responseId = commandNum,
                            responseType = RpcImageList::class.java,
                            moshi = MoshiProvider.get()
                    ) {
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcImageList?) {
                            // A reply that has no error but a null body throws
                            // NullPointerException out of handle instead of signalling the
                            // emitter.
                            when {

                                // An error reply fails the Single, using the error JSON as the
                                // message; tryOnError drops the error if the subscriber has
                                // already disposed.
                                rpcResponse.hasError() -> emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))

                                else -> emitter.onSuccess(response ?: throw NullPointerException())
                            }
                        }
                    }
                })
    }

    override fun getImage(imageId: Int): Single<ByteArray> {
        // The reply body is read as a String, then map turns the Base64 text into bytes; a
        // malformed string makes Base64.decode throw IllegalArgumentException, which map delivers
        // as an error.
        return pyngCommandFactory.createQuery(
                INSTANCE_NAME, COMMAND_GET_IMAGE, GetImageParams(imageId),
                { emitter: SingleEmitter<String>, commandNum: Int ->
                    object : ResponseConsumer<String>(commandNum, String::class.java, MoshiProvider.get()) {

                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: String?) {
                            when {

                                // This uses the same error and null handling as getImageList.
                                rpcResponse.hasError() -> emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))

                                else -> emitter.onSuccess(response ?: throw NullPointerException())
                            }
                        }
                    }
                }, IMAGE_QUERY_TIMEOUT).map { Base64.decode(it, Base64.DEFAULT) }
    }

    override fun setImage(
            imageKey: String,
            formatType: RpcImageFormatType,
            imageVariant: String,
            image: ByteArray,
            width: Int,
            height: Int
    ): Completable {
        // defer delays the Base64 encoding and the command creation until subscription, and
        // repeats both for each subscriber.
        return Completable.defer {
            // DEFAULT inserts line breaks into the output. For example, a 100-byte image yields
            // 136 Base64 characters plus line breaks.
            val imageBase64 = Base64.encodeToString(image, Base64.DEFAULT)
            pyngCommandFactory.createCommand(
                    INSTANCE_NAME, COMMAND_SET_IMAGE,
                    SetImageParams(imageKey, formatType, imageVariant, imageBase64, width, height)
            )
        }
    }

    /**
     * Unlike setImage, this calls the factory as soon as the method runs rather than at
     * subscription.
     */
    override fun deleteImage(imageId: Int): Completable =
            pyngCommandFactory.createCommand(
                    INSTANCE_NAME, COMMAND_DELETE_IMAGE,
                    DeleteImageParams(imageId))

    /**
     * The int is forwarded as-is with no range check here, so zero or negative values reach the
     * remote end.
     */
    override fun setImageListChangedMinimumTime(minimumTime: Int): Completable =
            pyngCommandFactory.createCommand(
                    INSTANCE_NAME, COMMAND_SET_IMAGE_LIST_CHANGED_MINIMUM_TIME,
                    SetImageListChangedMinimumTime(minimumTime))

    override fun startGetImage(imageId: Int): Single<RpcImageResultCode> {
        return Single.never()
    }

    override fun cancelGetImage(imageId: Int): Single<RpcImageResultCode> {
        return Single.never()
    }

    override fun continueGetImage(imageToken: Int): Single<RpcImageResultCode> {
        return Single.never()
    }
}
