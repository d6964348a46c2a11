/*
 * Callback fired when a panic button tile is held, passing its id and function type.
 */
package com.gardatix.phoenix.security.ui.panicactions

import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

interface OnPanicButtonClickListener {
    fun onPanicButtonLongTouchDown(panicActionId: Int, panicActionType: SecuritySystemKeypadFunctionType)
}
