/*
 * Converts a remote list-changed event into the library's ListChanged model, copying item and
 * count unchanged, and can be used directly as an RxJava map function.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListChangedEvent
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListChanged
import io.reactivex.functions.Function

internal object ListChangedMapper : Function<RpcListChangedEvent, ListChanged> {
    override fun apply(event: RpcListChangedEvent): ListChanged {
        return ListChanged(
                item = event.item,
                count = event.count
        )
    }
}
