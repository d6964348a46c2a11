/*
 * Merges an adapted media source, its radio info and two flags into one MediaPlayerInfo. That is
 * the input the view-state mapper works from. Because it is a Function4, it fits RxJava's
 * four-source combine operators, and each emission builds a new info object.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.RadioInfo
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import io.reactivex.functions.Function4

internal object MediaPlayerInfoFactory :
    Function4<AdaptedMediaSource, RadioInfo, Boolean, Boolean, MediaPlayerInfo> {
    override fun apply(
        adaptedMediaSource: AdaptedMediaSource,
        radioInfo: RadioInfo,
        isRadioUnderInteraction: Boolean,
        isBusy: Boolean
    ): MediaPlayerInfo {
        // Empty radio info is passed on as null. This makes the view-state mapper take its
        // non-radio branch instead of the presenter's radio setter.
        return MediaPlayerInfo(
            adaptedMediaSource.id,
            adaptedMediaSource.iconId,
            adaptedMediaSource.nowPlayingMetadata,
            if (radioInfo.isEmpty()) null else radioInfo,
            adaptedMediaSource.deviceState.isUsable,
            adaptedMediaSource.deviceState.isOffline,
            isRadioUnderInteraction,
            isBusy
        )
    }
}
