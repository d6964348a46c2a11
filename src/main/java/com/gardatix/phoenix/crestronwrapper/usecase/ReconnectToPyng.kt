/*
 * Reconnects through the connection manager. fromAction delays the call until subscription, runs
 * it again for each subscriber, and turns a thrown exception into an error.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager

import io.reactivex.Completable

class ReconnectToPyng(private val pyngConnectionManager: PyngConnectionManager) : CommandUseCase {

  override operator fun invoke(): Completable =
          Completable.fromAction {
              pyngConnectionManager.reconnect(1.0)
          }
}
