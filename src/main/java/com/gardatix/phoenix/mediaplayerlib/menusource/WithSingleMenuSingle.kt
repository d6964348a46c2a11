/*
 * Adapter that passes a menu straight to a wrapped function returning a Single and returns its
 * result unchanged.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import io.reactivex.Single

internal class WithSingleMenuSingle(private val function: (IMenu) -> Single<*>) : (IMenu) -> Single<*> {
    override fun invoke(menu: IMenu): Single<*> = function.invoke(menu)
}
