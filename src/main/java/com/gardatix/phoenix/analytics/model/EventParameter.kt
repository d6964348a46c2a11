/*
 * Pairs one EventParameterName key with a value of any non-null type.
 */
package com.gardatix.phoenix.analytics.model

data class EventParameter(val key: EventParameterName, val value: Any)
