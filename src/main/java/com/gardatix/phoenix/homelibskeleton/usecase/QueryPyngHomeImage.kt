/*
 * Fetches a house image only when its metadata belongs to the active home. The metadata for
 * param.imageKey and the active home are recombined into ZippedData whenever either one emits.
 * Equal consecutive combinations are dropped. Each new combination is checked by shouldGetImage,
 * and a passing one triggers a repository fetch using the metadata's hash. switchMapSingle
 * discards a pending fetch once a newer combination arrives.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.extension.isNotNull
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.imagestorelib.model.EmptyImageData
import com.gardatix.phoenix.imagestorelib.model.HomeImageParam
import com.gardatix.phoenix.imagestorelib.model.ImageData
import com.gardatix.phoenix.imagestorelib.source.ImageRepository
import com.gardatix.phoenix.imagestorelib.usecases.QueryImageMetadata

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import timber.log.Timber

class QueryPyngHomeImage(
    private val imageRepo: ImageRepository,
    private val queryImageMetadata: QueryImageMetadata,
    private val queryActiveHome: QueryActiveHome

): QueryUseCaseWithParam<HomeImageParam, ByteArray> {

    override fun invoke(param: HomeImageParam): Flowable<ByteArray> {

        return Flowable.combineLatest(
                queryImageMetadata(param.imageKey),
                queryActiveHome(),
            BiFunction { imageData: ImageData, activeHome: Home ->
                ZippedData(imageData, activeHome.pyngUUID, activeHome.id)
            })
                .distinctUntilChanged()
                .switchMapSingle {
                    Timber.i("New value found for home image $it")
                    if (it.shouldGetImage(param)) {
                        imageRepo.getImage(param.houseKey.toString(), it.imageData.hash, it.imageData)
                    }
                    else {
                        // A mismatch emits nothing, not an empty array. The stream stays silent
                        // until a later combination replaces this Single.
                        Single.never()
                    }
                }
    }

    /**
     * Empty metadata always passes. Otherwise three things must hold: the metadata has a UUID,
     * that UUID matches the active home's, and houseKey equals the active home id. For example,
     * houseKey 3 with active home id 5 fails.
     */
    private fun ZippedData.shouldGetImage(param: HomeImageParam): Boolean {
        return imageData is EmptyImageData ||
                (imageData.pyngUUID.isNotNull()
                    && this.pyngUUID == imageData.pyngUUID
                    && param.houseKey == this.homeId)
    }

    internal data class ZippedData(val imageData: ImageData,
                                   val pyngUUID: String?,
                                   val homeId: Int)

}
