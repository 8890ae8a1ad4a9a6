/*
 * Displays an HTML message in a full-width, untitled dialog with a close icon. newInstance stores
 * the message and a colour-box flag in the arguments. onCreateView inflates the layout and keeps
 * the message view, and onViewCreated then renders the text. It passes this class as the image
 * source for inline images only when the flag is set.
 */
package com.fennevex.mpartnerdesk;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class NotesDialogFragment extends DialogFragment implements Html.ImageGetter {
    private TextView messageView;

    public static NotesDialogFragment newInstance(boolean isColorBox, String message) {
        NotesDialogFragment notesDialog = new NotesDialogFragment();
        notesDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog);
        Bundle data = new Bundle();
        data.putString("msg", message);
        data.putBoolean("isColorBox", isColorBox);
        notesDialog.setArguments(data);
        return notesDialog;
    }

    @Override
    public Drawable getDrawable(String s) {
        int id = 0;
        // The "square" source is mapped to R.drawable.rectangle.
        if (s.equals("square")) {
            id = R.drawable.rectangle;
        }
        LevelListDrawable d = new LevelListDrawable();
        Drawable empty = getActivity().getResources().getDrawable(id);
        // A single level from 0 to 0 wraps the image. The bounds come from its intrinsic size, so
        // the image is laid out at its natural size inside the text.
        d.addLevel(0, 0, empty);
        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which is why it sits at
        // the start of onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View rootView = inflater.inflate(R.layout.custompopup_fornote, container, false);
        messageView = rootView.findViewById(R.id.lblNotesMessage);
        ImageView closeButton = rootView.findViewById(R.id.closeDialogImage);
        closeButton.setOnClickListener(new DialogCloseListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments().getBoolean("isColorBox")) {
            messageView.setText(Html.fromHtml(getArguments().getString("msg"),
                    NotesDialogFragment.this, null));
        } else {
            messageView.setText(Html.fromHtml(getArguments().getString("msg")));
        }
    }
}
