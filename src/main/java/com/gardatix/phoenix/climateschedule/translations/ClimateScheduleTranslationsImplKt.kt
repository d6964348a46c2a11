/*
 * Declares a package-level constant holding a single space character.
 */
package com.gardatix.phoenix.climateschedule.translations

const val SPACE_DELIMITER = " "
