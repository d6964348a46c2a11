/*
 * Pairs a media source with its state in one immutable value.
 */
package com.gardatix.phoenix.mediasubsystemlib.model

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState

/**
 * A data class, so two instances with equal source and state compare equal.
 */
data class MediaSourceWithState(
        val mediaSource: MediaSource,
        val mediaSourceState: MediaSourceState
)
