/*
 * Maps a menu to a stream of menu states. A no-op menu yields one empty state, while any other
 * menu has five properties fetched in parallel and combined into a single state. That state then
 * feeds the stream of later changes.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.noOpMenu
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function

internal class MenuStateMapper(internal val menuSource: MenuSourceImpl) : Function<IMenu, Flowable<MenuState>> {

    override fun apply(menu: IMenu): Flowable<MenuState> {
        // Identity check: only the shared no-op instance takes this path, so no menu calls are
        // made for it.
        if (menu === noOpMenu) return Flowable.just(MenuState.EMPTY)

        return Single.zip(
            menu.getLevel().subscribeOn(menuSource.backgroundScheduler),
            menu.getTitle().subscribeOn(menuSource.backgroundScheduler),
            menu.getSubtitle().subscribeOn(menuSource.backgroundScheduler),
            menu.getListSpecificFunctions().subscribeOn(menuSource.backgroundScheduler),
            menu.getIsMenuAvailable().subscribeOn(menuSource.backgroundScheduler),
            ToMenuStateFunction(menuSource)
        ).flatMapPublisher(MenuStateChangesFunction(this, menu))
    }
}
