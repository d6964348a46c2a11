/*
 * Adapter that passes a menu straight to a wrapped function returning a Completable and returns
 * its result unchanged.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import io.reactivex.Completable

internal class WithSingleMenuCompletable(private val function: (IMenu) -> Completable) : (IMenu) -> Completable {
    override fun invoke(menu: IMenu): Completable = function.invoke(menu)
}
