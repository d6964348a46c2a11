package com.gardatix.phoenix.cloudrelaylib.model

/**
 * Scopes requested from the sign-in service for the cloud API.
 */
object B2CConfiguration {
    val scopes: List<String> = listOf("https://authtenant.onmicrosoft.example/api/user.access")
}
