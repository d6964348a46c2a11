/*
 * Emits true only when the parser provider's current version string is exactly "2.0". The version
 * is read when invoke is called, not later.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.customdeviceslib.parser.CustomDeviceParserProvider

import io.reactivex.Flowable

class QueryIsRadialGaugeColorSupported(
    private val parserProvider: CustomDeviceParserProvider
) : QueryUseCase<Boolean> {

    override operator fun invoke(): Flowable<Boolean> = (parserProvider.currentVersion() == "2.0").asFlowable()
}
