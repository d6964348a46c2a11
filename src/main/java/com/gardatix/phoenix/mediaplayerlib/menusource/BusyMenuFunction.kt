/*
 * Turns a menu into a stream of busy flags: the placeholder noOpMenu yields a single false, while
 * any other menu first registers for busy-changed events and then starts from its current busy
 * value.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.noOpMenu

import io.reactivex.Flowable

class BusyMenuFunction(val menuSource: MenuSourceImpl): (IMenu) -> Flowable<Boolean> {

    override fun invoke(menu: IMenu): Flowable<Boolean> {
        // An identity check, so only the shared noOpMenu instance skips registration.
        return if (menu === noOpMenu) {
            Flowable.just(false)
        } else {
            // doFinally removes the registration whether the stream completes, fails or is
            // cancelled.
            menu.registerBusyChangedEvent(menuSource.deviceInfo.deviceId)
                    .andThen(menu.getBusy().flatMapPublisher(MenuSourceImpl.BusyInitial(menu)))
                    .switchMap(MenuSourceImpl.BusyTimeout(menuSource))
                    .doFinally(BusyDoFinallyAction(this, menu))
        }
    }

}
