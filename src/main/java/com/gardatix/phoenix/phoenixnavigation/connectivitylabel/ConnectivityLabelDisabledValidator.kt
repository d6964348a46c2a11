/*
 * Declares an observable flag for disabling the connectivity label; calling the setter with no
 * argument disables it.
 */
package com.gardatix.phoenix.phoenixnavigation.connectivitylabel

import io.reactivex.Flowable

interface ConnectivityLabelDisabledValidator {
  fun connectivityLabelDisabled(): Flowable<Boolean>
  fun setConnectivityLabelDisabled(isDisabled: Boolean = true)
}
