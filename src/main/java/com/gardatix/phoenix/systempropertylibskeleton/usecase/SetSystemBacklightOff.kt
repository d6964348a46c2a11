/*
 * Sets the backlight-off state by wrapping the given Boolean in a SystemBacklightOff property and
 * passing it to SetSystemPropertyValue, whose Completable defers the write until subscription.
 */
package com.gardatix.phoenix.systempropertylibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty

import io.reactivex.Completable

class SetSystemBacklightOff(
        private val setSystemPropertyValue: SetSystemPropertyValue) : CommandUseCaseWithParam<Boolean> {

    override operator fun invoke(param: Boolean) : Completable {
        return setSystemPropertyValue(SystemProperty.SystemBacklightOff(param))
    }
}
