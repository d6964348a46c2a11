/*
 * Looks up one area of the currently selected security system by its id, and gives
 * SecuritySystemArea.EMPTY when no area has that id.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.securitylib.model.SecuritySystemArea
import io.reactivex.Flowable

class QuerySecuritySystemAreaFromSelectedSystem(querySelectedSecuritySystem: QuerySelectedSecuritySystem) :
        QueryUseCaseWithParam<Int, SecuritySystemArea> {

    /**
     * This is built once per instance, so every invoke call maps the same upstream and reacts only
     * to changes in the area list.
     */
    private val selectedSecuritySystemAreas: Flowable<List<SecuritySystemArea>> =
            querySelectedSecuritySystem().map { it.securitySystem.areas }.distinctUntilChanged()

    override fun invoke(param: Int): Flowable<SecuritySystemArea> =
            selectedSecuritySystemAreas.map { it.firstOrNull { it.id == param } ?: SecuritySystemArea.EMPTY }.distinctUntilChanged()
}
