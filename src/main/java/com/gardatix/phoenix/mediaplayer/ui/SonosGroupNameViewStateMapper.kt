/*
 * Maps a queried Sonos group name to a view-state update that stores the name string, taken out of
 * its holder, on the view state.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosGroupName.SonosGroupName
import io.reactivex.functions.Function

internal object SonosGroupNameViewStateMapper :
    Function<SonosGroupName, (MediaPlayerViewState) -> Unit> {
    override fun apply(sonosGroupName: SonosGroupName): (MediaPlayerViewState) -> Unit {
        return { viewState ->
            viewState.sonosGroupName = sonosGroupName.sonosGroupName
        }
    }
}
