/*
 * Negates each tick so that a counter moves elapsed time backwards.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Function

internal object ProgressDeltaNegator : Function<Long, Long> {
    override fun apply(it: Long) = -it
}
