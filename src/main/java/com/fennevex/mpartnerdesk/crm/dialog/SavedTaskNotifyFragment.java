package com.fennevex.mpartnerdesk.crm.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Read-only summary of a task just added, shown after the add-task form saves. Its arguments are
 * taskname, targetdatetime, taskby, description, frequency ("-" when the task does not repeat) and
 * the string array relatedparticipant. The save button stores a capture of the summary in the
 * gallery; the share button offers it as a JPEG through the share chooser.
 */
public class SavedTaskNotifyFragment extends BaseAppFragment implements View.OnClickListener {
    View rootView = null;
    Button saveButton, shareButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and filled once; a later call detaches the kept view from its old parent.
        if (rootView == null) {
            CrmUtils.currentScreenTag = "CrmSavedTaskNotify";
            rootView = inflater.inflate(R.layout.crm2_savedtasknotify, container, false);
            AppUtils2.syncing = true;

            Bundle args = getArguments();
            ((TextView) rootView.findViewById(R.id.crm2_savedtask_title))
                    .setText(getString(R.string.crm2_savedtask_header, args.getString("targetdatetime")));
            ((TextView) rootView.findViewById(R.id.crm2_savedtask_name)).setText(args.getString("taskname"));
            ((TextView) rootView.findViewById(R.id.crm2_savedtask_target)).setText(args.getString("targetdatetime"));
            ((TextView) rootView.findViewById(R.id.crm2_savedtask_by)).setText(args.getString("taskby"));
            String description = args.getString("description");
            ((TextView) rootView.findViewById(R.id.crm2_savedtask_description))
                    .setText(description == null || description.trim().length() == 0 ? "-" : description);
            ((TextView) rootView.findViewById(R.id.crm2_savedtask_frequency)).setText(args.getString("frequency"));

            // Related names are joined by commas; none shows "-".
            String[] related = args.getStringArray("relatedparticipant");
            String relatedNames = "-";
            if (related != null && related.length > 0) {
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < related.length; i++) {
                    if (i > 0) {
                        names.append(",");
                    }
                    names.append(related[i]);
                }
                relatedNames = names.toString();
            }
            ((TextView) rootView.findViewById(R.id.crm2_savedtask_related)).setText(relatedNames);

            saveButton = rootView.findViewById(R.id.crm2_savedtask_save);
            shareButton = rootView.findViewById(R.id.crm2_savedtask_share);
            saveButton.setOnClickListener(new ScreenshotClickListener(this));
            shareButton.setOnClickListener(this);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Draws the summary into a bitmap without the button row and the 10 dp below it. The view must
     * be laid out.
     */
    public Bitmap getScreenshot() {
        View display = rootView.findViewById(R.id.crm2_savedtask_display);
        View buttons = rootView.findViewById(R.id.crm2_savedtask_buttons);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        int height = Math.max(1, display.getHeight() - (buttons.getHeight() + margin));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, display.getWidth()), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        display.draw(canvas);
        return bitmap;
    }

    /**
     * Share: writes the capture as JPEG to a fixed file, which each share overwrites, and offers it
     * through the app's FileProvider.
     */
    @Override
    public void onClick(View v) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            getScreenshot().compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File folder = new File(Environment.getExternalStorageDirectory() + "/.njpdesk");
            folder.mkdir();
            File file = new File(folder, "njpdesk.jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes.toByteArray());
            } finally {
                out.close();
            }
            Uri uri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getApplicationContext().getPackageName() + ".provider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Could not share the image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(String result, String type) throws Exception {
    }

    @Override
    public void onStatus(int status) {
    }
}
