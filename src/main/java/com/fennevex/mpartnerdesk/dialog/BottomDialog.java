/*
 * Builds and shows a full-width dialog pinned to the bottom of the screen, with an optional icon,
 * title, text, custom view and up to two buttons. Callers set options on the nested Builder, then
 * call build or show. The BottomDialog constructor immediately inflates the layout, creates the
 * platform Dialog and stores it in builder.dialog, where show and dismiss reach it. Views are
 * fixed at build time, but the button listeners read the callbacks and dismissOnClick from the
 * shared Builder at click time.
 */
package com.fennevex.mpartnerdesk.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennevex.mpartnerdesk.R;

public class BottomDialog {

    /**
     * Shared with the button listeners, which read callbacks and dismissOnClick from it; the
     * created Dialog is stored here too.
     */
    protected final Builder builder;

    protected ImageView icon;
    protected TextView title;
    protected TextView content;
    protected FrameLayout customView;
    protected Button okButton;
    protected Button cancelButton;
    private LinearLayout buttonsLayout;
    protected Button singleButton;

    protected BottomDialog(final Builder builder) {
        this.builder = builder;
        // The Dialog is created during construction, so all view fields below are set before the
        // constructor returns.
        this.builder.dialog = createDialog(builder);
    }

    public void dismiss() {
        // Does nothing if no Dialog has been stored.
        if (builder != null && builder.dialog != null) {
            builder.dialog.dismiss();
        }
    }

    public void show() {
        if (builder != null && builder.dialog != null) {
            builder.dialog.show();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Dialog createDialog(Builder builder) {
        // Uses the BottomDialogs style. The layout is inflated with a null parent and only
        // attached by setContentView further down.
        Dialog dialog = new Dialog(builder.context, R.style.BottomDialogs);
        View inflate = LayoutInflater.from(builder.context).inflate(R.layout.library_bottom_dialog, null);
        icon = inflate.findViewById(R.id.bottomDialog_icon);
        title = inflate.findViewById(R.id.bottomDialog_title);
        content = inflate.findViewById(R.id.bottomDialog_content);
        customView = inflate.findViewById(R.id.bottomDialog_custom_view);
        buttonsLayout = inflate.findViewById(R.id.buttons_layout);
        cancelButton = inflate.findViewById(R.id.bottomDialog_cancel);
        okButton = inflate.findViewById(R.id.bottomDialog_ok);
        singleButton = inflate.findViewById(R.id.button_ok);
        // Each optional part is touched only when it is set on the Builder, so unset parts keep
        // whatever the layout defines.
        if (builder.icon != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(builder.icon);
        }
        if (builder.title != null) {
            title.setText(builder.title);
        }
        if (builder.content != null) {
            content.setText(builder.content);
        }
        if (builder.customView != null) {
            // detach the custom view from any previous parent before adding it here
            if (builder.customView.getParent() != null) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            customView.addView(builder.customView);
            // Padding values stay 0 unless something assigns the fields directly, since Builder
            // has no setter for them.
            customView.setPadding(builder.customViewPaddingLeft,builder.customViewPaddingTop, builder.customViewPaddingRight, builder.customViewPaddingBottom);
        }
        // Built first from the Builder color, which may be 0; it is rebuilt below once a theme
        // color has been chosen.
        Drawable background = DrawableHelper.createBackground(builder.context, builder.backgroundColor);
        if (builder.okText != null) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setText(builder.okText);
            okButton.setOnClickListener(new FirstButtonClickListener(this, builder, dialog));
            // 0 means no text color was set, so the layout's color is kept.
            if (builder.buttonTextColor != 0) {
                okButton.setTextColor(builder.buttonTextColor);
            }
            // A background color of 0 is treated as unset. The theme's colorPrimary is used if it
            // resolves, otherwise the app's colorPrimary resource. The chosen color is written
            // back to the Builder, so a second build from the same Builder skips this lookup.
            if (builder.backgroundColor == 0) {
                TypedValue typedValue = new TypedValue();
                if (builder.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
                    builder.backgroundColor = typedValue.data;
                } else {
                    builder.backgroundColor = ContextCompat.getColor(builder.context, R.color.colorPrimary);
                }
                background = DrawableHelper.createBackground(builder.context, builder.backgroundColor);
            }
            // setBackground exists only from Jelly Bean on, so older versions use
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                okButton.setBackgroundDrawable(background);
            }else{
                okButton.setBackground(background);
            }
        }
        // Reuses the background from above. When okText is null the theme-color fallback never
        // ran, so this drawable uses builder.backgroundColor exactly as given.
        if (builder.cancelText != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(builder.cancelText);
            cancelButton.setOnClickListener(new SecondButtonClickListener(this, builder, dialog));
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                cancelButton.setBackgroundDrawable(background);
            }else{
                cancelButton.setBackground(background);
            }
        }
        // With singleButton set, the whole two-button row is hidden, even if okText or cancelText
        // were given.
        if (builder.singleButton) {
            buttonsLayout.setVisibility(View.GONE);
            singleButton.setVisibility(View.VISIBLE);
        } else {
            buttonsLayout.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.GONE);
        }
        dialog.setContentView(inflate);
        dialog.setCancelable(builder.cancelable);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width, its height
        // fits the content, and it is anchored to the bottom.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Collects the options for one dialog; setters return this for chaining. Defaults: cancelable
     * and dismissOnClick are true, and colors are 0, which createDialog treats as unset.
     */
    public static class Builder {

        protected Context context;
        /**
         * Filled in by the BottomDialog constructor, not by the caller.
         */
        protected Dialog dialog;

        protected Drawable icon;
        protected View customView;
        protected int customViewPaddingLeft;
        protected int customViewPaddingTop;
        protected int customViewPaddingRight;
        protected int customViewPaddingBottom;

        protected CharSequence title;
        protected CharSequence content;

        protected CharSequence okText;
        protected CharSequence cancelText;
        protected int buttonTextColor;

        protected boolean singleButton;
        /**
         * No Builder setter changes this, so buttons dismiss the dialog after their callback
         * unless the field is assigned directly.
         */
        protected boolean dismissOnClick;
        protected boolean cancelable;
        protected int backgroundColor;

        protected int layoutRes;

        protected ButtonClickCallback firstButtonListener;
        protected ButtonClickCallback secondButtonListener;

        public Builder(Context context) {
            this.context = context;
            cancelable = true;
            dismissOnClick = true;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setBackgroundColorRes(int backgroundColorRes) {
            // Turns the resource id into a color int at once; context is already set by the
            // constructor.
            this.backgroundColor = ContextCompat.getColor(this.context, backgroundColorRes);
            return this;
        }

        public Builder setButtonTextColorRes(int buttonTextColorRes) {
            this.buttonTextColor = ContextCompat.getColor(this.context, buttonTextColorRes);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setFirstButtonListener(ButtonClickCallback firstButtonListener) {
            this.firstButtonListener = firstButtonListener;
            return this;
        }

        public Builder setOkText(CharSequence okText) {
            this.okText = okText;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSecondButtonListener(ButtonClickCallback secondButtonListener) {
            this.secondButtonListener = secondButtonListener;
            return this;
        }

        /**
         * Builds a new BottomDialog on every call, so calling show twice creates two dialogs and
         * builder.dialog ends up holding the second.
         */
        public BottomDialog show() {
            BottomDialog bottomDialog = build();
            bottomDialog.show();
            return bottomDialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(this);
        }
    }

    /**
     * Receives the BottomDialog whose button was pressed, so the callback can use its views or
     * call dismiss.
     */
    public interface ButtonClickCallback {
        void onButtonClick(BottomDialog bottomDialog);
    }
}
