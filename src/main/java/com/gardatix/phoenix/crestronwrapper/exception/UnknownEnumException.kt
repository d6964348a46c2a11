/*
 * Unchecked exception reporting an unknown enum, with the given class name appended.
 */
package com.gardatix.phoenix.crestronwrapper.exception

class UnknownEnumException(className: String) : RuntimeException("Unknown enum in $className")
