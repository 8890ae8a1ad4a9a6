/*
 * Class with no state and no behaviour beyond a no-argument constructor.
 */
package com.fennevex.mpartnerdesk;

class EmptyPlaceholder {

    EmptyPlaceholder() {
    }
}
