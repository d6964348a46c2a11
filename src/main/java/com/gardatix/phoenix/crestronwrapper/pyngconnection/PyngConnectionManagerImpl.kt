/*
 * Wraps a ConnectionManagerAdapter in Completables and keeps the last connect request, so that
 * repeating an equal request does nothing. Connect first disconnects, ignoring failures, then
 * hands off the new request and waits until the ready publisher reports not ready. Connect,
 * safeDisconnect and disconnectCloudRelay do their work on the serial scheduler and deliver
 * results on the background one; the other calls run on whichever thread subscribes.
 */
package com.gardatix.phoenix.crestronwrapper.pyngconnection

import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.gardatix.facade_common.UIFacadeFromUIInterface
import io.reactivex.Completable
import io.reactivex.Scheduler
import timber.log.Timber

class PyngConnectionManagerImpl(
    private val connectionManagerAdapter: ConnectionManagerAdapter,
    private val serialBackgroundScheduler: Scheduler,
    private val backgroundScheduler: Scheduler,
    private val pyngReadyPublisher: PyngReadyPublisher
        ) : PyngConnectionManager {

    /**
     * Set before a connect is handed off and cleared when that connect fails or after
     * safeDisconnect, so the same request can be sent again.
     */
    private var lastRequest: PyngConnectionRequest? = null

    override fun connect(request: PyngConnectionRequest): Completable = Completable
            .defer {
                // Because of defer, this is checked at subscription rather than when connect is
                // called; an equal request completes at once without touching the connection.
                if (lastRequest == request) {
                    Completable.complete()
                } else {
                    lastRequest = request

                    // Completes only once both the hand-off and the not-ready signal complete. The
                    // disconnect step swallows its errors, so a failure here comes from the
                    // adapter's connect or from the ready stream.
                    safeDisconnectInternal()
                            .andThen(Completable.mergeArray(previousConnectionGone(), connectInternal(request)))
                            .doOnError { lastRequest = null }
                }
            }
            .subscribeOn(serialBackgroundScheduler)
            .observeOn(backgroundScheduler)

    override fun disconnectCloudRelay(): Completable {
        return disconnectCloudRelayInternal()
                .subscribeOn(serialBackgroundScheduler)
                .observeOn(backgroundScheduler)
    }

    override fun safeDisconnect(): Completable {
        return safeDisconnectInternal()
            .doOnComplete{ lastRequest = null }
            .subscribeOn(serialBackgroundScheduler)
            .observeOn(backgroundScheduler)
    }

    override fun appWillEnterBackground(): Completable {
        return Completable.fromCallable {
            connectionManagerAdapter.appWillEnterBackground()
        }
    }

    override fun appDidEnterForeground(): Completable {
        return Completable.fromCallable {
            connectionManagerAdapter.appDidEnterForeground()
        }
    }

    override fun reconnect(delay: Double): Completable {
        return Completable.fromAction{
            connectionManagerAdapter.reconnect(delay)
        }
    }

    private fun disconnectCloudRelayInternal(): Completable {
        return Completable.fromAction {
            connectionManagerAdapter.disconnectCloudRelay()
        }
    }


    private fun connectInternal(request: PyngConnectionRequest): Completable = Completable
        .fromAction {
            connectionManagerAdapter.connect(request)
        }

    /**
     * The controller disconnects and connects on a thread of its own: the hand-off is done once the
     * previous connection is no longer ready, so what is read next comes from the requested one.
     * Subscribed before the connect is handed off, so the requested connection's ready state
     * always comes after the not-ready state this waits for.
     */
    private fun previousConnectionGone(): Completable =
        pyngReadyPublisher.isPyngReady().filter { !it }.firstOrError().ignoreElement()

    private fun safeDisconnectInternal(): Completable = Completable
        .fromAction {
            connectionManagerAdapter.disconnect()
        }
        .doOnError {
            // Not being connected is an expected case and is logged at info; anything else is
            // logged as a warning, and both are then swallowed.
            when (it) {
                is UIFacadeFromUIInterface.PyngNotConnectedException -> Timber.i("Couldn't disconnect because Pyng is not connected.")
                else -> Timber.w(it,"Disconnect from Pyng failed")
            }
        }
        .onErrorComplete()
}
