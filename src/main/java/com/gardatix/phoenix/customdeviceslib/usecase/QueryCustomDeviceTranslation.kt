/*
 * Looks up a translated string by key in a device's definition and re-emits it as the definition
 * changes. A missing key logs a warning and yields an empty string, and equal consecutive strings
 * are suppressed.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

import timber.log.Timber

private const val EMPTY = ""

@Mockable
class QueryCustomDeviceTranslation(
    private val queryCustomDeviceDefinitionByDeviceId: QueryCustomDeviceDefinitionByDeviceId
) : QueryUseCaseWithParam<QueryCustomDeviceTranslation.Param, String> {

    override fun invoke(param: Param): Flowable<String> {
        return queryCustomDeviceDefinitionByDeviceId(param.deviceId)
            .map { deviceDefinition ->
                deviceDefinition.translatedStrings[param.key]
                    ?: run {
                        // A missing key does not end the stream, so a later definition that adds
                        // the key will emit the real text.
                        Timber.w("Unable to find translation for device ${param.deviceId} with key ${param.key}")
                        EMPTY
                    }
            }
            .distinctUntilChanged()
    }

    data class Param(
        val deviceId: Int,
        val key: String
    )

}
