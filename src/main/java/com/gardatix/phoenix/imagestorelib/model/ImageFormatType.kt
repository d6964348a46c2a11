/*
 * Image formats, each carrying a capitalized name in formatType.
 */
package com.gardatix.phoenix.imagestorelib.model

enum class ImageFormatType(val formatType: String) {
    UNINITIALIZED("Uninitialized"),
    PNG("Png"),
    JPG("Jpg"),
    PDF("Pdf"),
    SVG("Svg")
}
