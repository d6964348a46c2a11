/*
 * Declares the quick-action RPC calls: a list query returned as a Single and an execute command
 * returned as a Completable, plus the instance, event and command name strings that address them.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions

import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model.RpcQuickActionList

import io.reactivex.Completable
import io.reactivex.Single

interface IRpcQuickActions {
    /**
     * The revstamp defaults to 0. The implementation sends it unchanged as the request's
     * quickActionListRevstamp field.
     */
    fun getAllQuickActions(quickActionsListRevstamp: Long = 0): Single<RpcQuickActionList>
    fun executeQuickAction(quickActionId: Int): Completable

    companion object {
        const val INSTANCE_NAME = "IRpcQuickActions"
        const val EVENT = "$INSTANCE_NAME.Event"
        const val EVENT_QUICK_ACTION_LIST_CHANGED = "QuickActionListChangedEvent"
        const val EVENT_QUICK_ACTION_ERROR = "QuickActionErrorEvent"
        const val COMMAND_GET_ALL_QUICK_ACTIONS = "GetAllQuickActions"
        const val COMMAND_EXECUTE_QUICK_ACTION = "ExecuteQuickAction"
    }
}
