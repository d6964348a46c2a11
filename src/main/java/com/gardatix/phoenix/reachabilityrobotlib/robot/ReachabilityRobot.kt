/*
 * Keeps a ReachabilitySource updated with the active network's info and with whether the house
 * hostname resolved to an address. onBootUp pushes the current network info and registers a
 * connectivity broadcast receiver that repeats that push on each change. It also subscribes to
 * house information and asks the name resolver to resolve each hostname. Every update to the
 * source runs on the background scheduler.
 */
package com.gardatix.phoenix.reachabilityrobotlib.robot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.gardatix.net.GardatixNameResolver
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import com.gardatix.phoenix.networklibskeleton.source.ReachabilitySource
import io.reactivex.Scheduler
import timber.log.Timber

class ReachabilityRobot(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
    private val reachabilitySource: ReachabilitySource,
    private val queryHouseInformation: QueryHouseInformation,
    private val gardatixNameResolver: GardatixNameResolver,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {

    private val intentFilter = IntentFilter()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateSourceWithNetworkInfo()
        }

    }
    private val nameResolvedObserver = object : GardatixNameResolver.NameResolvedObserver {
        override fun resolvedName(hostname: String, ipAddress: String) {
            // Any non-blank address counts as resolved, so an empty or whitespace-only result
            // reports the hostname as unresolved.
            backgroundScheduler.scheduleDirect {
                Timber.v("Gardatix hostname '$hostname' resolved in observer to:  $ipAddress")
                reachabilitySource.onResolvedPyngHostname(ipAddress.isBlank().not())
            }
        }
    }

    init {
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Starts the source at "not resolved", so it reads false until the first resolver callback
        // arrives.
        reachabilitySource.onResolvedPyngHostname(false)
    }

    override fun onBootUp() {
        Timber.i("##reach: onBootUp")

        updateSourceWithNetworkInfo()
        context.registerReceiver(receiver, intentFilter)

        compositeDisposable.add(
            queryHouseInformation()
                .doOnNext {
                    gardatixNameResolver.resolveName(
                        it.hostName,
                        nameResolvedObserver,
                        false
                    )
                }
                .subscribeOn(backgroundScheduler)
                .subscribe()
        )
    }

    private fun updateSourceWithNetworkInfo() {
        backgroundScheduler.scheduleDirect {
            Timber.v("New activeNetworkInfo: " + connectivityManager.activeNetworkInfo)
            // activeNetworkInfo is null when no network is active, and then the source keeps its
            // previous network info.
            connectivityManager.activeNetworkInfo?.let {
                reachabilitySource.onNetworkInfoChange(it)
            }
        }
    }

    override fun onDestroy() {
        // onBootUp must have run first, since unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        context.unregisterReceiver(receiver)
    }
}
