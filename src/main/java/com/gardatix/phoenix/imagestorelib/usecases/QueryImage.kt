/*
 * Streams image bytes for an image key. The metadata stream from QueryImageMetadata passes only
 * when the hash changes, and each new hash starts a repository fetch. switchMapSingle drops an
 * unfinished fetch when a newer hash arrives.
 */
package com.gardatix.phoenix.imagestorelib.usecases

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.imagestorelib.model.PyngImageParam
import com.gardatix.phoenix.imagestorelib.source.ImageRepository

import io.reactivex.Flowable

class QueryImage(private val imageRepo: ImageRepository,
                 private val queryImageMetadata: QueryImageMetadata) :
    QueryUseCaseWithCachedParam<PyngImageParam, ByteArray>() {

    override fun createQuery(param: PyngImageParam): Flowable<ByteArray> {
        return queryImageMetadata(param.imageKey).distinctUntilChanged { imageData -> imageData.hash }
                .switchMapSingle { imageData ->
                    val imgStoreKey = param.houseKey?.let {
                        "${it}_${param.imageKey}"
                    } ?: param.imageKey
                    imageRepo.getImage(imgStoreKey, imageData.hash, imageData)
                }
    }
}
