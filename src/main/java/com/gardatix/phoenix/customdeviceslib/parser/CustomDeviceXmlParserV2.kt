/*
 * Builds a radial gauge control from the attributes of the current version-2 XML start tag, then
 * moves the parser past that tag's end. Attribute names reach this code lowercased through
 * getAttributesMap.
 */
package com.gardatix.phoenix.customdeviceslib.parser

import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CustomDeviceXmlParserV2(
    private val parser: XmlPullParser
) : CustomDeviceXmlParser(parser) {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseRadialGauge(): RawCustomDeviceControl.RadialGauge? {
        return parser.getAttributesMap().guardedLet {
            RawCustomDeviceControl.RadialGauge(
                id = it.id(),
                label = it.require("label"),
                radialValue = it.require("radialvalue"),
                firstLineLabel = it.require("line1label"),
                secondLineLabel = it["line2label"],
                thirdLineLabel = it["line3label"],
                visible = it["visible"],
                enabled = it["enabled"],
                gaugeFillColor = it["gaugefillcolor"]?.removePrefix("#")
            )
        }.also {
            // This runs on whatever guardedLet returns, null included, so the parser leaves the
            // tag even when no gauge is built.
            skipToEndOfCurrentTag()
        }
    }
}
