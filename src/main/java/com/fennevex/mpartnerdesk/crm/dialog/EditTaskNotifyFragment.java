/*
 * Shows a read-only notice of a task edit, filling in the task name, old and new status, old and
 * new target date, allocator and related participants from the arguments bundle. The save and
 * share buttons hand off to SaveImageClickListener and ShareImageClickListener2, which both call
 * captureDisplay to turn the notice view into a bitmap. The inflated view is kept in rootView and
 * reused when the view is recreated, so the arguments are read and the listeners attached only on
 * first inflation.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

import java.io.FileNotFoundException;

public class EditTaskNotifyFragment extends BaseAppFragment {
    /**
     * Cached view, null until the first onCreateView inflates the layout.
     */
    View rootView = null;
    private TextView titleView, taskNameView, relatedToView, allocatedByView, prevStatusView, currentStatusView, oldTargetDateView, newTargetView;
    /**
     * Package-visible so EditTaskLayoutListener can set their widths.
     */
    Button shareButton, saveButton;
    private String relatedNames;
    private String[] relatedParticipants;

    private void initViews() {
        titleView = rootView.findViewById(R.id.edittasktittle);
        taskNameView = rootView.findViewById(R.id.edittaskname);
        relatedToView = rootView.findViewById(R.id.edittaskrelatedto);
        allocatedByView = rootView.findViewById(R.id.edittaskallocatedby);
        prevStatusView = rootView.findViewById(R.id.edittaskprevstatus);
        currentStatusView = rootView.findViewById(R.id.edittaskcurrentstatus);
        oldTargetDateView = rootView.findViewById(R.id.edittaskoldtargetdate);
        newTargetView = rootView.findViewById(R.id.edittasknewtarget);
        saveButton = rootView.findViewById(R.id.btn_savetaskimg);
        shareButton = rootView.findViewById(R.id.btn_sharetaskimg);
        AppUtils.logScreenView(getActivity(),getActivity().getString(R.string.fb_crm_edit_task));

        // The arguments bundle must carry these keys, and relatedparticipant must be a string
        // array because its length is read directly.
        String oldTargetDate = getArguments().getString("oldtargetdatetime");
        String oldStatus = getArguments().getString("oldstatus");
        String currentStatus = getArguments().getString("newstatus");
        String currentTargetDate = getArguments().getString("targetdatetime");
        String allocatedBy = getArguments().getString("taskby");
        relatedParticipants = getArguments().getStringArray("relatedparticipant");
        String taskName = getArguments().getString("taskname");

        // The header text is the edittask_header resource formatted with the old target date.
        titleView.setText(getString(R.string.edittask_header,oldTargetDate));
        taskNameView.setText(taskName);
        newTargetView.setText(currentTargetDate);
        // Names are joined by commas with no spaces: {"A","B"} gives "A" at i=0 and "A,B" at i=1,
        // while an empty array shows "-".
        if(relatedParticipants.length == 0) {
            relatedNames = "-";
        } else if(relatedParticipants != null || relatedParticipants.length > 0) {
            for(int i = 0; i < relatedParticipants.length; i++) {
                if(i > 0) {
                    relatedNames = relatedNames + "," + relatedParticipants[i];
                } else {
                    relatedNames = relatedParticipants[i];
                }
            }
        }
        relatedToView.setText(relatedNames);
        allocatedByView.setText(allocatedBy);
        prevStatusView.setText(oldStatus);
        currentStatusView.setText(currentStatus);
        oldTargetDateView.setText(oldTargetDate);

        saveButton.setOnClickListener(new SaveImageClickListener(this));
        shareButton.setOnClickListener(new ShareImageClickListener2(this));

        ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new EditTaskLayoutListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and runs initViews; later calls reuse rootView, first
        // detaching it from any old parent, because a view that has a parent cannot be added to
        // another.
        if (rootView == null) {
            CrmUtils.currentScreenTag = "CrmEditTaskNotify";
            rootView = inflater.inflate(R.layout.crmedittasknotify, container, false);
            AppUtils2.syncing = true;
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResult(String result, String path) throws Exception {

    }

    @Override
    public void onStatus(int i) {

    }

    /**
     * Draws v into a new ARGB_8888 bitmap of v's width and of v's height minus (btn_notifylayout
     * height + 10dp), so that strip is cut off the bottom; at density 2.0 with a 96px row, 96 + 20
     * = 116px are dropped.
     */
    public Bitmap captureView(View v) {
        View startView = getActivity().findViewById(R.id.btn_notifylayout);
        int adjust = dpToPx(10, getResources().getDisplayMetrics());
        int height = startView.getHeight() + adjust;
        Bitmap screenshot;
        // createBitmap throws if the width or height is not positive, so v must be laid out and
        // taller than the strip being cut.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight() - height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.draw(c);
        return screenshot;
    }

    public Bitmap captureDisplay() throws FileNotFoundException {
        View u = getActivity().findViewById(R.id.edittaskdisplay);
        return captureView(u);
    }

    /**
     * Converts a dp value to pixels using the display density, e.g. 10 at density 3.0 gives 30.0,
     * which the cast truncates to an int.
     */
    public int dpToPx(int pixels, DisplayMetrics displayMetrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                pixels, displayMetrics);
    }
}
