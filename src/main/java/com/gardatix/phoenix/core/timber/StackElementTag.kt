package com.gardatix.phoenix.core.timber

/**
 * The tag Timber's debug tree would give: the simple class name of the calling frame, with the
 * "$1"-style suffixes of anonymous classes removed, e.g. "com.x.Foo$bar$1" gives "Foo$bar".
 */
fun createUnobfuscatedStackElementTag(element: StackTraceElement): String =
    element.className.substringAfterLast('.').replace(ANONYMOUS_CLASS_SUFFIX, "")

private val ANONYMOUS_CLASS_SUFFIX = Regex("(\\$\\d+)+$")
