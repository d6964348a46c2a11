/*
 * Holds one window's placement as a rect, a rotation, a stretch flag and two mirror flags, set
 * once in the constructor; the Rect reference is stored as given, not copied.
 */
package com.gardatix.mobile.android.rendering;

import android.graphics.Rect;

public class WindowInfo
{
	public final Rect rect;
	public final int rotation;
	public final boolean stretch;
	public final boolean mirror_x;
	public final boolean mirror_y;
	
	public WindowInfo(Rect rect, int rotation, boolean stretch, boolean mirror_x, boolean mirror_y)
	{
		this.rect = rect;
		this.rotation = rotation;
		this.stretch = stretch;
		this.mirror_x = mirror_x;
		this.mirror_y = mirror_y;
	}
}
