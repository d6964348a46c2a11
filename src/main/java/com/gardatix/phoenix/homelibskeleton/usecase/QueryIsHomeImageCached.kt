/*
 * Reports whether a house's image is already stored locally by asking the image repository for its
 * local image bytes.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.imagestorelib.model.LocalImageData
import com.gardatix.phoenix.imagestorelib.source.ImageRepository

import io.reactivex.Flowable

class QueryIsHomeImageCached(
    private val imageRepository: ImageRepository
): QueryUseCaseWithParam<Int, Boolean> {

    override fun invoke(param: Int): Flowable<Boolean> {
        // The Int key becomes its decimal string and null is passed as the hash. Only a non-empty
        // byte array yields true, so a zero-length result counts as not cached.
        return imageRepository.getImage(param.toString(), null, LocalImageData)
                .map { it.isNotEmpty() }
                .toFlowable()
    }

}
