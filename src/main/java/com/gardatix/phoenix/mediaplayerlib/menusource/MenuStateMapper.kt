package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.noOpMenu
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function

internal class MenuStateMapper(private val menuSource: MenuSourceImpl) : Function<IMenu, Flowable<MenuState>> {

    override fun apply(menu: IMenu): Flowable<MenuState> {
        // Compared by identity, so the placeholder menu maps straight to EMPTY and no remote calls
        // are made for it.
        if (menu === noOpMenu) return Flowable.just(MenuState.EMPTY)

        // All five reads run on the background scheduler and zip waits for every one. One failed
        // read fails the whole state.
        return Single.zip(
            menu.level.subscribeOn(menuSource.backgroundScheduler),
            menu.title.subscribeOn(menuSource.backgroundScheduler),
            menu.subtitle.subscribeOn(menuSource.backgroundScheduler),
            menu.listSpecificFunctions.subscribeOn(menuSource.backgroundScheduler),
            menu.getIsMenuAvailable().subscribeOn(menuSource.backgroundScheduler),
            menuStateCombiner(menuSource)
        ).flatMapPublisher(menuStateFlatMap(menuSource, menu))
    }
}
