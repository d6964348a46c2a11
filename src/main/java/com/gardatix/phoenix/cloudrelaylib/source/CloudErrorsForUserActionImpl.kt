/*
 * Holds the latest cloud result code for user actions in a BehaviorProcessor. Each new subscriber
 * first receives the current code and then every later code published through
 * onCloudErrorForUserAction.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

import timber.log.Timber

class CloudErrorsForUserActionImpl : CloudErrorsForUserAction {

    /**
     * Starts at REQUEST_SUCCESSFUL, so subscribers get a value even before any error is reported.
     */
    private val errorCodePublisher: BehaviorProcessor<CloudCodesForUserAction> =
        BehaviorProcessor.createDefault(CloudCodesForUserAction.REQUEST_SUCCESSFUL)

    override fun getCloudError(): Flowable<CloudCodesForUserAction> {

        return errorCodePublisher

    }

    override fun onCloudErrorForUserAction(cloudCodesForUserAction: CloudCodesForUserAction) {
        Timber.i("onCloudErrorForUserAction %s", cloudCodesForUserAction)
        errorCodePublisher.onNext(cloudCodesForUserAction)

    }


}
