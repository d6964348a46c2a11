/*
 * Emits a Unit signal whenever the active home switches to a different id, and ignores further
 * updates to the same home.
 */
package com.gardatix.phoenix.mobilehomelib.usecase

import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged

class QueryActiveHomeChangedImpl(queryActiveHome: QueryActiveHome) : QueryActiveHomeChanged {

    /**
     * share() lets every caller reuse one upstream subscription while any subscriber remains.
     */
    private val activeHomeChanged = queryActiveHome()
        .distinctUntilChanged(Home::id)
        .map { }
        .share()

    override operator fun invoke() = activeHomeChanged

}
