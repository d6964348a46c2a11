/*
 * Builds the live level state of one menu. It fetches level, item count and max requested items
 * once, combines them into an initial LevelState, then folds each later level-related change into
 * it. The stream emits the initial state first, then one state per accepted change. Conversion,
 * filling in missing data and merging are all delegated to the MenuSourceImpl passed in.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.noOpMenu
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelState
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function

internal class MenuSourceImplLevelState(
        private val impl: MenuSourceImpl
) : Function<IMenu, Flowable<LevelState>> {

    override fun apply(menu: IMenu): Flowable<LevelState> {
        // This is an identity check against the shared noOpMenu instance. That menu gets a single
        // empty state and makes no remote calls.
        return if (menu !== noOpMenu) {
            // zip waits for all three remote values. If any of them fails, no state is emitted and
            // change events are never subscribed to.
            Single
                    .zip(
                            menu.getLevel(),
                            menu.getItemCnt(),
                            menu.getMaxReqItems(),
                            impl::toLevelState
                    )
                    .flatMapPublisher { initialValue: LevelState ->
                        menu.stateChangedEvent()
                                .onBackpressureBuffer()
                                // only events touching level data are relevant here
                                .filter {
                                    it.level != null ||
                                            it.itemCnt != null ||
                                            it.maxReqItems != null
                                }
                                .concatMapSingle {
                                    // concatMapSingle completes one event at a time in arrival
                                    // order, so scan always merges the changes in sequence.
                                    impl.fetchMissingLevelData(menu, it)
                                }
                                .scan(initialValue, impl::reduceLevelStateChanged)
                    }
        } else {
            Flowable.just(LevelState.EMPTY)
        }
    }
}
