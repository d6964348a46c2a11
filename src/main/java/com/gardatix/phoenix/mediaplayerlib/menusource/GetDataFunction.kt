/*
 * Fetches count menu entries starting at index from the given menu and turns the raw responses
 * into MenuItem values through MenuItemsMapper.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuItem

import io.reactivex.Single

class GetDataFunction(private val index: Int, private val count: Int) : (IMenu) -> Single<List<MenuItem>> {

    override fun invoke(menu: IMenu): Single<List<MenuItem>> {
        return menu.getData(index, count)
                .map(MenuItemsMapper)
    }
}
