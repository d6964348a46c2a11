/*
 * Turns each DirectConnectionButtonsInfo emission into a view-state update lambda that stores that
 * info on the MediaPlayerViewState it is later applied to.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.DirectConnectionButtonsInfo

import io.reactivex.functions.Function

internal object DirectConnectionButtonsInfoMapper :
    Function<DirectConnectionButtonsInfo, (MediaPlayerViewState) -> Unit> {
    override fun apply(info: DirectConnectionButtonsInfo): (MediaPlayerViewState) -> Unit {
        return { viewState -> viewState.directConnectionButtonsInfo = info }
    }
}
