/*
 * Declares a package-private class with no fields or methods.
 */
package com.fennevex.mpartnerdesk.download;

class EmptyMarker{
}
