/*
 * Detects the format version of a UI definition and picks the custom device parser for it.
 * getParserForUIDefinition feeds the string into the one shared pull parser under a lock, walks to
 * the version element, and normalizes its ver attribute with formatVersion. The result maps to a
 * parser, and well-formed but unknown versions fall back to version 1.
 */
package com.gardatix.phoenix.customdeviceslib.parser

import java.io.StringReader
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import timber.log.Timber

class CustomDeviceParserProvider(private val parser: XmlPullParser) {
    fun getParserForUIDefinition(uiDefinition: String): CustomDeviceParser? {
        // The lock keeps concurrent calls from resetting the shared parser's input mid-scan; ver
        // is read while the parser still sits where the scan stopped.
        val version = synchronized(parser) {
            StringReader(uiDefinition).use {
                parser.setInput(it)
                findVersionStartTag()
                return@synchronized getAttributesMap(parser)["ver"]?.let { unformattedVersion -> formatVersion(unformattedVersion) }
            }
        }

        if (version == null) {
            Timber.w("Custom device ui definition version is invalid")
            return null
        }

        // For example, "02" formats to "2.0" and gets the V2 parser, while "3.1" takes the else
        // branch.
        return when (version) {
            VERSION_1_0 -> CustomDeviceParserFactory.newInstance()
            VERSION_2_0 -> CustomDeviceParserFactory.newInstanceV2()
            else -> CustomDeviceParserFactory.newInstance()
        }
    }

    // Normalizes versions such as "2" or "02.0" to "2.0"; returns null for malformed ones.
    private fun formatVersion(unformattedVersion: String): String? {
        // For example, "1.05" splits into "1" and "05" and yields "1.5"; "0.9" gives null because
        // its major part trims to blank.
        val splitVersion = unformattedVersion.split(".")
        return if (
            splitVersion.size in 1..2 &&
            splitVersion.all { it.toIntOrNull() != null } &&
            splitVersion.first().trimLeadingZeroes().isNotBlank()
        ) {
            if (splitVersion.size == 1) {
                "${splitVersion.first().trimLeadingZeroes()}.0"
            } else {
                // For "2.0" the minor part "0" trims to empty and is written back as "0", giving
                // "2.0" again.
                "${splitVersion.first().trimLeadingZeroes()}.${splitVersion[1].trimLeadingZeroes().ifEmpty { "0" }}"
            }
        } else {
            null
        }
    }

    private fun findVersionStartTag() {
        // On a parse error the exception is only logged, and the caller reads attributes from
        // whatever event the parser last reached.
        try {
            while (isNotStartOfUiDefinition() && parser.eventType != XmlPullParser.END_DOCUMENT) {
                parser.next()
            }
            // This is the depth of the uidefinition tag. The loop below stops at its first child
            // start tag, whether or not that tag is version, or at the closing tag or document
            // end.
            val depth = parser.depth
            while (isNotStartOfVersion() && parser.depth != depth + 1 && isNotEndOfUiDefinition() && parser.eventType != XmlPullParser.END_DOCUMENT) {
                parser.next()
            }
        } catch (e: XmlPullParserException)  {
            Timber.w(e, e.message)
        }
    }

    /**
     * Reads and formats ver from wherever the parser currently sits, without moving it or taking
     * the lock.
     */
    fun currentVersion(): String? {
        val unformattedVersion =  getAttributesMap(parser)["ver"] ?: return null
        return formatVersion(unformattedVersion)
    }

    private fun isNotStartOfUiDefinition(): Boolean {
        return if (parser.eventType == XmlPullParser.START_TAG) {
            parser.name.toLowerCase(Locale.US) != "uidefinition"
        } else true
    }

    private fun isNotEndOfUiDefinition(): Boolean {
        return if (parser.eventType == XmlPullParser.END_TAG) {
            parser.name.toLowerCase(Locale.US) != "uidefinition"
        } else true
    }

    private fun isNotStartOfVersion(): Boolean {
        return if (parser.eventType == XmlPullParser.START_TAG) {
            parser.name.toLowerCase(Locale.US) != "version"
        } else true
    }

    /**
     * Drops only leading '0' characters, so "007" becomes "7" and "000" becomes empty.
     */
    private fun String.trimLeadingZeroes(): String {
        var firstDigitIndex = 0
        while (firstDigitIndex < length && this[firstDigitIndex] == '0') {
            firstDigitIndex++
        }
        return substring(firstDigitIndex)
    }
}
