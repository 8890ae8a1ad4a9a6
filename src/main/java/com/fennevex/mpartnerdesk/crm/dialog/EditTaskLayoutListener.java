/*
 * After the edit-task notice is first laid out, gives its save and share buttons the same width,
 * read from the static AddMeetingFragment.pendingCounter, then unregisters itself.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.view.ViewTreeObserver;

import com.fennevex.mpartnerdesk.crm.AddMeetingFragment;

class EditTaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final EditTaskNotifyFragment editFragment;

    EditTaskLayoutListener(EditTaskNotifyFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onGlobalLayout() {
        // setWidth takes pixels, so pendingCounter is used here as a pixel count.
        editFragment.saveButton.setWidth(AddMeetingFragment.pendingCounter);
        editFragment.shareButton.setWidth(AddMeetingFragment.pendingCounter);
        // setWidth asks for another layout: once is enough, or the layouts never end.
        editFragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
