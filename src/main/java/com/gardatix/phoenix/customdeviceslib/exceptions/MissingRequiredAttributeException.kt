/*
 * Unchecked error raised when a required attribute is absent.
 */
package com.gardatix.phoenix.customdeviceslib.exceptions

class MissingRequiredAttributeException(message: String) : RuntimeException(message)
