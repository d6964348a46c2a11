/*
 * Keeps the label-disabled flag in a BehaviorProcessor seeded with false, so each new subscriber
 * first receives the latest value, then later changes.
 */
package com.gardatix.phoenix.phoenixnavigation.connectivitylabel

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class ConnectivityLabelDisabledValidatorImpl : ConnectivityLabelDisabledValidator {

  private val connectivityLabelAvailabilityProcessor: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

  override fun connectivityLabelDisabled(): Flowable<Boolean> {
    // Repeated values are dropped: setting true twice in a row emits true once.
    return connectivityLabelAvailabilityProcessor.distinctUntilChanged()
  }

  override fun setConnectivityLabelDisabled(isDisabled: Boolean) {
    connectivityLabelAvailabilityProcessor.onNext(isDisabled)
  }

}
