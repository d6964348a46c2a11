/*
 * Builds namespaced broadcast action names for surface and stream control, and gives receivers one
 * IntentFilter that matches all fifteen of them.
 */
package com.gardatix.utils;

import android.content.IntentFilter;

public class Action {
    /**
     * Every action is this prefix followed by a short lower-case suffix, so the names stay unique
     * within the namespace.
     */
    private final static String Namespace = "com.gardatix.SurfaceManager.actions.";

    public final static String Bind = Namespace+"bind";             //done binding surface to panel display
    public final static String Unbind = Namespace+"unbind";			//unbinding surface from panel display
    public final static String StartStream = Namespace+"startstream";
    public final static String StopStream = Namespace+"stopstream";
    public final static String Start = Namespace+"start";
    public final static String Stop = Namespace+"stop";
    public final static String Clear = Namespace+"clear";
    public final static String Attach = Namespace+"attach";
    public final static String Detach = Namespace+"detach";
    public final static String Pause = Namespace+"pause";
    public final static String Resume = Namespace+"resume";
    public final static String Kill = Namespace+"kill";
	public final static String Visible = Namespace+"visible"; 
	public final static String Invisible = Namespace+"invisible"; 
	public final static String ShowHide = Namespace+"showhide"; 
	
    /**
     * Builds a new filter on each call with every action constant listed above. A new constant has
     * to be added here too, or a receiver registered with this filter never gets it.
     */
    public static IntentFilter filter() {

        IntentFilter ret = new IntentFilter();
        ret.addAction(Action.Bind);
        ret.addAction(Action.Unbind);
        ret.addAction(Action.StartStream);
        ret.addAction(Action.StopStream);
        ret.addAction(Action.Start);
        ret.addAction(Action.Stop);
        ret.addAction(Action.Clear);
        ret.addAction(Action.Attach);
        ret.addAction(Action.Detach);
        ret.addAction(Action.Pause);
        ret.addAction(Action.Resume);
        ret.addAction(Action.Kill);
        ret.addAction(Action.Visible);
        ret.addAction(Action.Invisible);
        ret.addAction(Action.ShowHide);
        return ret;
    }
}
