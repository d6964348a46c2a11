package com.gardatix.phoenix.navigation.routing

/**
 * Passes routing actions to the active consumer (the activity or container fragment that is
 * resumed). While none is active, actions wait and run in order once one is set; a distinct
 * action replaces a waiting action with the same id.
 */
class RoutingMediatorImpl<T : Router> : RoutingMediator<T> {

    private val lock = Any()
    private var activeConsumer: RoutingActionConsumer<T>? = null
    private val pendingActions = mutableListOf<Pair<String?, T.() -> Unit>>()

    override fun dispatch(routingAction: T.() -> Unit) {
        deliverOrKeep(null, routingAction)
    }

    override fun dispatchDistinct(actionId: String, routingAction: T.() -> Unit) {
        deliverOrKeep(actionId, routingAction)
    }

    override fun setActiveRoutingActionConsumer(routingActionConsumer: RoutingActionConsumer<T>) {
        synchronized(lock) {
            activeConsumer = routingActionConsumer
            val actions = pendingActions.map { it.second }.also { pendingActions.clear() }
            actions.forEach { routingActionConsumer.onRoutingAction(it) }
        }
    }

    override fun unsetRoutingActionConsumer(routingActionConsumer: RoutingActionConsumer<T>) {
        synchronized(lock) {
            if (activeConsumer === routingActionConsumer) activeConsumer = null
        }
    }

    private fun deliverOrKeep(actionId: String?, routingAction: T.() -> Unit) {
        val consumer = synchronized(lock) {
            activeConsumer ?: run {
                if (actionId != null) pendingActions.removeAll { it.first == actionId }
                pendingActions.add(actionId to routingAction)
                null
            }
        }
        consumer?.onRoutingAction(routingAction)
    }
}
