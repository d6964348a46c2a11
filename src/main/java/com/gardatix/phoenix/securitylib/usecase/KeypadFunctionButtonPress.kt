/*
 * Forwards a press of a keypad function button on one security system to the security source.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securitylib.source.SecuritySource

class KeypadFunctionButtonPress(private val securitySource: SecuritySource): CommandUseCaseWithParam<KeypadFunctionButtonPress.Request>{

    data class Request(
        val securitySystemId: Int,
        val functionType: SecuritySystemKeypadFunctionType,
        val functionButtonId: Int
    )

    /**
     * The source takes the button id before the function type, the reverse of the Request field
     * order, so keep that order when editing this call.
     */
    override fun invoke(param: Request) =
        securitySource.keypadFunctionButtonPress(param.securitySystemId, param.functionButtonId, param.functionType)
}
