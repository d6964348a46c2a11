/*
 * Turns an adapted media source into its progress-info stream by passing the source's id to
 * QueryProgressBarInfo. It suits operators such as switchMap, which then follow only the latest
 * source.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.ProgressBarInfo
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryProgressBarInfo
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class QueryProgressBarInfoMapper(private val queryProgressBarInfo: QueryProgressBarInfo) :
    Function<AdaptedMediaSource, Flowable<ProgressBarInfo>> {
    override fun apply(it: AdaptedMediaSource) = queryProgressBarInfo(it.id)
}
