/*
 * Open base exception for Pyng connection errors that takes its message as a string.
 */
package com.gardatix.phoenix.gardatix.facade_common

open class PyngConnectionException(s: String) : Exception(s)
