/*
 * Declares integer constants for the fully opened and closed states.
 */
package com.gardatix.phoenix.shadeslib.constants

const val FULLY_OPENED: Int = 0xFFFF
const val CLOSED: Int = 0x0000
