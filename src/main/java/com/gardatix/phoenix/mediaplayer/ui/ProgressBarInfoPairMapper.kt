/*
 * Joins a Boolean flag and a ProgressBarInfo into a Pair, the shape that combineLatest needs to
 * emit both latest values together.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.ProgressBarInfo

import io.reactivex.functions.BiFunction

import kotlin.Pair

internal object ProgressBarInfoPairMapper :
    BiFunction<Boolean, ProgressBarInfo, Pair<Boolean, ProgressBarInfo>> {
    override fun apply(hide: Boolean, progressBarInfo: ProgressBarInfo) =
        hide to progressBarInfo
}
