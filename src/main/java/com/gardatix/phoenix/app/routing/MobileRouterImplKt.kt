/*
 * Holds private top-level package names and store market URIs. JvmName names their JVM class
 * MobileRouterImplKt, and private keeps them visible only inside this file.
 */
@file:JvmName("MobileRouterImplKt")

package com.gardatix.phoenix.app.routing

private const val SONOS_V2_PACKAGE_NAME = "com.sonos.acr2"

private const val SONOS_PACKAGE_NAME = "com.sonos.acr"

private const val SG_PACKAGE_NAME = "air.com.gardatix.seawolf"

private const val SONOS_MARKET_URI = "market://details?id=com.sonos.acr2"

private const val SG_MARKET_URI = "market://details?id=air.com.gardatix.seawolf"
