/*
 * Declares the security data source as RxJava types: system lists and their states arrive as
 * Flowable streams, while keypad presses and area commands are Completable operations that signal
 * only completion or error.
 */
package com.gardatix.phoenix.securitylib.source

import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType
import com.gardatix.phoenix.securitylib.model.SecuritySystemList
import com.gardatix.phoenix.securitylib.model.SecuritySystemStateList
import io.reactivex.Completable
import io.reactivex.Flowable

interface SecuritySource {
    fun securitySystems(): Flowable<SecuritySystemList>

    fun securitySystemsStates(): Flowable<SecuritySystemStateList>

    fun keypadNumericButtonPress(securitySystemId: Int, numericButtonType: SecuritySystemKeypadNumericButtonType): Completable

    fun keypadFunctionButtonPress(securitySystemId: Int, functionButtonId: Int, functionType: SecuritySystemKeypadFunctionType): Completable

    /**
     * Sends the passcode as a plain String together with the system, area and command ids, and
     * returns no result value.
     */
    fun executeSecuritySystemCommand(securitySystemId: Int, areaId: Int, commandId: Int, passcode: String): Completable
}
