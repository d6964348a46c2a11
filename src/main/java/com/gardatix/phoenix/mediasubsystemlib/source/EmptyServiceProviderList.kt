/*
 * Stateless RxJava Function that ignores its Unit input and always returns an empty service
 * provider list.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProvider
import io.reactivex.functions.Function

internal object EmptyServiceProviderList : Function<Unit, List<MediaServiceProvider>> {
    override fun apply(t: Unit): List<MediaServiceProvider> {
        return emptyList()
    }
}
