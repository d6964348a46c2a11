/*
 * Maps a menu to the Completable returned by its create call, for use in reactive chains.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu

import io.reactivex.Completable

object CreateMenuFunction : (IMenu) -> Completable {

    override fun invoke(menu: IMenu): Completable {
        return menu.create()
    }
}
