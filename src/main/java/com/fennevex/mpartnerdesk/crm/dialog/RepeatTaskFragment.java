/*
 * Lets the user set how a CRM task repeats and closes itself when the choice is valid. The spinner
 * picks one of four periods (positions 0 to 3) and the radio group picks weekdays or dates.
 * Checkbox handlers keep weekDays and weekNumbers in step with the ticks, and three grids show day
 * numbers backed by the selected-date lists. The start and end fields hold dd-MM-yyyy text; the
 * end is derived from the start by one, three or six months. initViews must run before any
 * handler, since it finds the views, creates the lists and wires every listener.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.segmentedcontrol.SegmentedGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * SimpleDateFormat instances are built with the default locale, which the lint suppression
 * acknowledges; every date string here uses the dd-MM-yyyy pattern.
 */
@SuppressLint("SimpleDateFormat")
public class RepeatTaskFragment extends BaseAppFragment implements
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private SegmentedGroup repeatGroup;
    /**
     * Each grid is paired with its own adapter and selection list: datesGrid with adapter and
     * selectedDates, quarterDatesGrid with quaterlyAdapter and selectedQuaterlyDates,
     * halfYearDatesGrid with halfYearAdapter and selectedHalfYearDates.
     */
    private GridView datesGrid, quarterDatesGrid, halfYearDatesGrid;
    ResetCancelListener adapter, quaterlyAdapter, halfYearAdapter;
    /**
     * weekDays holds the three-letter tokens MON to SUN for ticked weekday boxes. weekNumbers
     * holds "1" to "4" for ticked week ordinals, plus "5" while the every-week box is ticked.
     */
    public ArrayList<String> weekDays, weekNumbers;
    /**
     * dayNumbers is the shared 1 to 30 list every grid displays; each selected list is handed to
     * one adapter and later checked for emptiness by validateRepeatInput.
     */
    ArrayList<Integer> dayNumbers, selectedDates, selectedQuaterlyDates,
            selectedHalfYearDates;
    RelativeLayout datesgridlayout, quaterlygridlayout, halfYeargridlayout,
            weekdaylayout;
    LinearLayout repeatonlayout, weeklylayout;

    CheckBox monCheck, tueCheck, wedCheck, thurCheck, friCheck, satCheck,
            sunCheck, firstCheck, secondCheck, thirdCheck, fourthCheck,
            everyCheck;

    // Static so that updateEndDate can be called without an instance
    static TextView endonText;
    TextView startonText, selectDaysText, repeatsDaysText,
            selectDatesText;

    /**
     * repeatType takes the spinner's item text in onRepeatTypeSelected and is compared against
     * Monthly, Weekly, Quarterly and Half-Yearly on save; repeat is either Days or Dates,
     * following the radio group.
     */
    public String repeatType = "Monthly", repeat = "Days";

    /**
     * Kept across view recreation so onCreateView can return the same inflated tree instead of
     * inflating again.
     */
    private View rootView;
    Spinner repeatTypeCombo;
    Button btnSave, btnReset;

    /**
     * cal, quaterlycal and halfYearcal are moved one, three and six months ahead of creation time
     * in initViews; endcal also starts one month ahead and is reset or overwritten by the
     * date-field clicks.
     */
    Calendar cal = Calendar.getInstance();
    Calendar endcal = Calendar.getInstance();
    Calendar quaterlycal = Calendar.getInstance();
    Calendar halfYearcal = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy"), sdf1 = new SimpleDateFormat(
            "dd-MM-yyyy");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and wires the views; later calls reuse rootView.
        if (rootView == null) {
            CrmUtils.currentScreenTag = "CrmRepeatTask";
            rootView = inflater.inflate(R.layout.crmrepearttask, container, false);
            initViews();
        } else {
            // A view can have only one parent, so the cached tree is detached from its old
            // container before being returned to the fragment manager.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton repeat, boolean ischeck) {
        switch (repeat.getId()) {
            case R.id.mon:

                if (ischeck)
                    weekDays.add("MON");
                else if (!ischeck)
                    weekDays.remove("MON");

                break;
            case R.id.tue:

                if (ischeck)
                    weekDays.add("TUE");
                else if (!ischeck)
                    weekDays.remove("TUE");
                break;
            case R.id.wed:


                if (ischeck)
                    weekDays.add("WED");
                else if (!ischeck)
                    weekDays.remove("WED");

                break;
            case R.id.thur:

                if (ischeck)
                    weekDays.add("THU");
                else if (!ischeck)
                    weekDays.remove("THU");

                break;
            case R.id.fri:

                if (ischeck)
                    weekDays.add("FRI");
                else if (!ischeck)
                    weekDays.remove("FRI");

                break;
            case R.id.sat:

                if (ischeck)
                    weekDays.add("SAT");
                else if (!ischeck)
                    weekDays.remove("SAT");

                break;
            case R.id.sun:

                if (ischeck)
                    weekDays.add("SUN");
                else if (!ischeck)
                    weekDays.remove("SUN");

                break;
        }
        // Unchecking any single ordinal unchecks the every-week box, and that call comes back into
        // this method and removes "5". Checking every-week ticks all four ordinals; each box that
        // changes state adds its own number through this method before "5" is added.
        switch (repeat.getId()) {
            case R.id.firststweek:

                if (ischeck)
                    weekNumbers.add("1");
                else if (!ischeck) {
                    weekNumbers.remove("1");
                    everyCheck.setChecked(false);
                }
                break;
            case R.id.secondweek:

                if (ischeck)
                    weekNumbers.add("2");
                else if (!ischeck) {
                    weekNumbers.remove("2");
                    everyCheck.setChecked(false);
                }
                break;
            case R.id.thirdweek:

                if (ischeck)
                    weekNumbers.add("3");
                else if (!ischeck) {
                    weekNumbers.remove("3");
                    everyCheck.setChecked(false);
                }

                break;
            case R.id.fourthweek:

                if (ischeck)
                    weekNumbers.add("4");
                else if (!ischeck) {
                    weekNumbers.remove("4");
                    everyCheck.setChecked(false);
                }

                break;
            case R.id.everyweek:
                if (ischeck) {
                    firstCheck.setChecked(true);
                    secondCheck.setChecked(true);
                    thirdCheck.setChecked(true);
                    fourthCheck.setChecked(true);
                    weekNumbers.add("5");
                }
                else if (!ischeck) {
                    weekNumbers.remove("5");
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.days:
                repeat = "Days";
                datesgridlayout.setVisibility(View.GONE);
                quaterlygridlayout.setVisibility(View.GONE);
                halfYeargridlayout.setVisibility(View.GONE);
                selectDatesText.setVisibility(View.GONE);
                repeatsDaysText.setVisibility(View.VISIBLE);
                selectDaysText.setVisibility(View.VISIBLE);
                weeklylayout.setVisibility(View.VISIBLE);
                weekdaylayout.setVisibility(View.VISIBLE);
                break;
            case R.id.date:
                repeat = "Dates";
                if (repeatTypeCombo.getSelectedItemPosition() == 1) {
                    datesgridlayout.setVisibility(View.VISIBLE);
                    quaterlygridlayout.setVisibility(View.GONE);
                    halfYeargridlayout.setVisibility(View.GONE);
                }
                if (repeatTypeCombo.getSelectedItemPosition() == 2) {
                    datesgridlayout.setVisibility(View.GONE);
                    quaterlygridlayout.setVisibility(View.VISIBLE);
                    halfYeargridlayout.setVisibility(View.GONE);
                }
                if (repeatTypeCombo.getSelectedItemPosition() == 3) {
                    datesgridlayout.setVisibility(View.GONE);
                    quaterlygridlayout.setVisibility(View.GONE);
                    halfYeargridlayout.setVisibility(View.VISIBLE);
                }
                selectDatesText.setVisibility(View.VISIBLE);
                repeatsDaysText.setVisibility(View.GONE);
                selectDaysText.setVisibility(View.GONE);
                weeklylayout.setVisibility(View.GONE);
                weekdaylayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // On save, CrmUtils.isChecked is set only when validation passes; the fragment then
            // removes itself from the activity's fragment manager.
            case R.id.btnsave_repeattask:

                if (validateRepeatInput()) {
                    CrmUtils.isChecked = true;
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.remove(this);
                    transaction.commit();
                }
                break;

            case R.id.btnreset_repeattask:

                resetToDefaults();
                break;

            case R.id.datetime_repeatstarton:
                // Parses the current start text into the shared CrmUtils.calendar and resets
                // endcal to one month from now. Both are then passed with the current time to the
                // picker, whose tag depends on the spinner position.
                try {
                    String x = startonText.getText().toString();

                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date date = new Date();

                    date = sdf.parse(x);

                    CrmUtils.calendar.setTime(date);
                    endcal = Calendar.getInstance();
                    endcal.add(Calendar.MONTH, 1);
                } catch (android.net.ParseException | ParseException e) {
                    e.printStackTrace();
                }
                // The picker is shown even when the current start date could not be parsed
                if (repeatTypeCombo.getSelectedItemPosition() == 0
                        || repeatTypeCombo.getSelectedItemPosition() == 1)
                    CrmUtils.showDatePicker("RepeatatskStarton", startonText,
                            getFragmentManager(), endcal, Calendar.getInstance(),
                            CrmUtils.calendar);
                else if (repeatTypeCombo.getSelectedItemPosition() == 2)
                    CrmUtils.showDatePicker("QTRRepeatatskStartOn", startonText,
                            getFragmentManager(), endcal, Calendar.getInstance(),
                            CrmUtils.calendar);
                else if (repeatTypeCombo.getSelectedItemPosition() == 3)
                    CrmUtils.showDatePicker("HYRepeatatskStartOn", startonText,
                            getFragmentManager(), endcal, Calendar.getInstance(), CrmUtils.calendar);
                break;
            case R.id.datetime_repeatendon:

                // The end picker opens only if the end text parses. The three logging calls also
                // parse the start text, so an unparsable start date throws into the catch and no
                // picker appears.
                String x = endonText.getText().toString();

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date = new Date();
                try {
                    date = sdf.parse(x);
                    endcal.add(Calendar.MONTH, -1);
                    AppUtils2.logError("setMaxEndOnDate", "max date" + setMaxEndOnDate().getTime());
                    AppUtils2.logError("setQuaMaxEndDate()", "Quaterly max date" + setQuaMaxEndDate().getTime());
                    AppUtils2.logError("getMinDate", "Min date" + getMinDate().getTime());
                    endcal.setTime(date);

                    // Positions 0 and 1 pass the three-month value from setMaxEndOnDate; positions
                    // 2 and 3 both pass the twelve-month value from setQuaMaxEndDate. Each branch
                    // first loads the parsed end date into its own calendar field.
                    if (repeatTypeCombo.getSelectedItemPosition() == 0
                            || repeatTypeCombo.getSelectedItemPosition() == 1) {
                        cal.setTime(date);
                        CrmUtils.showDatePicker(
                                "Repeatatsk", endonText, getFragmentManager(), setMaxEndOnDate(), getMinDate(),cal);
                    }
                    else if (repeatTypeCombo.getSelectedItemPosition() == 2) {
                        quaterlycal.setTime(date);
                        CrmUtils.showDatePicker(
                                "Repeatatsk", endonText, getFragmentManager(), setQuaMaxEndDate(), getMinDate(),quaterlycal);
                    }
                    else if (repeatTypeCombo.getSelectedItemPosition() == 3) {
                        halfYearcal.setTime(date);
                        CrmUtils.showDatePicker(
                                "Repeatatsk", endonText, getFragmentManager(), setQuaMaxEndDate(), getMinDate(),halfYearcal);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Returns the start date plus three months, e.g. a start on the 10th gives the 10th three
     * months later. It throws ParseException when the start text does not match dd-MM-yyyy.
     */
    private Calendar setMaxEndOnDate() throws ParseException {
        Calendar endOnDate = Calendar.getInstance();
        String startDate = startonText.getText().toString();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
        Date date1 = new Date();
        date1 = sdf2.parse(startDate);
        endOnDate.setTime(date1);
        endOnDate.add(Calendar.MONTH, 3);
        return endOnDate;

    }

    /**
     * Returns the start date plus twelve months, parsed from the start field the same way as
     * setMaxEndOnDate.
     */
    private Calendar setQuaMaxEndDate() throws ParseException {
        Calendar endOnDate = Calendar.getInstance();
        String startDate = startonText.getText().toString();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
        Date date1 = new Date();
        date1 = sdf2.parse(startDate);
        endOnDate.setTime(date1);
        endOnDate.add(Calendar.MONTH, 12);
        return endOnDate;

    }

    /**
     * Returns the start field's date itself as a Calendar. The time of day is midnight, because
     * the pattern carries no time.
     */
    private Calendar getMinDate() throws ParseException {
        Calendar endOnDate = Calendar.getInstance();
        String startDate = startonText.getText().toString();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
        Date date1 = new Date();
        date1 = sdf2.parse(startDate);
        endOnDate.setTime(date1);
        return endOnDate;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        if (parent.getId() == R.id.repeatstaskcombo) {
            String type = repeatTypeCombo.getSelectedItem().toString();
            onRepeatTypeSelected(repeatTypeCombo
                    .getSelectedItemPosition(), type);
        }
    }

    /**
     * Restores the defaults: the monthly period, the weekday mode, the first week with Monday, no
     * selected dates, and a start date of today.
     */
    private void resetToDefaults() {
        try {
            repeatTypeCombo.setSelection(1);
            repeatType = "Monthly";
            repeatGroup.check(R.id.days);
            repeat = "Days";
            // Each setChecked call can fire onCheckedChanged and add tokens, so the lists are
            // cleared and refilled after the boxes are set. This leaves exactly "1" and "MON" no
            // matter what was ticked before.
            firstCheck.setChecked(true);
            secondCheck.setChecked(false);
            thirdCheck.setChecked(false);
            fourthCheck.setChecked(false);
            everyCheck.setChecked(false);
            weekNumbers.clear();
            weekNumbers.add("1");

            selectDaysText.setVisibility(View.VISIBLE);

            monCheck.setChecked(true);
            tueCheck.setChecked(false);
            wedCheck.setChecked(false);
            thurCheck.setChecked(false);
            friCheck.setChecked(false);
            satCheck.setChecked(false);
            sunCheck.setChecked(false);

            selectedDates.clear();
            selectedQuaterlyDates.clear();
            selectedHalfYearDates.clear();
            weekDays.clear();
            weekDays.add("MON");
            // The new start date must be in the field before computeEndDate runs, because it
            // parses that field.
            Calendar calendar = Calendar.getInstance();
            startonText.setText(sdf.format(calendar.getTime()));
            computeEndDate(1);

            // New adapters are built over the just-cleared lists so each grid redraws with nothing
            // selected; all three grids are then hidden to match the weekday mode.
            adapter = new ResetCancelListener(getActivity(),
                    dayNumbers, selectedDates);
            datesGrid.setAdapter(adapter);
            quaterlyAdapter = new ResetCancelListener(getActivity(),
                    dayNumbers, selectedQuaterlyDates);
            quarterDatesGrid.setAdapter(quaterlyAdapter);
            halfYearAdapter = new ResetCancelListener(getActivity(), dayNumbers,
                    selectedHalfYearDates);
            halfYearDatesGrid.setAdapter(halfYearAdapter);
            datesgridlayout.setVisibility(View.GONE);
            quaterlygridlayout.setVisibility(View.GONE);
            halfYeargridlayout.setVisibility(View.GONE);

        } catch (ParseException dateForButton) {
            dateForButton.printStackTrace();
        }
    }

    /**
     * Static counterpart of computeEndDate that takes both the spinner position and the start text
     * as arguments. It writes into the static endonText, so it works only after some instance has
     * run initViews. Positions 0 and 1 add one month, 2 adds three and 3 adds six. Calendar.add
     * clamps the day, so a start on the 31st plus one month lands on the last day of a shorter
     * month. Any other position leaves the field unchanged, and unparsable text only prints a
     * stack trace.
     */
    public static void updateEndDate(int pos, String startDate) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
        Date date1;
        try {
            date1 = new Date();
            date1 = sdf2.parse(startDate);
            calendar.setTime(date1);
            if (pos == 0 || pos == 1) {
                calendar.add(Calendar.MONTH, 1);
                endonText.setText(sdf2.format(calendar.getTime()));
            } else if (pos == 2) {
                calendar.add(Calendar.MONTH, 3);
                endonText.setText(sdf2.format(calendar.getTime()));
            } else if (pos == 3) {
                calendar.add(Calendar.MONTH, 6);
                endonText.setText(sdf2.format(calendar.getTime()));
            }
        } catch (ParseException dateForButton) {
            dateForButton.printStackTrace();
        }
    }

    /**
     * Shows the controls for the chosen period and recomputes the end date. Position 0 shows only
     * the weekday boxes, 1 shows the weekday/date choice, 2 shows the quarterly grid and 3 shows
     * the half-year grid.
     */
    public void onRepeatTypeSelected(int pos, String type) {
        try {
            switch (pos) {
                case 0:
                    repeatType = type;
                    repeatonlayout.setVisibility(View.GONE);
                    datesgridlayout.setVisibility(View.GONE);
                    quaterlygridlayout.setVisibility(View.GONE);
                    halfYeargridlayout.setVisibility(View.GONE);
                    weeklylayout.setVisibility(View.GONE);
                    weekdaylayout.setVisibility(View.VISIBLE);
                    repeatsDaysText.setVisibility(View.VISIBLE);
                    selectDaysText.setVisibility(View.GONE);
                    selectDatesText.setVisibility(View.GONE);
                    computeEndDate(0);
                    break;
                case 1:
                    repeatType = type;
                    // Checking the days radio here fires the radio handler, which sets repeat to
                    // Days and shows the weekly controls.
                    repeatGroup.check(R.id.days);
                    repeatonlayout.setVisibility(View.VISIBLE);
                    weeklylayout.setVisibility(View.VISIBLE);
                    repeatsDaysText.setVisibility(View.GONE);
                    selectDaysText.setVisibility(View.VISIBLE);

                    // This one-month-ahead value is replaced straight away by computeEndDate,
                    // which derives the end from the start field.
                    endonText.setText(sdf.format(cal.getTime()));
                    computeEndDate(1);
                    break;

                case 2:
                    repeatType = type;
                    repeatonlayout.setVisibility(View.GONE);
                    // Forcing the date mode also fires the radio handler, which sets repeat to
                    // Dates. The explicit grid visibilities that follow make the quarterly grid
                    // the one shown.
                    repeatGroup.check(R.id.date);
                    weeklylayout.setVisibility(View.GONE);
                    repeatsDaysText.setVisibility(View.GONE);
                    selectDaysText.setVisibility(View.GONE);
                    datesgridlayout.setVisibility(View.GONE);
                    quaterlygridlayout.setVisibility(View.VISIBLE);
                    halfYeargridlayout.setVisibility(View.GONE);
                    computeEndDate(2);
                    break;
                case 3:
                    repeatType = type;
                    repeatonlayout.setVisibility(View.GONE);
                    repeatGroup.check(R.id.date);
                    weeklylayout.setVisibility(View.GONE);
                    repeatsDaysText.setVisibility(View.GONE);
                    selectDaysText.setVisibility(View.GONE);
                    datesgridlayout.setVisibility(View.GONE);
                    quaterlygridlayout.setVisibility(View.GONE);
                    halfYeargridlayout.setVisibility(View.VISIBLE);
                    computeEndDate(3);
                    break;

                default:
                    break;
            }
        } catch (ParseException dateForButton) {
            dateForButton.printStackTrace();
        }
    }

    /**
     * The pos argument is not read; the branch follows the spinner's current position. For
     * example, a start on the 5th at position 2 gives an end on the 5th three months later.
     * Positions outside 0 to 3 leave the end field untouched, and ParseException propagates to the
     * caller.
     */
    public void computeEndDate(int pos) throws ParseException {

        Calendar calendar = Calendar.getInstance();
        String startDate = startonText.getText().toString();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
        Date date1 = new Date();
        date1 = sdf2.parse(startDate);
        calendar.setTime(date1);
        if (repeatTypeCombo.getSelectedItemPosition() == 0
                || repeatTypeCombo.getSelectedItemPosition() == 1) {
            calendar.add(Calendar.MONTH, 1);
            endonText.setText(sdf.format(calendar.getTime()));
        } else if (repeatTypeCombo.getSelectedItemPosition() == 2) {
            calendar.add(Calendar.MONTH, 3);
            endonText.setText(sdf.format(calendar.getTime()));
        } else if (repeatTypeCombo.getSelectedItemPosition() == 3) {
            calendar.add(Calendar.MONTH, 6);
            endonText.setText(sdf.format(calendar.getTime()));
        }
    }

    /**
     * Monthly with Days needs at least one week ordinal and one weekday, each missing part getting
     * its own alert. Monthly with Dates needs at least one monthly date. Weekly needs a weekday.
     * Quarterly and Half-Yearly are checked only in Dates mode, where their own list must be
     * non-empty. Every other combination, such as Quarterly with repeat left at Days, falls
     * through and passes.
     */
    private boolean validateRepeatInput() {
        if ("Monthly".equals(repeatType)) {
            if ("Days".equals(repeat)) {
                if (firstCheck.isChecked() || secondCheck.isChecked()
                        || thirdCheck.isChecked() || fourthCheck.isChecked()
                        || everyCheck.isChecked()) {
                    if (monCheck.isChecked() || tueCheck.isChecked()
                            || wedCheck.isChecked() || thurCheck.isChecked()
                            || friCheck.isChecked() || satCheck.isChecked()
                            || sunCheck.isChecked()) {
                        return true;
                    } else {
                        AppUtils2.showAlert(getString(R.string.alrt_repeat_onDays), getActivity());
                        return false;
                    }
                } else {
                    AppUtils2.showAlert(getString(R.string.alrt_repeat_every), getActivity());
                    return false;
                }
            } else if ("Dates".equals(repeat)) {
                if (selectedDates.size() != 0)
                    return true;
                else {
                    AppUtils2.showAlert(getString(R.string.alrt_repeat_date), getActivity());
                    return false;
                }
            }
        } else if ("Weekly".equals(repeatType)) {
            if (monCheck.isChecked() || tueCheck.isChecked()
                    || wedCheck.isChecked() || thurCheck.isChecked()
                    || friCheck.isChecked() || satCheck.isChecked()
                    || sunCheck.isChecked()) {
                return true;
            } else {
                AppUtils2.showAlert(getString(R.string.alrt_repeat_onDays), getActivity());
                return false;
            }
        } else if ("Quarterly".equals(repeatType)) {
            if ("Dates".equals(repeat)) {
                if (selectedQuaterlyDates.size() != 0)
                    return true;
                else {
                    AppUtils2.showAlert(getString(R.string.alrt_repeat_Quaterlydate), getActivity());
                    return false;
                }
            }
        } else if ("Half-Yearly".equals(repeatType)) {
            if ("Dates".equals(repeat)) {
                if (selectedHalfYearDates.size() != 0)
                    return true;
                else {
                    AppUtils2.showAlert(getString(R.string.alrt_repeat_Quaterlydate), getActivity());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shifts the offset calendars first, then finds the views, builds the lists and adapters,
     * fills the date fields and finally attaches listeners.
     */
    private void initViews() {

        cal.add(Calendar.MONTH, 1);
        quaterlycal.add(Calendar.MONTH, 3);
        halfYearcal.add(Calendar.MONTH, 6);
        endcal.add(Calendar.MONTH, 1);
        datesGrid = rootView.findViewById(R.id.GridViewDates);
        quarterDatesGrid = rootView.findViewById(R.id.gridQTRDates);
        halfYearDatesGrid = rootView.findViewById(R.id.gridHYDates);

        repeatTypeCombo = rootView.findViewById(R.id.repeatstaskcombo);
        repeatsDaysText = rootView.findViewById(R.id.tv_repeatsondays);
        selectDaysText = rootView.findViewById(R.id.tv_selectdays);
        weekdaylayout = rootView.findViewById(R.id.rll_checkbox_day);
        endonText = rootView.findViewById(R.id.datetime_repeatendon);
        startonText = rootView.findViewById(R.id.datetime_repeatstarton);
        weeklylayout = rootView.findViewById(R.id.rll_repeateveryweek);
        selectDatesText = rootView.findViewById(R.id.tv_selectdates);
        datesgridlayout = rootView.findViewById(R.id.layout_gridviewdates);
        quaterlygridlayout = rootView.findViewById(R.id.rl_QTRGridView);
        halfYeargridlayout = rootView.findViewById(R.id.rl_HYGridView);
        repeatonlayout = rootView.findViewById(R.id.rll_repeatson);
        repeatGroup = rootView.findViewById(R.id.repeatson);

        monCheck = rootView.findViewById(R.id.mon);
        tueCheck = rootView.findViewById(R.id.tue);
        wedCheck = rootView.findViewById(R.id.wed);
        thurCheck = rootView.findViewById(R.id.thur);
        friCheck = rootView.findViewById(R.id.fri);
        satCheck = rootView.findViewById(R.id.sat);
        sunCheck = rootView.findViewById(R.id.sun);
        firstCheck = rootView.findViewById(R.id.firststweek);
        secondCheck = rootView.findViewById(R.id.secondweek);
        thirdCheck = rootView.findViewById(R.id.thirdweek);
        fourthCheck = rootView.findViewById(R.id.fourthweek);
        everyCheck = rootView.findViewById(R.id.everyweek);

        btnSave = rootView.findViewById(R.id.btnsave_repeattask);
        btnReset = rootView.findViewById(R.id.btnreset_repeattask);

        // Reports a screen view through the shared utility, using the CRM task screen label from
        // resources.
        AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_crm_report_task));

        dayNumbers = new ArrayList<>();
        selectedDates = new ArrayList<>();
        selectedQuaterlyDates = new ArrayList<>();
        selectedHalfYearDates = new ArrayList<>();
        weekDays = new ArrayList<>();
        weekNumbers = new ArrayList<>();
        // These seeds match the boxes reset by resetToDefaults; the layout's initial check states
        // are not read here.
        weekDays.add("MON");
        weekNumbers.add("1");

        // The date grids offer day numbers 1 through 30 only.
        for (int i = 1; i <= 30; i++) {
            dayNumbers.add(i);
        }

        quaterlyAdapter = new ResetCancelListener(getActivity(),
                dayNumbers, selectedQuaterlyDates);
        quarterDatesGrid.setAdapter(quaterlyAdapter);

        halfYearAdapter = new ResetCancelListener(getActivity(),
                dayNumbers, selectedHalfYearDates);
        halfYearDatesGrid.setAdapter(halfYearAdapter);

        adapter = new ResetCancelListener(getActivity(),
                dayNumbers, selectedDates);
        datesGrid.setAdapter(adapter);

        // Each grid gets its own click listener class, which receives this fragment.
        datesGrid.setOnItemClickListener(new DayOfMonthClickListener(this));
        quarterDatesGrid.setOnItemClickListener(new DateOptionClickListener(this));
        halfYearDatesGrid.setOnItemClickListener(new DateSelectClickListener(this));
        // Every branch takes the start date from the shared CrmUtils.calendar; the end comes from
        // the offset calendar for the spinner's position at this point.
        if (repeatTypeCombo.getSelectedItemPosition() == 0
                || repeatTypeCombo.getSelectedItemPosition() == 1) {
            startonText.setText(sdf.format(CrmUtils.calendar.getTime()));
            endonText.setText(sdf.format(cal.getTime()));
        } else if (repeatTypeCombo.getSelectedItemPosition() == 2) {
            startonText.setText(sdf.format(CrmUtils.calendar.getTime()));
            endonText.setText(sdf.format(quaterlycal.getTime()));
        } else if (repeatTypeCombo.getSelectedItemPosition() == 3) {
            startonText.setText(sdf.format(CrmUtils.calendar.getTime()));
            endonText.setText(sdf.format(halfYearcal.getTime()));
        }
        btnSave.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        startonText.setOnClickListener(this);
        endonText.setOnClickListener(this);

        // Listeners are attached after the fields and lists are filled, so the setup above does
        // not pass through the handlers.
        repeatGroup.setOnCheckedChangeListener(this);
        monCheck.setOnCheckedChangeListener(this);
        tueCheck.setOnCheckedChangeListener(this);
        wedCheck.setOnCheckedChangeListener(this);
        thurCheck.setOnCheckedChangeListener(this);
        friCheck.setOnCheckedChangeListener(this);
        satCheck.setOnCheckedChangeListener(this);
        sunCheck.setOnCheckedChangeListener(this);

        firstCheck.setOnCheckedChangeListener(this);
        secondCheck.setOnCheckedChangeListener(this);
        thirdCheck.setOnCheckedChangeListener(this);
        fourthCheck.setOnCheckedChangeListener(this);
        everyCheck.setOnCheckedChangeListener(this);

        repeatTypeCombo.setOnItemSelectedListener(this);
        // Selecting position 1 after the listener is attached routes the monthly layout and
        // end-date recomputation through onItemSelected.
        repeatTypeCombo.setSelection(1);

    }

    @Override
    public void onResult(String eventName, String response) throws Exception {

    }

    @Override
    public void onStatus(int code) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
