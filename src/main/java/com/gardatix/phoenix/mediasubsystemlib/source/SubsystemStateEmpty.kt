/*
 * Stateless RxJava Function that ignores its Unit input and always returns
 * MediaSubsystemState.EMPTY.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystemState
import io.reactivex.functions.Function

internal object SubsystemStateEmpty : Function<Unit, MediaSubsystemState> {
    override fun apply(t: Unit): MediaSubsystemState {
        return MediaSubsystemState.EMPTY
    }
}
