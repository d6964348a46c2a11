package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint

import io.reactivex.functions.Function

/**
 * `Function<Unit, List<MediaEndpoint>>` mapping any signal to an empty endpoint list.
 */
internal object EmptyEndpointListMapper : Function<Unit, List<MediaEndpoint>> {

    /**
     * Ignores the input and always returns an empty read-only list.
     */
    override fun apply(it: Unit) = listOf<MediaEndpoint>()
}
