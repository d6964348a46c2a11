/*
 * Turns a pulse of any given SystemProperty into a deferred Completable command.
 */
package com.gardatix.phoenix.systempropertylibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty
import com.gardatix.phoenix.systempropertylibskeleton.source.SystemPropertySource

import io.reactivex.Completable

class PulseSystemProperty(
        private val systemPropertySource: SystemPropertySource
) : CommandUseCaseWithParam<SystemProperty> {

    override operator fun invoke(param: SystemProperty) : Completable {
        // fromAction runs the source call only on subscription, once per subscriber, and delivers
        // any exception it throws to subscribers as an error.
        return Completable.fromAction {
            systemPropertySource.pulseSystemProperty(param)
        }
    }
}
