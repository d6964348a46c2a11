/*
 * Exposes a menu's list-changed event stream as a plain Kotlin function, so callers can pass it
 * wherever a menu-to-stream mapping is expected.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListChangedEvent
import io.reactivex.Flowable

internal object ListChangedEventFunction : (IMenu) -> Flowable<RpcListChangedEvent> {
    override fun invoke(menu: IMenu): Flowable<RpcListChangedEvent> {
        return menu.listChangedEvent()
    }
}
