/*
 * Collects the current tag's attributes into a map keyed by lowercased name and rejects
 * duplicates. The same result is also offered as a plain function.
 */
package com.gardatix.phoenix.customdeviceslib.parser

import com.gardatix.phoenix.customdeviceslib.exceptions.InvalidXmlException
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

fun XmlPullParser.getAttributesMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    for (i in 0 until attributeCount) {
        val key = getAttributeName(i).toLowerCase(Locale.US)
        val value = getAttributeValue(i)
        // Keys are lowercased with Locale.US first, so "Label" and "label" on one tag clash and
        // throw InvalidXmlException.
        if (map.put(key, value) != null) {
            throw InvalidXmlException("Duplicate attributes on " + name)
        }
    }
    return map
}

/**
 * Call form of [XmlPullParser.getAttributesMap], as the version-1 parser reads the attributes.
 */
@JvmName("getAttributesMapOf")
fun getAttributesMap(parser: XmlPullParser): Map<String, String> = parser.getAttributesMap()
