/*
 * Unchecked error raised for XML input that is not accepted.
 */
package com.gardatix.phoenix.customdeviceslib.exceptions

class InvalidXmlException(message: String) : RuntimeException(message)
