/*
 * A keypad indicator with an integer id, a label and a color held as an Int.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemKeypadIndicator(
    val id: Int,
    val label: String,
    val color: Int
)
