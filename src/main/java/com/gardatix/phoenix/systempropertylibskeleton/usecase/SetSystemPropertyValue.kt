/*
 * Turns a write of any given SystemProperty value into a deferred Completable command used by the
 * typed setter use cases.
 */
package com.gardatix.phoenix.systempropertylibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty
import com.gardatix.phoenix.systempropertylibskeleton.source.SystemPropertySource

import io.reactivex.Completable

class SetSystemPropertyValue(
        private val systemPropertySource: SystemPropertySource
) : CommandUseCaseWithParam<SystemProperty> {

    override operator fun invoke(param: SystemProperty) : Completable {
        // fromAction runs the source write only on subscription, once per subscriber, and delivers
        // any exception it throws to subscribers as an error.
        return Completable.fromAction {
            systemPropertySource.setSystemPropertyValue(param)
        }
    }
}
