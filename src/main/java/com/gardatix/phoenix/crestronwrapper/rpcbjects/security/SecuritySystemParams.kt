/*
 * Carries the arguments of the security-system RPC calls as one Gson-annotated object. Every field
 * is nullable and defaults to null, so a caller sets only the fields its method takes.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcKeypadNumericButton
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadFunctionType
import com.google.gson.annotations.SerializedName

/**
 * The Kotlin name rpcKeypadNumericButton maps to the JSON key numericButton. Gson also reads the
 * private functionButtonId, because it accesses fields by reflection whatever their visibility.
 */
internal class SecuritySystemParams(
    @SerializedName("securitySystemListRevstamp")
    val securitySystemListRevstamp: Long? = null,

    @SerializedName("securitySystemStateRevstamp")
    val securitySystemStateRevstamp: Long? = null,

    @SerializedName("securitySystemId")
    val securitySystemId: Int? = null,

    @SerializedName("numericButton")
    val rpcKeypadNumericButton: RpcKeypadNumericButton? = null,

    @SerializedName("functionType")
    val functionType: RpcSecuritySystemKeypadFunctionType? = null,

    @SerializedName("functionButtonId")
    private val functionButtonId: Int? = null,

    @SerializedName("minimumTime")
    val minimumTime: Int? = null,

    @SerializedName("securitySystemIdList")
    val securitySystemIdList: IntArray? = null
) : Params
