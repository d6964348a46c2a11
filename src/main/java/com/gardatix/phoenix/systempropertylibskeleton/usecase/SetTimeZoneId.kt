/*
 * Sets the time zone by wrapping the given Int in a TimeZoneId property and passing it to
 * SetSystemPropertyValue, which defers the write until subscription.
 */
package com.gardatix.phoenix.systempropertylibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty

import io.reactivex.Completable

class SetTimeZoneId(
        private val setSystemPropertyValue: SetSystemPropertyValue) : CommandUseCaseWithParam<Int> {

    override operator fun invoke(param: Int) : Completable {
        return setSystemPropertyValue(SystemProperty.TimeZoneId(param))
    }
}
