/*
 * Calls onEnabled or onDisabled on the holder's controller, depending on its enabled flag when
 * run.
 */
package com.fennevex.mpartnerdesk.utils;

class DispatchRunnable implements Runnable {

	final ControllerHolder owner;

	DispatchRunnable(ControllerHolder controller) {
		owner = controller;
	}

	@Override
	public void run() {
		if (owner.controller.enabled) {
			owner.controller.onEnabled();
		} else {
			owner.controller.onDisabled();
		}
	}
}
