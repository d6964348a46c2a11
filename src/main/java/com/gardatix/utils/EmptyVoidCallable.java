/*
 * A Callable<Void> that does nothing and returns null.
 */
package com.gardatix.utils;

import java.util.concurrent.Callable;

public class EmptyVoidCallable implements Callable<Void> {
	@Override
	public Void call() {
		return null;
	}
}
