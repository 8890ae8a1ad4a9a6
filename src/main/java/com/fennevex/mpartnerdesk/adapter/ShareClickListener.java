/*
 * Opens the e-card screen for one greeting: on click it sets AppUtils2.flagD to true, packs the
 * email, nature, name and greetings type into the fragment's arguments and pushes an EcardFragment
 * through the adapter's context, which must be a CrmMainActivity.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.event.EcardFragment;

class ShareClickListener implements View.OnClickListener {
    final GreetingsAdapter adapter;
    /**
     * Values are captured when the row is bound, so the fragment gets what the row showed even if
     * the list changes later.
     */
    final String email, nature, name, greetingsType;

    ShareClickListener(GreetingsAdapter adapter, String email, String nature, String name, String greetingsType) {
        this.adapter = adapter;
        this.email = email;
        this.nature = nature;
        this.name = name;
        this.greetingsType = greetingsType;

    }

    @Override
    public void onClick(View v) {
        final Fragment detailFragment = new EcardFragment();
        final Bundle detailBundle = new Bundle();
        AppUtils2.flagD = true;
        detailBundle.putString("emailData", email);
        detailBundle.putString("natureData", nature);
        detailBundle.putString("nameData", name);
        detailBundle.putString("greetingsTypeData", greetingsType);
        detailFragment.setArguments(detailBundle);
        ((CrmMainActivity) adapter.context).pushFragment(detailFragment, "EventShareGreetingFragment");
    }
}
