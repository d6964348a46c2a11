/*
 * Fetches image bytes from the repository using one id as store key, hash and media data. The id
 * must parse as an integer, or toInt throws NumberFormatException.
 */
package com.gardatix.phoenix.imagestorelib.usecases

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.imagestorelib.model.MediaImageData
import com.gardatix.phoenix.imagestorelib.source.ImageRepository

import io.reactivex.Flowable
import io.reactivex.Single

class QueryImageWithId(private val imageRepo: ImageRepository) :
        QueryUseCaseWithCachedParam<String, ByteArray>() {

    override fun createQuery(param: String): Flowable<ByteArray> =
            Flowable.just(param).switchMapSingle(this::getImageRepoImage)

    private fun getImageRepoImage(imageId: String): Single<ByteArray>
            = imageRepo.getImage(imageId, imageId, MediaImageData(imageId.toInt(), imageId, imageId))
}
