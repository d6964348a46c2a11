/*
 * Emits whether the requested subsystem type appears unhidden in the available subsystems list,
 * and checks again each time the active home emits.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome

import io.reactivex.Flowable

/**
 * This UseCase returns whether a given Subsystem is available and should be shown in the UI
 */
class QueryIsSubsystemAvailableAndVisible(
    private val queryActiveHome: QueryActiveHome,
    private val queryAvailableSubsystems: QueryAvailableSubsystems
) : QueryUseCaseWithParam<QueryIsSubsystemAvailableAndVisible.Request, Boolean> {
    override operator fun invoke(param: Request): Flowable<Boolean> {
        // switchMap drops the previous home's subsystem stream; the home value itself is never
        // used.
        return queryActiveHome()
            .switchMap { _ ->
                queryAvailableSubsystems().map {
                    // If the type is absent, or all of its entries are hidden, this yields null,
                    // so the result is false.
                    val subsystem = it.firstOrNull { it.subsystemType == param.subsystemType && !it.isHidden }
                    subsystem != null && !subsystem.isHidden
                }
            }
    }

    data class Request(val subsystemType: SubsystemType)
}
