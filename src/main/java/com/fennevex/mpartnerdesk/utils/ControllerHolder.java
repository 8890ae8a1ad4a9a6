package com.fennevex.mpartnerdesk.utils;

/**
 * Holds the controller that DispatchRunnable tells whether it is enabled.
 */
class ControllerHolder {

	/**
	 * Something that is switched on and off: enabled says which, and the matching callback runs
	 * when the holder's DispatchRunnable runs.
	 */
	abstract static class Controller {
		boolean enabled;

		abstract void onEnabled();

		abstract void onDisabled();
	}

	final Controller controller;

	ControllerHolder(Controller controller) {
		this.controller = controller;
	}
}
