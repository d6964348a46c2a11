/*
 * Image key with optional house key, unlike HomeImageParam's required one.
 */
package com.gardatix.phoenix.imagestorelib.model

data class PyngImageParam(
    val imageKey: String,
    val houseKey: Int? = null
)
