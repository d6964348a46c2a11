/*
 * Runtime error that carries a technical message plus separate error text a user can read.
 */
package com.gardatix.phoenix.customdeviceslib.exceptions

class CustomDeviceOperationException(
    override val message: kotlin.String,
    val userReadableError: String
) :
    RuntimeException()
