/*
 * Menu action that selects the captured item index on whichever menu it is applied to.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import io.reactivex.Completable

internal class SelectMenu(private val item: Int) : (IMenu) -> Completable {
    override fun invoke(menu: IMenu): Completable = menu.select(item)
}
