/*
 * Builds and shares a greeting e-card made of a greeting image with editable top and bottom banner
 * texts, chosen from the fragment arguments. The shared static focusedField records which banner
 * the alignment buttons act on (1 top, 2 bottom, 0 none): fillGreetingText, the focus listeners
 * and CardTouchListener write it, and setTextAlignment reads it. Sharing hides the editing cues,
 * renders the card view to a JPEG in external storage and sends it through a chooser;
 * ShareFinishRunnable restores the cues two seconds later. The built-in art and gallery images are
 * both scaled to the screen width before display.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint({"ResourceAsColor","RtlHardcoded","ClickableViewAccessibility"})
public class EcardFragment extends BaseAppFragment implements View.OnClickListener{

    // Inflated once and kept across view recreations, so onCreateView can return the same tree
    // while every other view field stays bound to it.
    private View rootView;
	private ImageView shareButton;
    private ImageView resetButton;
    private LinearLayout cardLayout;
    ScrollView cardScrollView;
    EditText topBannerEdit;
    EditText bottomBannerEdit;
	private ImageView leftAlignButton;
	private ImageView centerAlignButton;
	private ImageView rightAlignButton;
    // Static, so one value is shared by all instances and by the listener classes; any value other
    // than 1 or 2 makes setTextAlignment do nothing.
    static int focusedField;
    ImageView cardImage;
    ImageView pickImageButton;
    // Request code for the gallery pick; onActivityResult handles only results that carry this
    // value.
    public static int pickImageRequest = 1;

    public EcardFragment() {
    }

    // Removes the visible borders so they don't appear in the captured card image.
    private void resetBorders() {
        topBannerEdit.setBackgroundResource(R.drawable.edit_border_non);
        bottomBannerEdit.setBackgroundResource(R.drawable.edit_border_non);
    }


    // Fills both banners with their default texts and makes the top banner the alignment target.
    // getArguments() must be non-null, and a missing nameData argument is concatenated as the text
    // null.
    private void fillGreetingText(){
        topBannerEdit.setText(getString(R.string.lbl_dear) + getArguments().getString("nameData"));

        bottomBannerEdit.setText(getString(R.string.lbl_From) + AppUtils2.getDefaultString("userName", getActivity()));
        topBannerEdit.requestFocus();
        // Set directly because the focus listeners are installed only when an alignment button is
        // pressed.
        focusedField = 1;

    }

    // Each call replaces the listeners already on both banners, so repeated alignment clicks don't
    // stack them.
    private void attachFocusListeners() {
        topBannerEdit.setOnFocusChangeListener(new TopBannerFocusListener(this));
        bottomBannerEdit.setOnFocusChangeListener(new BottomBannerFocusListener(this));
    }

    // Binds every view field from rootView and must run before anything else uses them; it also
    // needs the arguments and an attached activity for the texts and the background.
    private void initCardViews() {
        cardScrollView = rootView.findViewById(R.id.eCard_scrollView);
        cardLayout = rootView.findViewById(R.id.eCardLayout);
        topBannerEdit = rootView.findViewById(R.id.ed_topBannerView);
        bottomBannerEdit = rootView.findViewById(R.id.ed_bottomBannerView);
        pickImageButton = rootView.findViewById(R.id.btn_pickimage);
        cardImage = rootView.findViewById(R.id.imageViewLoad);
        leftAlignButton = rootView.findViewById(R.id.btnLeftView);
        centerAlignButton = rootView.findViewById(R.id.btnCenterView);
        rightAlignButton = rootView.findViewById(R.id.btnRightView);
        shareButton = rootView.findViewById(R.id.btnshare);
        resetButton = rootView.findViewById(R.id.btnreset_data);

        fillGreetingText();
        loadCardBackground();
        // All seven views send their clicks to this fragment's onClick.
        pickImageButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        leftAlignButton.setOnClickListener(this);
        centerAlignButton.setOnClickListener(this);
        rightAlignButton.setOnClickListener(this);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every registered click before the per-view handling.
        hideKeyboard(getActivity(), v);

        switch (v.getId()) {
            case R.id.eCardLayout:
                hideKeyboard(getActivity(), v);
                break;
            case R.id.eCard_scrollView:
                hideKeyboard(getActivity(), v);
                break;
            // Cursors, borders and the pick button are removed first so the rendered bitmap shows
            // only the card; ShareFinishRunnable undoes each of these steps.
            case R.id.btnshare:

                topBannerEdit.setCursorVisible(false);
                bottomBannerEdit.setCursorVisible(false);
                resetBorders();
                topBannerEdit.setBackgroundResource(R.drawable.edit_border_non);
                bottomBannerEdit.setBackgroundResource(R.drawable.edit_border_non);
                pickImageButton.setVisibility(View.GONE);
                try {


                    Bitmap cardBitmap = captureCardBitmap();
                    ByteArrayOutputStream byteArrayOutputStream;
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // Quality 100 gives the least lossy JPEG, and the whole image is held in
                    // memory before it is written.
                    cardBitmap.compress(CompressFormat.JPEG, 100, byteArrayOutputStream);
                    String path = Environment.getExternalStorageDirectory() + "/" + ".njpdesk";
                    File dir = new File(path);
                    // mkdir also returns false when the directory already exists, so the second
                    // message covers that case as well as a real failure.
                    if(dir.mkdir()) {
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                    // Every share reuses this file name, and FileOutputStream truncates the file,
                    // so each share overwrites the previous image.
                    File imagePath = new File(path + "/njpdesk.jpg");
                    imagePath.createNewFile();

                    FileOutputStream fos = new FileOutputStream(imagePath);
                    // The finally block closes the stream even when the write fails; the
                    // IOException then reaches the outer catch.
                    try {
                        fos.write(byteArrayOutputStream.toByteArray());
                    } finally {
                        fos.close();
                    }

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");
                    // A FileProvider content URI lets the receiving app read the file; the
                    // authority is the package name plus .provider, and the provider must cover
                    // this path or the call throws.
                    Uri FileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", imagePath);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileUri);
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getArguments().getString("emailData")});
                    // Any other greeting type, including a missing one (the comparison ignores
                    // case), gets the anniversary subject.
                    if("Birthdays".equalsIgnoreCase(getArguments().getString("greetingsTypeData"))){
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Wishing you Many Many Happy returns of the Day !");
                    }
                    else{
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Heartiest wishes on your Anniversary !");
                    }
                    startActivity(Intent.createChooser(sendIntent, "Share Image"));

                } catch (FileNotFoundException e) {
                    // Failures are only printed; the chooser is then not shown, but the delayed
                    // restore below still runs.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // Placed after the try, so the editing cues come back two seconds later whether or
                // not sharing worked.
                Runnable mPendingRunnable =
                        new ShareFinishRunnable(this);
                new Handler().postDelayed(mPendingRunnable,
                        2000);
                break;
            case R.id.btnreset_data:
                hideKeyboard(getActivity(), v);
                // Restores the art for the greeting type, left and right gravity, and the default
                // texts; loadCardBackground then replaces the unscaled resource with the version
                // scaled to the screen width.
                if("Birthdays".equalsIgnoreCase(getArguments().getString("greetingsTypeData"))){
                    cardImage.setImageResource(R.drawable.img_bday);
                }
                else{
                    cardImage.setImageResource(R.drawable.img_anniversary);
                }
                topBannerEdit.setGravity(Gravity.LEFT);
                bottomBannerEdit.setGravity(Gravity.RIGHT);
                fillGreetingText();
                loadCardBackground();
                break;

            case R.id.btnLeftView:
                // Attaching the listeners here makes later focus changes update focusedField; the
                // alignment below uses the value it has at click time.
                attachFocusListeners();
                setTextAlignment("left",focusedField);
                break;
            case R.id.btnCenterView:
                attachFocusListeners();
                setTextAlignment("center",focusedField);
                break;
            case R.id.btnRightView:
                attachFocusListeners();
                setTextAlignment("right",focusedField);
                break;
            case R.id.btn_pickimage:
                // The chosen image comes back through onActivityResult under pickImageRequest.
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1, pickImageRequest);
                break;
        }
    }

    /**
     * Loads the greeting card's base image, scaled to the screen width.
     */
    public void loadCardBackground() {
        Bitmap cardImageBitmap;
        if("Birthdays".equalsIgnoreCase(getArguments().getString("greetingsTypeData"))){
            cardImageBitmap = BitmapFactory.decodeResource(this.getActivity().getResources(), R.drawable.img_bday);
        }
        else{
            cardImageBitmap = BitmapFactory.decodeResource(this.getActivity().getResources(), R.drawable.img_anniversary);
        }
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int widthImg = cardImageBitmap.getWidth();
        // Scaling by width keeps the aspect ratio: a 720x960 image on a screen 1080 pixels wide
        // gives a scale of 1.5 and a 1080x1440 bitmap.
        float scale = (float) width / (float) widthImg;
        int newWidth=width;
        int newHeight = Math.round(cardImageBitmap.getHeight() * scale);
        cardImageBitmap = scaleBitmap(cardImageBitmap, newWidth, newHeight);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        cardImageBitmap.compress(CompressFormat.PNG, 80, baos);
        cardImage.setImageBitmap(cardImageBitmap);
    }

    /**
     * Captures a copy of the card view as a bitmap
     *
     * @return A Bitmap containing the content of the view
     */
    public Bitmap captureCardBitmap() throws FileNotFoundException {
        // Looked up through the activity, not rootView, so the fragment must be attached and the
        // card view must be in the activity's hierarchy.
        View mainView = getActivity().findViewById(R.id.eCard_view);
        Bitmap viewBitmap = drawViewToBitmap(mainView);

        return viewBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tree is built only on the first call, so edited text and a chosen image survive when
        // the view is recreated within the same instance.
        if (rootView == null) {
            CrmUtils.currentScreenTag = "EventShareGreetingFragment";

            rootView = inflater.inflate(R.layout.crm_greetingcardview, container, false);

            initCardViews();
            // Touching the bottom banner makes it the alignment target even before the focus
            // listeners exist.
            bottomBannerEdit.setOnTouchListener(new CardTouchListener(this));

        } else {
            // Reuse the existing view; detach it from its old parent first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A view can have only one parent, so the container's addView would throw if the view
            // were still attached elsewhere.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    // Nothing here issues network requests, so the result and status callbacks have no work.
    @Override
    public void onResult(String response, String type) throws Exception {

    }

    @Override
    public void onStatus(int ss) {

    }

    // Renders the view at its current laid-out size, so it only works after layout: a zero width
    // or height makes createBitmap throw IllegalArgumentException.
    public Bitmap drawViewToBitmap(View view)
    {
        //This is the final bitmap we are going to get
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //now get bitmap from a view
        view.draw(new Canvas(returnedBitmap));
        return returnedBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for this request code that returns data is handled; a cancelled
        // pick leaves the current image.
        if (requestCode == pickImageRequest && resultCode == Activity.RESULT_OK && data != null)
        {
            Uri targetUri = data.getData();
            // Resolves the picked URI to a file path through the MediaStore DATA column; a missing
            // cursor, row or column leaves picturePath null.
            String[] imgData = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(targetUri, imgData, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(imgData[0]);
                    if (columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                }
                // Closed once read, whether or not a row was found.
                cursor.close();
            }
            Bitmap b = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
            // The image stays unchanged when no path was found or the file could not be decoded.
            if (b == null) {
                return;
            }
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int widthImg = b.getWidth();
            // Same width-fit scaling as loadCardBackground: a 3000x2000 photo on a screen 1080
            // pixels wide gives a scale of 0.36 and a 1080x720 bitmap.
            float scale = (float) width / (float) widthImg;
            int newWidth=width;
            int newHeight = Math.round(b.getHeight() * scale);
            b = scaleBitmap(b, newWidth, newHeight);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            b.compress(CompressFormat.JPEG, 100, baos);
            cardImage.setImageBitmap(b);

        }
    }
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {

        Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Matrix m = new Matrix();
        // Separate x and y factors stretch the source to exactly the wanted size into a new
        // bitmap, so callers must choose the height that keeps the ratio.
        m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight());
        canvas.drawBitmap(bitmap, m, new Paint());

        return output;

    }
    // The context must be non-null because it supplies the input method service.
    public void hideKeyboard(Context context, View v) {
        InputMethodManager imm = ((InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE)));
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    // The alignment name is matched without regard to case; an unknown name, or a focusField other
    // than 1 or 2, changes nothing.
    private void setTextAlignment(String alignment, int focusField){
        if(focusField == 1){
            if("left".equalsIgnoreCase(alignment)) {
                topBannerEdit.setGravity(Gravity.LEFT);
            }
            else if("center".equalsIgnoreCase(alignment)) {
                topBannerEdit.setGravity(Gravity.CENTER);
            }
            else if("right".equalsIgnoreCase(alignment)) {
                topBannerEdit.setGravity(Gravity.RIGHT);
            }
        }
        else if(focusField == 2){
            if("left".equalsIgnoreCase(alignment)) {
                bottomBannerEdit.setGravity(Gravity.LEFT);
            }
            else if("center".equalsIgnoreCase(alignment)) {
                bottomBannerEdit.setGravity(Gravity.CENTER);
            }
            else if("right".equalsIgnoreCase(alignment)) {
                bottomBannerEdit.setGravity(Gravity.RIGHT);
            }
        }
    }
}
