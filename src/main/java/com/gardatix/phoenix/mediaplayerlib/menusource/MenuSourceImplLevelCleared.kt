/*
 * For one menu, turns each clear-changed event into a LevelItemCount holding the item count
 * obtained from LevelClearedItemCntFunction for that menu.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelItemCount
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class MenuSourceImplLevelCleared : Function<IMenu, Flowable<LevelItemCount>> {
    override fun apply(menu: IMenu): Flowable<LevelItemCount> {
        // switchMapSingle drops a pending count lookup when a newer clear event arrives, so only
        // the count for the latest clear is emitted.
        return menu
                .clearChangedEvent()
                .switchMapSingle(
                        LevelClearedItemCntFunction(menu)
                )
                .map {
                    LevelItemCount(
                            itemCount = it.itemCnt
                    )
                }
    }
}
