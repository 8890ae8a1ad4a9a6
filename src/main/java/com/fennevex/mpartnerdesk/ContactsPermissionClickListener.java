package com.fennevex.mpartnerdesk;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

class ContactsPermissionClickListener implements View.OnClickListener {
    final SyncFragment fragment;
    final Dialog dialog;

    ContactsPermissionClickListener(SyncFragment syncFragment, Dialog dialog) {
        this.fragment = syncFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Runtime permission requests exist only from API 23; below that contacts are allowed
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.READ_CONTACTS") != 0) {
                // Request code 123 must match the check in
                // SyncFragment.onRequestPermissionsResult.
                ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{"android.permission.READ_CONTACTS"}, 123);
            } else {
                fragment.contactsAllowed = true;
            }
        } else {
            fragment.contactsAllowed = true;
        }
    }
}
