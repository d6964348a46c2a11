/*
 * Pairs one service-provider account with its current state in a single immutable value.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

data class MediaServiceProviderAccountWithState(val mediaServiceProviderAccount: MediaServiceProviderAccount, val mediaServiceProviderAccountState: MediaServiceProviderAccountState)
