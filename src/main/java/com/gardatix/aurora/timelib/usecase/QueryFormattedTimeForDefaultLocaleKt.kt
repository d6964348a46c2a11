/*
 * The patterns use SimpleDateFormat letters: H is the hour from 0 to 23, h is the hour from 1 to
 * 12, and a is the AM/PM marker.
 */
package com.gardatix.aurora.timelib.usecase

const val TIME_FORMAT_24H = "H:mm"
const val TIME_FORMAT_12H = "h:mm"
const val TIME_FORMAT_12H_AM_PM = "h:mm a"
