/*
 * Inflates the given layout and, while resumed, registers itself with the routing actions source
 * as the active consumer, so each routing action it receives is run against its router; it
 * unregisters when its state is saved, and on pause unless the activity is in multi-window mode.
 */
package com.gardatix.phoenix.coreui.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.navigation.routing.Router
import com.gardatix.phoenix.navigation.routing.RoutingActionConsumer
import com.gardatix.phoenix.navigation.routing.RoutingActionsSource

/**
 * UI fragment which has child fragments and uses [Router] to change it.
 */
abstract class BaseContainerFragment<T : Router> : Fragment(), RoutingActionConsumer<T> {

    protected abstract val routingActionsSource: RoutingActionsSource<T>

    protected abstract val router: T

    @get:LayoutRes
    protected abstract val layoutResource: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(layoutResource, container, false)

    override fun onResume() {
        super.onResume()
        // Registration happens on every resume because onPause may have unset it.
        routingActionsSource.setActiveRoutingActionConsumer(this)
    }

    override fun onRoutingAction(routingAction: (T) -> Unit) = routingAction.invoke(router)

    override fun onPause() {
        if (shouldUnsetRoutingActionConsumer()) {
            routingActionsSource.unsetRoutingActionConsumer(this)
        }
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This unsets regardless of multi-window mode, unlike onPause.
        routingActionsSource.unsetRoutingActionConsumer(this)
        super.onSaveInstanceState(outState)
    }

    private fun shouldUnsetRoutingActionConsumer(): Boolean {
        var unset = true
        // Below API N, or when there is no activity, unset stays true and onPause always
        // unregisters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // When activity is running in Multi-Window mode, only unsubscribe from the receiver if the activity is
            // NOT in this mode.
            activity?.let {
                unset = !it.isInMultiWindowMode
            }
        }

        return unset
    }
}
