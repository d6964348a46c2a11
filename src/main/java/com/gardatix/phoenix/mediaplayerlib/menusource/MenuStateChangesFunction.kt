/*
 * Given a menu's initial MenuState, produces a stream that first emits that state and then emits a
 * merged state after each menu-related change event. Missing data is fetched and merged through
 * the menuSource held by the mapper, one event at a time.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class MenuStateChangesFunction(
    private val outer: MenuStateMapper,
    private val menu: IMenu
) : Function<MenuState, Flowable<MenuState>> {

    override fun apply(initialState: MenuState): Flowable<MenuState> {
        // Buffering keeps change events that arrive while a fetch for an earlier event is still
        // running, instead of losing them.
        return menu.stateChangedEvent()
            .onBackpressureBuffer()
            // only events touching menu data are relevant here
            .filter {
                it.level != null ||
                        it.title != null ||
                        it.subtitle != null ||
                        it.listSpecificFunctions != null ||
                        it.isMenuAvailable != null
            }
            .concatMapSingle {
                outer.menuSource.fetchMissingMenuData(menu, it)
            }
            .scan(initialState, outer.menuSource::reduceMenuStateChanged)
    }
}
