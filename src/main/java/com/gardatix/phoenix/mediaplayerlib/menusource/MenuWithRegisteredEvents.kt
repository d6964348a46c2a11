/*
 * Wraps a menu in a stream that first registers three change events for the device, then emits the
 * menu once all registrations complete and stays open. Ending the stream hands all three
 * deregistrations to the menu source.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import io.reactivex.Completable
import io.reactivex.Flowable

internal class MenuWithRegisteredEvents(val menuSource: MenuSourceImpl) : (IMenu) -> Flowable<IMenu> {
    override fun invoke(menu: IMenu): Flowable<IMenu> {
        return Completable.mergeArray(
            menu.registerStateChangedEvent(menuSource.deviceInfo.deviceId),
            menu.registerClearChangedEvent(menuSource.deviceInfo.deviceId),
            menu.registerListChangedEvent(menuSource.deviceInfo.deviceId)
        ).andThen(Flowable.merge(Flowable.just(menu), Flowable.never()))
            .doFinally {
                // Runs on error or cancellation, including a failed registration. The merge with
                // never() keeps the stream from completing on its own.
                menuSource.deregisterEvent(menu.deregisterStateChangedEvent(menuSource.deviceInfo.deviceId))
                menuSource.deregisterEvent(menu.deregisterClearChangedEvent(menuSource.deviceInfo.deviceId))
                menuSource.deregisterEvent(menu.deregisterListChangedEvent(menuSource.deviceInfo.deviceId))
            }
    }
}
