package com.fennevex.mpartnerdesk.mcsui.advance;

import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.McsMainResponseModel;
import com.google.gson.reflect.TypeToken;

/**
 * EXPLANATION
 * McsResponseTypeToken makes Gson understand the MCS response object shape.
 */
class McsResponseTypeToken extends TypeToken<McsMainResponseModel> {
    final McsAdvanceFragment fragment;

    /**
     * TypeToken reads its type argument from this subclass declaration, so getType() returns the
     * McsMainResponseModel type for Gson.
     */
    McsResponseTypeToken(McsAdvanceFragment fragment) {
        this.fragment = fragment;
    }
}
