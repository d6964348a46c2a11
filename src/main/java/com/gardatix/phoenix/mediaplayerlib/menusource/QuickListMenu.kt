/*
 * Stateless menu action that calls quickList on the menu it is applied to.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import io.reactivex.Completable

internal object QuickListMenu : (IMenu) -> Completable {
    override fun invoke(menu: IMenu): Completable = menu.quickList()
}
