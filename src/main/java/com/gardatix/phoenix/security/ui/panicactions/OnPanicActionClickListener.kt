/*
 * Callback fired when a panic action tile is held, passing its id and function type.
 */
package com.gardatix.phoenix.security.ui.panicactions

import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

interface OnPanicActionClickListener {
    fun onPanicActionLongTouchDown(panicActionId: Int, panicActionType: SecuritySystemKeypadFunctionType)
}
