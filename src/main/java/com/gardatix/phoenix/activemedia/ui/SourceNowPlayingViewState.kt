/*
 * Bundles what is needed to render one source as now playing: its source info, three image
 * loaders, a shared disposable container and whether the connection is local.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.activemedia.usecase.SourceInfo
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import io.reactivex.disposables.CompositeDisposable

data class SourceNowPlayingViewState(
        val sourceInfo: SourceInfo,
        val imageLoader: ImageLoader,
        val pyngImageLoader: ImageQueryLoader,
        val mediaImageLoader: ImageQueryLoader,
        val compositeDisposable: CompositeDisposable,
        val isConnectionLocal: Boolean
)
