/*
 * Loads a house's locally stored image bytes from the image repository, keyed by the house id's
 * decimal string, with null as the hash.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.imagestorelib.model.LocalImageData
import com.gardatix.phoenix.imagestorelib.source.ImageRepository

import io.reactivex.Flowable

class QueryLocalHomeImage(
    private val imageRepo: ImageRepository
): QueryUseCaseWithCachedParam<Int, ByteArray>() {

    /**
     * Builds the stream for one parameter; the repository's single result becomes a one-item
     * Flowable.
     */
    override fun createQuery(param: Int): Flowable<ByteArray> {
        return imageRepo.getImage(param.toString(), null, LocalImageData).toFlowable()
    }
}
