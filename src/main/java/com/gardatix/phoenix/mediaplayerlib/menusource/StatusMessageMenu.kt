/*
 * Streams a menu's status message. It registers the change event for the device, then reads the
 * current message and emits it first, followed by each change event. When the stream ends, it
 * hands the deregistration to the menu source.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcStatusMsgMenu
import io.reactivex.Flowable

internal class StatusMessageMenu(private val menuSource: MenuSourceImpl) : (IMenu) -> Flowable<RpcStatusMsgMenu> {

    /**
     * If registration or the initial read fails, the stream errors, and doFinally still
     * deregisters.
     */
    override fun invoke(menu: IMenu): Flowable<RpcStatusMsgMenu> {
        return menu.registerStatusMsgMenuChangedEvent(menuSource.deviceInfo.deviceId)
            .andThen(menu.getStatusMsgMenu().flatMapPublisher { initialValue ->
                menu.statusMsgMenuChangedEvent().startWith(initialValue)
            })
            .doFinally { menuSource.deregisterEvent(menu.deregisterStatusMsgMenuChangedEvent(menuSource.deviceInfo.deviceId)) }
    }
}
