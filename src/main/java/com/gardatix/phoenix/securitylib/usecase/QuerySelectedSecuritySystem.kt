/*
 * Decides which system with state counts as selected by combining the joined system list with the
 * stored selected id, recomputing whenever either emits. The stream is built once per instance and
 * returned by every invoke.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.repo.SelectedSecurityRepository
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import timber.log.Timber

class QuerySelectedSecuritySystem(
    selectedSecurityRepository: SelectedSecurityRepository,
    querySecuritySystemsWithStates: QuerySecuritySystemsWithStates
) : QueryUseCase<SecuritySystemWithState> {

    private val selectedSecuritySystem = Flowable.combineLatest(
        querySecuritySystemsWithStates(),
        selectedSecurityRepository.selectedSecuritySystemId(),
        BiFunction(::toSecuritySystemWithState))
        .distinctUntilChanged()
        .shareReplayLatest()

    private fun toSecuritySystemWithState(
        securitySystemsWithStates: List<SecuritySystemWithState>,
        selectedSecurityId: Int
    ): SecuritySystemWithState {
        // An id of -1 takes the first entry, and an id with no match also falls back to the first
        // entry; an empty list gives EMPTY in both cases. Example: ids [4, 7] with selected id 9
        // give system 4.
        val selectedSecuritySystem = if (selectedSecurityId == -1 && securitySystemsWithStates.isNotEmpty()) {
            securitySystemsWithStates.first()
        } else {
            securitySystemsWithStates.firstOrNull { it.securitySystem.id == selectedSecurityId }
                ?: securitySystemsWithStates.firstOrNull()
                ?: SecuritySystemWithState.EMPTY
        }
        Timber.d("QuerySelectedSecuritySystem: $selectedSecuritySystem")
        return selectedSecuritySystem
    }

    override operator fun invoke(): Flowable<SecuritySystemWithState> = selectedSecuritySystem
}
