/*
 * Streams the now-playing image for one media source id. It looks up the source through
 * QueryMediaSource and switches to a new repository image stream whenever that source's id
 * changes. While the source reports isEmpty, it emits ImageData.EMPTY instead.
 */
package com.gardatix.phoenix.mediasourceadapterlib.usecase

import com.gardatix.phoenix.core.extension.debounceImmediate
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.repo.MediaSourceAdapterRepository
import com.gardatix.phoenix.mediasourcelib.model.ImageData

import io.reactivex.Flowable

import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Window in milliseconds passed to debounceImmediate.
 */
private const val NOW_PLAYING_IMAGE_DEBOUNCE = 500L

class QueryNowPlayingImage
(
    private val repo:               MediaSourceAdapterRepository,
    private val queryMediaSource:   QueryMediaSource
)
    :
    QueryUseCaseWithCachedParam<Int, ImageData>()
{
    override fun createQuery (param : Int)
    :
        Flowable<ImageData>
=
        queryMediaSource.invoke(param)
            .distinctUntilChanged { it: AdaptedMediaSource -> it.id }
            .switchMap {
                if (it.isEmpty)
                    Flowable.just(ImageData.EMPTY)
                else
                    repo.nowPlayingImage(param)
                        .map { ImageData(it.imageUrl, UUID.randomUUID().toString(), it.remoteImageId) }
            }
            .debounceImmediate(NOW_PLAYING_IMAGE_DEBOUNCE, TimeUnit.MILLISECONDS)
}
