/*
 * Sets the system language by wrapping the given string in a SystemLanguage property and handing
 * it to SetSystemPropertyValue, which defers the write until subscription.
 */
package com.gardatix.phoenix.systempropertylibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty

import io.reactivex.Completable

class SetLanguage(
        private val setSystemPropertyValue: SetSystemPropertyValue) : CommandUseCaseWithParam<String> {

    override operator fun invoke(param: String) : Completable {
        return setSystemPropertyValue(SystemProperty.SystemLanguage(param))
    }
}
