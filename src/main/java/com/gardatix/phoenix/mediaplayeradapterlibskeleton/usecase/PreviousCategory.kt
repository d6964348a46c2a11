/*
 * A parameterless command that forwards straight to the media player source's previous-category
 * action and returns its result unchanged.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource

class PreviousCategory(
        private val mediaPlayerSource: MediaPlayerSource) : CommandUseCase {

    override fun invoke() = mediaPlayerSource.previousCategory()

}
