/*
 * Shows one CRM task, parsed from the JSON string passed under the "rowData" argument.
 * onCreateView inflates the layout, binds views, empties the three flow layouts and runs
 * populateTask. populateTask fills the name, status, date and time, description and remarks, and
 * adds one chip per delegate, related person or activity, and attachment. Attachment rows open a
 * download link through FileDownloadClickListener. The edit icon shows only for the creator or a
 * delegate of an unfinished task; tapping it opens CrmTaskFormFragment with the same row JSON when
 * a network is available.
 */
package com.fennevex.mpartnerdesk.crm.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.FlowLayout;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.crm.dialog.CrmTaskFormFragment;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It is also the click listener for the edit icon; the request callbacks it inherits from
 * BaseAppFragment are left empty.
 */
public class TaskDetailFragment extends BaseAppFragment implements View.OnClickListener
{
    /**
     * populateTask reuses this as the header count for delegates, then related items, then files.
     * A section writes it only when its array is non-empty, so afterwards it holds what the last
     * such section left.
     */
    public int count;
    JSONObject taskData;
    /**
     * isUserDelegate fills this with each delegate's code in array order; it is never assigned
     * when the task has no delegates.
     */
    String[] delegateCodes;
    FlowLayout.FlowLayoutParams itemParams;
    private ImageView editImage;
    private TextView taskNameText;
    private TextView statusText;
    private TextView dateTimeText;
    private TextView descriptionText;
    private TextView remarkText;
    private TextView delegateText;
    private TextView filesText;
    private TextView relatedText;
    /**
     * Inflated in onCreateView; bindViews finds every view through it, so it must be set before
     * bindViews runs.
     */
    View rootView;
    private FlowLayout filesLayout;
    private FlowLayout delegateLayout;
    private FlowLayout relatedLayout;
    /**
     * Created in onCreateView and checked only when the edit icon is tapped.
     */
    private NetworkChecker networkChecker;

    /**
     * Caches each task_detail view in a field and creates itemParams. It must run after rootView
     * is inflated and before itemParams.setMargins or populateTask, which read these fields.
     */
    private void bindViews()
    {
        this.taskNameText = this.rootView.findViewById(R.id.taskNameTextView);
        this.statusText = this.rootView.findViewById(R.id.statusTextView);
        this.dateTimeText = this.rootView.findViewById(R.id.DateTimeTextView);
        this.descriptionText = this.rootView.findViewById(R.id.descriptionTextView);
        this.remarkText = this.rootView.findViewById(R.id.remarkTextView);
        this.delegateText = this.rootView.findViewById(R.id.txtdelegate_to);
        this.filesText = this.rootView.findViewById(R.id.txtfiles);
        this.relatedText = this.rootView.findViewById(R.id.txtrelated_to_person);
        this.editImage = this.rootView.findViewById(R.id.imgViewEditTask);
        this.relatedLayout = this.rootView.findViewById(R.id.FlowLayoutrelated_to_person);
        this.filesLayout = this.rootView.findViewById(R.id.FlowLayoutFiles);
        this.delegateLayout = this.rootView.findViewById(R.id.FlowLayoutdelegate_to);
        // This one params object is shared by every item added to the three flow layouts, so a
        // change to it affects all of them.
        this.itemParams = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_crm_task_details));
    }

    /**
     * Sets the Files header to zero and adds one plain "-" item with no chip background. It is
     * used when the attachment field is an empty string or an empty array.
     */
    private void addEmptyFileItem(FlowLayout.FlowLayoutParams flowLayoutParams) {
        this.filesText.setText("Files "+" ("+String.valueOf(0)+" )");
        TextView itemTextView = new TextView(getActivity());
        itemTextView.setLayoutParams(flowLayoutParams);
        itemTextView.setText("-");

        this.filesLayout.addView(itemTextView);
    }

    /**
     * Does the same as addEmptyFileItem for the related section. It is also called for each blank
     * entry in the related loop, where the caller then rewrites the header with the reduced count.
     */
    private void addEmptyRelatedItem(FlowLayout.FlowLayoutParams flowLayoutParams) {
        this.relatedText.setText("Related To Person /Activity "+" ( "+String.valueOf(0)+" )");
        TextView itemTextView = new TextView(getActivity());
        itemTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // This replaces the LinearLayout params set on the line above, so the item keeps the
        // shared params passed in.
        itemTextView.setLayoutParams(flowLayoutParams);
        itemTextView.setText("-");

        this.relatedLayout.addView(itemTextView);
    }

    /**
     * Every field is read with getString, which throws JSONException when a key is missing. A
     * missing field stops the remaining views from being filled, and the exception reaches
     * onCreateView's catch. The three list fields each hold either an empty string or a JSON array
     * in text form, which is parsed here.
     */
    private void populateTask() throws JSONException
    {
        // show the edit image only for an open task created by or delegated to the user
        AppUtils2.logError("check edit ", "sxfl;ds" + isUserDelegate());
        // A match on either login code, loginMECode or loginBRCode, is enough; isUserDelegate is
        // evaluated only when neither matches.
        if (taskData.getString("taskByCode").equals(AppUtils2.getDefaultString("loginMECode", getActivity())) ||
            taskData.getString("taskByCode").equals(AppUtils2.getDefaultString("loginBRCode", getActivity())) ||
            isUserDelegate())
        {
            // "Done" is compared ignoring case, while "Canceled" must match exactly; any other
            // status leaves the icon visible.
            if (taskData.getString("status").equalsIgnoreCase("Done"))
            {
                editImage.setVisibility(View.GONE);
            }
            else if ("Canceled".equals(taskData.getString("status")))
            {
                editImage.setVisibility(View.GONE);
            }
            else
            {
                editImage.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            editImage.setVisibility(View.GONE);
        }
        this.taskNameText.setText(taskData.getString("taskName"));
        this.statusText.setText(taskData.getString("status"));
        // Slashes in the target date become dashes, and the twelve-hour start time is appended
        // after a space.
        String stringDateTime = taskData.getString("taskTargetDate").toString().replace("/","-") + " " + taskData.getString("startTimetwelvehour");
        this.dateTimeText.setText(stringDateTime);

        // An empty description or remark shows "-" so the field never appears blank.
        if("".equals(taskData.getString("description"))) {
            this.descriptionText.setText("-");
        } else {
            this.descriptionText.setText(taskData.getString("description"));
        }
        if("".equals(taskData.getString("remarks"))) {
            this.remarkText.setText("-");
        } else {
            this.remarkText.setText(taskData.getString("remarks"));
        }

        // An empty string means no delegates. Otherwise the text is parsed as an array, and an
        // empty array is handled the same way: one "-" item and a zero header.
        if(!"".equals(taskData.getString("taskDelegateBean"))) {
            JSONArray taskDelegateBeanJsonArray = new JSONArray(taskData.getString("taskDelegateBean"));
            AppUtils2.logError("taskDelegateBeanJsonArray", "taskDelegateBeanJsonArray"+taskDelegateBeanJsonArray);
            if(taskDelegateBeanJsonArray.length()>0){
                // For example, take three entries, one with blank name and nature. The header
                // first reads 3. The blank entry calls addEmptyDelegateItem, which sets it to 0
                // and adds "-", and the following line sets it to 2. The screen then shows two
                // chips and one "-".
                count = taskDelegateBeanJsonArray.length();
                delegateText.setText("Delegate To"+" ( "+String.valueOf(count)+" )");
                for (int a=0; a<taskDelegateBeanJsonArray.length(); a++) {
                    JSONObject taskDelegateBean = taskDelegateBeanJsonArray.getJSONObject(a);
                    TextView itemTextView = new TextView(getActivity());
                    itemTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    itemTextView.setBackgroundResource(R.drawable.customtextview);
                    // This replaces the LinearLayout params set two lines above, so every chip
                    // uses the shared itemParams with its 4-pixel margins.
                    itemTextView.setLayoutParams(this.itemParams);

                    String delegateName = taskDelegateBean.getString("delegateName");
                    // An entry with both name and nature empty adds a "-" item instead. The header
                    // counts only the non-empty entries.
                    if("".equalsIgnoreCase(delegateName) && "".equalsIgnoreCase(taskDelegateBean.getString("delegateNature"))) {
                        addEmptyDelegateItem(itemParams);
                        delegateText.setText("Delegate To"+" ( "+String.valueOf(--count)+" )");
                    } else {
                        String delegateNature = taskDelegateBean.getString("delegateNature");
                        // Nature codes "PA" and "PE" show as Partner and Employee, matched
                        // ignoring case; any other code is shown as received.
                        if("PA".equalsIgnoreCase(taskDelegateBean.getString("delegateNature"))){
                            delegateNature = "Partner";
                        }else if("PE".equalsIgnoreCase(taskDelegateBean.getString("delegateNature"))) {
                            delegateNature = "Employee";
                        }
                        itemTextView.setText(delegateName + " ( " + delegateNature + " )");
                        delegateLayout.addView(itemTextView);
                    }
                }
            } else {
                this.addEmptyDelegateItem(this.itemParams);
            }
        } else {
            this.addEmptyDelegateItem(this.itemParams);
        }
        // Related items follow the same empty-string, empty-array and blank-entry rules as
        // delegates, but the nature is shown without translation.
        if(!"".equals(taskData.getString("taskRelatedBean"))) {
            JSONArray taskRelatedBeanJsonArray = new JSONArray(taskData.getString("taskRelatedBean"));
            if(taskRelatedBeanJsonArray.length()>0){
                count = taskRelatedBeanJsonArray.length();
                relatedText.setText("Related To Person /Activity" +" ( "+String.valueOf(count)+" )");
                for (int a=0; a<taskRelatedBeanJsonArray.length(); a++) {
                    JSONObject taskRelatedBean = taskRelatedBeanJsonArray.getJSONObject(a);
                    TextView itemTextView = new TextView(getActivity());
                    itemTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    itemTextView.setBackgroundResource(R.drawable.customtextview);
                    itemTextView.setLayoutParams(itemParams);
                    if("".equalsIgnoreCase(taskRelatedBean.getString("relatedName")) && "".equalsIgnoreCase(taskRelatedBean.getString("relatedNature"))) {
                        addEmptyRelatedItem(itemParams);
                        relatedText.setText("Related To Person /Activity" +" ( "+String.valueOf(--count)+" )");
                    } else {
                        itemTextView.setText(taskRelatedBean.getString("relatedName") + " ( " + taskRelatedBean.getString("relatedNature") + " )");
                        relatedLayout.addView(itemTextView);
                    }
                }
            } else {
                addEmptyRelatedItem(itemParams);
            }
        } else {
            addEmptyRelatedItem(itemParams);
        }
        // Each attachment becomes a horizontal row holding a download icon and the file name, and
        // the whole row is clickable.
        if(!"".equals(taskData.getString("attachmentBean"))) {
            JSONArray attachmentBeanJsonArray = new JSONArray(taskData.getString("attachmentBean"));
            if(attachmentBeanJsonArray.length()>0){
                // Unlike the other two sections, every attachment entry gets a row and is counted,
                // even one with an empty name.
                count = attachmentBeanJsonArray.length();
                filesText.setText("Files"+" ( "+String.valueOf(count)+" )");
                for (int a=0; a<attachmentBeanJsonArray.length(); a++) {
                    JSONObject attachmentBean = attachmentBeanJsonArray.getJSONObject(a);
                    LinearLayout linearLayout = new LinearLayout(getActivity());
                    linearLayout.setLayoutParams(itemParams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setBackgroundResource(R.drawable.customtextview);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                    ImageView dowmloadImage = new ImageView(getActivity());
                    dowmloadImage.setImageDrawable(getResources().getDrawable(R.drawable.downloadimage));
                    dowmloadImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    linearLayout.addView(dowmloadImage);

                    TextView filenameTextView = new TextView(getActivity());
                    filenameTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    filenameTextView.setPadding(3, 0, 0, 0);
                    // The id is the loop index, so the rows get ids 0, 1, 2 and so on rather than
                    // resource ids.
                    filenameTextView.setId(a);
                    // Long names stay on one line and are cut in the middle, which keeps their
                    // start and end visible.
                    filenameTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    filenameTextView.setSingleLine(true);
                    filenameTextView.setText(attachmentBean.getString("attachName"));
                    linearLayout.addView(filenameTextView);

                    // The listener keeps the name view and reads its text at click time to build
                    // the download URL.
                    linearLayout.setOnClickListener(new FileDownloadClickListener(this, filenameTextView));
                    filesLayout.addView(linearLayout);
                }
            } else {
                addEmptyFileItem(itemParams);
            }
        } else {
            addEmptyFileItem(itemParams);
        }
    }

    /**
     * Registers the click listener of the edit image
     */
    private void bindEditClick() {
        editImage.setOnClickListener(this);
    }

    /**
     * A JSONException while parsing or populating is printed, and the partly filled view is still
     * returned, so the screen can appear with some fields unset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Records this screen's tag and label in shared static state before any step that can
        // fail.
        CrmUtils.currentScreenTag = "TaskDetailView";
        try
        {
            AppUtils2.setCurrentLabel("taskDetail");
            this.rootView = inflater.inflate(R.layout.task_detail, container, false);
            this.networkChecker = new NetworkChecker(getActivity());
            bindViews();
            // This must follow bindViews, which creates itemParams; because every chip shares that
            // object, these margins reach all of them.
            itemParams.setMargins(4, 4, 4, 4);
            // Clears any children inflated into the three flow layouts, so only the items
            // populateTask adds are shown.
            this.filesLayout.removeAllViews();
            this.delegateLayout.removeAllViews();
            this.relatedLayout.removeAllViews();
            // This is the string the opener, such as TaskOpenClickListener, put under "rowData";
            // if it is malformed, setup ends here.
            this.taskData = new JSONObject(this.getArguments().getString("rowData"));
            // The edit listener is registered before populateTask, so it is attached even if
            // populating throws; the icon's visibility alone decides whether it can be tapped.
            bindEditClick();
            populateTask();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }



        return rootView;
    }

    /**
     * Only the edit icon is handled. With a network it opens CrmTaskFormFragment with the same
     * rowData string; without one it shows the turn-on-data alert and stays on this screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgViewEditTask) {

            if(this.networkChecker.isNetworkAvailable()) {
                Fragment fragment = new CrmTaskFormFragment(true);
                Bundle bundle = new Bundle();
                bundle.putString("rowData", getArguments().getString("rowData"));
                fragment.setArguments(bundle);
                ((CrmMainActivity) getActivity()).loadFragment(fragment, "viewtask");
            } else {
                AppUtils2.showAlert(getString(R.string.turnOnDataString),getActivity());
            }
        }
    }

    /**
     * Returns true when any delegate code equals either login code; for example, codes A1 and B2
     * with loginMECode B2 give true. For a non-empty array it also sets CrmUtils.isDateSelected to
     * that result. For an empty string or an empty array it returns false and leaves the flag
     * unchanged.
     */
    public boolean isUserDelegate() throws JSONException {
        // a task without delegates carries an empty string instead of an array
        if("".equals(taskData.getString("taskDelegateBean"))) {
            return false;
        }
        JSONArray taskDelegateBeanJsonArray = new JSONArray(taskData.getString("taskDelegateBean"));
        if(taskDelegateBeanJsonArray.length()>0){
            // The array is rebuilt on each call, so repeated calls, and populateTask can make two,
            // do not pile up codes.
            delegateCodes = new String[taskDelegateBeanJsonArray.length()];
            for (int a=0; a<taskDelegateBeanJsonArray.length(); a++) {
                JSONObject taskDelegateBean = taskDelegateBeanJsonArray.getJSONObject(a);
                delegateCodes[a] = taskDelegateBean.getString("delegateCode");
            }
            if(Arrays.asList(delegateCodes).contains(AppUtils2.getDefaultString("loginMECode", getActivity())) ||
                Arrays.asList(delegateCodes).contains(AppUtils2.getDefaultString("loginBRCode", getActivity()))) {
                CrmUtils.isDateSelected = true;
                return true;
            } else {
                CrmUtils.isDateSelected = false;
                return false;
            }
        }
        return false;
    }

    /**
     * Sets the Delegate To header to zero and appends a plain "-" item. populateTask calls it for
     * an empty list and for each blank entry, and in the blank-entry case it then corrects the
     * header.
     */
    private void addEmptyDelegateItem(FlowLayout.FlowLayoutParams flowLayoutParams) {
        this.delegateText.setText("Delegate To"+" ( "+String.valueOf(0)+" )");
        TextView itemTextView = new TextView(getActivity());
        itemTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        itemTextView.setLayoutParams(flowLayoutParams);
        itemTextView.setText("-");
        this.delegateLayout.addView(itemTextView);
    }

    /**
     * Both request callbacks are empty; this fragment builds its screen only from its arguments.
     */
    @Override
    public void onStatus(int statuscode) {

    }

    @Override
    public void onResult(String value, String url) throws Exception {

    }
}
