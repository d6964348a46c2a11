/*
 * Wraps a one-argument function and forwards every invocation to it by delegation.
 */
package com.gardatix.phoenix.climate.ui

internal class BindWithUiInvoker(function: Function1<Any?, Unit>) : Function1<Any?, Unit> by function
