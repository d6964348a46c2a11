/*
 * Exposes CloudErrorsForUserAction's stream of CloudCodesForUserAction values unchanged, as a
 * parameterless query use case. Consumers outside the source layer can then observe user-action
 * result codes without holding the source itself.
 */
package com.gardatix.phoenix.cloudrelaylib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.source.CloudErrorsForUserAction
import com.gardatix.phoenix.core.usecase.QueryUseCase

import io.reactivex.Flowable

class QueryCloudErrorForUserAction(
    private val cloudErrorForUserAction: CloudErrorsForUserAction
) : QueryUseCase<CloudCodesForUserAction> {

    override fun invoke(): Flowable<CloudCodesForUserAction> =
        cloudErrorForUserAction.getCloudError()
}
