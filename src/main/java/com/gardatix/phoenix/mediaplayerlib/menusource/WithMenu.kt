/*
 * Adapter that passes a menu straight to a wrapped function returning a Flowable of any type and
 * returns its result unchanged.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import io.reactivex.Flowable

internal class WithMenu(private val function: (IMenu) -> Flowable<*>) : (IMenu) -> Flowable<*> {
    override fun invoke(menu: IMenu): Flowable<*> = function.invoke(menu)
}
