/*
 * Pairs an image key with a required integer house key.
 */
package com.gardatix.phoenix.imagestorelib.model

data class HomeImageParam(
    val imageKey: String,
    val houseKey: Int
)
