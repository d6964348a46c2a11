package com.gardatix.phoenix.customdeviceslib.usecase

private const val MAX_DEPTH = 10
private const val FALSE = "false"
private const val TRUE = "true"
private const val LOCAL_VARIABLE_PREFIX = "$"
private const val PROPERTY_PREFIX = "{"
private const val PROPERTY_SUFFIX = "}"
/**
 * Matches a whole placeholder such as "{name}"; only word characters may sit between the braces,
 * so "{}" doesn't match.
 */
private val PROPERTY_REGEX = """\{[\w]+\}""".toRegex()
private const val LITERAL_PREFIX = "#"
private const val TRANSLATION_PREFIX = "^"
private const val TRANSLATION_PARAMETER_DELIMITER = "|"
private const val STRING_ARGUMENT_SIGN = "%s"
private const val EMPTY_SCOPE_ID = 0
private const val MIN_NUMBER_OF_FORMAT_ARGUMENTS = 2
private const val EMPTY = ""
