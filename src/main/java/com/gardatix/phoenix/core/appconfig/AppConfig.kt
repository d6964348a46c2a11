/*
 * Defines a contract with one configure method that takes and returns nothing.
 */
package com.gardatix.phoenix.core.appconfig

interface AppConfig {
    fun configure()
}
