package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

class QuerySecurityStatusSpinnerForSystem(
    private val querySecurityStatusSpinnerStates: QuerySecurityStatusSpinnerStates
) : QueryUseCaseWithParam<Int, List<QuerySecurityStatusSpinnerStates.Result>> {
    /**
     * Each call builds a new stream; a system id with no states yields an empty list.
     */
    override fun invoke(param: Int) = querySecurityStatusSpinnerStates()
        .map { spinnerStates -> spinnerStates.filter { it.systemId == param } }
}
