/*
 * Removes a home and then drops its cached image, keyed by the home id, once the removal
 * completes.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.imagestorelib.source.ImageRepository

import io.reactivex.Completable

class RemoveHome(
        private val homeSource: HomeSource,
        private val imageRepository: ImageRepository
) : CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int): Completable {
        return homeSource.removeHome(param)
                .doOnComplete {
                    // This runs only on successful completion, so a failed removal leaves the
                    // cache intact. Int.hashCode() equals the value itself, so id 7 gives "7" for
                    // both keys.
                    imageRepository.removeCache(param.toString(), param.hashCode().toString())
                }
    }
}
