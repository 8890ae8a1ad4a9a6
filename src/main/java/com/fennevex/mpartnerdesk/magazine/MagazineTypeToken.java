package com.fennevex.mpartnerdesk.magazine;

import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.EmagazineResponseBean;

/**
 * Type token used to deserialize the magazine response.
 */
class MagazineTypeToken extends com.google.gson.reflect.TypeToken<EmagazineResponseBean> {

    private final MagazineFragment fragment;

    /**
     * MagazineFragment.onResult creates one per response and reads the target Type from it.
     */
    MagazineTypeToken(final MagazineFragment fragment) {
        this.fragment = fragment;
    }
}
