package com.fennevex.mpartnerdesk.utils;

/**
 * Dummy object that doesn't hold anything as a placeholder.
 */
class EmptyPlaceholder {
}
