/*
 * Callback contract: onSuccess receives a result string, onFailure an MSALErrorCode.
 */
package com.gardatix.crestronremoteframework.authenticationmanager

interface IDPResult {
    fun onSuccess(
        result: String
    )
    fun onFailure(
        message: MSALErrorCode
    )


}
