/*
 * Turns a connection-locality flag into a deferred update that copies the flag onto a view state.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Function

internal object ConnectionLocalViewStateMapper : Function<Boolean, (MediaPlayerViewState) -> Unit> {
    override fun apply(isLocal: Boolean): (MediaPlayerViewState) -> Unit {
        return { viewState ->
            viewState.isConnectionLocal = isLocal
        }
    }
}
