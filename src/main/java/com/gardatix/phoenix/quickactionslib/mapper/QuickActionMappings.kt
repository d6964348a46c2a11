/*
 * Converts quick actions received over RPC into the library model, copying id, name, roomId and
 * room visibility field by field and translating the icon enum case by case.
 */
package com.gardatix.phoenix.quickactionslib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model.RpcQuickAction
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model.RpcQuickActionIcon
import com.gardatix.phoenix.quickactionslib.model.QuickAction
import com.gardatix.phoenix.quickactionslib.model.QuickActionIcon

internal fun toQuickActions(rpcQuickActions: List<RpcQuickAction>): List<QuickAction> =
    rpcQuickActions.map { toQuickAction(it) }

internal fun toQuickAction(rpcQuickAction: RpcQuickAction) =
    QuickAction(
        id = rpcQuickAction.id,
        name = rpcQuickAction.name,
        icon = toRpcQuickActionIcon(rpcQuickAction.icon),
        roomId = rpcQuickAction.roomId,
        visibleInRooms = rpcQuickAction.visibleInRooms ?: listOf()
    )

internal fun toRpcQuickActionIcon(rpcQuickActionIcon: RpcQuickActionIcon) =
    when (rpcQuickActionIcon) {
        // UNINITIALIZED has no same-named counterpart, so it falls back to DEFAULT.
        RpcQuickActionIcon.UNINITIALIZED -> QuickActionIcon.DEFAULT
        RpcQuickActionIcon.BLANK -> QuickActionIcon.BLANK
        RpcQuickActionIcon.LIGHTNING_BOLT -> QuickActionIcon.LIGHTNING_BOLT
    }
