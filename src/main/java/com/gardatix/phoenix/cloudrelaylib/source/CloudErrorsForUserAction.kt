/*
 * Defines a stream of cloud result codes for user actions and the call that publishes a new code.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction

import io.reactivex.Flowable

interface CloudErrorsForUserAction {
    fun getCloudError() :  Flowable<CloudCodesForUserAction>
    fun onCloudErrorForUserAction(cloudCodesForUserAction: CloudCodesForUserAction)
}
