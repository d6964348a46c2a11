/*
 * Resolves the hardkey behavior for one room by combining that room's available behaviors with the
 * selected behavior. A selection missing from the list falls back to the list's last entry.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.settingslib.model.HardkeyBehaviorType
import com.gardatix.phoenix.settingslib.source.HardkeyBehaviorSelector

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryCurrentHardkeyBehavior(private val queryAvailableHardkeyBehaviors: QueryAvailableHardkeyBehaviors, private val hardkeyBehaviorSelector: HardkeyBehaviorSelector) : QueryUseCaseWithParam<Int, HardkeyBehaviorType> {
    override fun invoke(architecturalRoomId :Int): Flowable<HardkeyBehaviorType> {
        // combineLatest emits only after both sources have emitted once. distinctUntilChanged then
        // drops repeats, such as a list update that resolves to the same behavior.
        return Flowable.combineLatest(queryAvailableHardkeyBehaviors.invoke(architecturalRoomId), hardkeyBehaviorSelector.currentHardkeyBehavior, BiFunction(this::getDefaultHardkeyBehavior)).distinctUntilChanged()
    }

    private fun getDefaultHardkeyBehavior(hardkeyBehaviorList: List<HardkeyBehaviorType>, currentHardkeyBehavior: HardkeyBehaviorType): HardkeyBehaviorType {
        if (!hardkeyBehaviorList.contains(currentHardkeyBehavior)) {
            // An empty list makes last() throw NoSuchElementException, which reaches subscribers
            // as an error.
            return hardkeyBehaviorList.last()
        }
        return currentHardkeyBehavior
    }
}
