/*
 * Forwards a press of a numeric keypad button on one security system to the security source.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType
import com.gardatix.phoenix.securitylib.source.SecuritySource

class KeypadNumericButtonPress(private val securitySource: SecuritySource): CommandUseCaseWithParam<KeypadNumericButtonPress.Request>{

    data class Request(
        val securitySystemId: Int,
        val securitySystemKeypadNumericButtonType: SecuritySystemKeypadNumericButtonType
    )

    /**
     * Returns whatever the source returns, unchanged; no validation of the system id happens here.
     */
    override fun invoke(param: Request) =
        securitySource.keypadNumericButtonPress(param.securitySystemId, param.securitySystemKeypadNumericButtonType)
}
