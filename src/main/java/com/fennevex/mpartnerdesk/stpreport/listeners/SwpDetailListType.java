/*
 * Captures the generic type List<SwpDetail> for Gson, so JSON can be read into that list type; the
 * fragment is only held.
 */
package com.fennevex.mpartnerdesk.stpreport.listeners;

import com.fennevex.mpartnerdesk.bean.swpvaluation.SwpDetail;

import java.util.List;

class SwpDetailListType extends com.google.gson.reflect.TypeToken<List<SwpDetail>> {
    final SwpValuationFragment fragment;

    SwpDetailListType(SwpValuationFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
