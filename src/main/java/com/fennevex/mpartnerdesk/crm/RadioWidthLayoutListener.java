/*
 * Sizes the meeting form's radio buttons and three buttons once the layout has been measured,
 * storing the computed widths in static AddMeetingFragment fields. Each width is a container's
 * measured width split into halves or thirds, minus 5. The listener removes itself after one pass.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RadioButton;

import com.fennevex.mpartnerdesk.R;

class RadioWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddMeetingFragment owner;
    final Button firstButton;
    final Button secondButton;
    final Button thirdButton;

    RadioWidthLayoutListener(AddMeetingFragment owner, Button firstButton, Button secondButton, Button thirdButton) {
        this.owner = owner;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public void onGlobalLayout() {
        // Measured widths exist only after layout, which is why this runs as a global layout
        // listener. e.g. a modeLayout 400 px wide gives 400 / 2 − 5 = 195, and an
        // emailInviteesGroup 300 px wide gives 300 / 3 − 5 = 95; integer division drops
        // remainders.
        AddMeetingFragment.halfRadioWidth = (owner.modeLayout.getMeasuredWidth() / 2) - 5;
        AddMeetingFragment.thirdRadioWidth = (owner.emailInviteesGroup.getMeasuredWidth() / 3) - 5;
        // The type buttons use a third of meetingTypeLayout. The default mail button alone takes
        // the half width, while my-email and the other e-mail choices take thirds.
        AddMeetingFragment.typeRadioWidth = (owner.meetingTypeLayout.getMeasuredWidth() / 3) - 5;
        ((RadioButton) owner.rootView.findViewById(R.id.person)).setWidth(AddMeetingFragment.thirdRadioWidth);
        ((RadioButton) owner.rootView.findViewById(R.id.telephonic)).setWidth(AddMeetingFragment.thirdRadioWidth);
        ((RadioButton) owner.rootView.findViewById(R.id.videoconference)).setWidth(AddMeetingFragment.thirdRadioWidth);
        ((RadioButton) owner.rootView.findViewById(R.id.myEmailRadioBtn)).setWidth(AddMeetingFragment.thirdRadioWidth);
        ((RadioButton) owner.rootView.findViewById(R.id.defaultMailRadioBtn)).setWidth(AddMeetingFragment.halfRadioWidth);
        ((RadioButton) owner.rootView.findViewById(R.id.withattach)).setWidth(AddMeetingFragment.thirdRadioWidth);
        ((RadioButton) owner.rootView.findViewById(R.id.withoutattach)).setWidth(AddMeetingFragment.thirdRadioWidth);
        ((RadioButton) owner.rootView.findViewById(R.id.dontsend)).setWidth(AddMeetingFragment.thirdRadioWidth);
        ((RadioButton) owner.rootView.findViewById(R.id.salesRadioBtn)).setWidth(AddMeetingFragment.typeRadioWidth);
        ((RadioButton) owner.rootView.findViewById(R.id.serviceRadioBtn)).setWidth(AddMeetingFragment.typeRadioWidth);
        ((RadioButton) owner.rootView.findViewById(R.id.othersRadioBtn)).setWidth(AddMeetingFragment.typeRadioWidth);

        // The three buttons take pendingCounter as it stands in AddMeetingFragment, not a width
        // computed here.
        firstButton.setWidth(AddMeetingFragment.pendingCounter);
        secondButton.setWidth(AddMeetingFragment.pendingCounter);
        thirdButton.setWidth(AddMeetingFragment.pendingCounter);
        // setWidth asks for another layout: once is enough, or the layouts never end.
        owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
