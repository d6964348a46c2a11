/*
 * A DragActionCompletedInfo that carries no data; it marks the not-moved case.
 */
package com.gardatix.phoenix

class ViewNotMovedActionCompletedInfo : DragActionCompletedInfo()
