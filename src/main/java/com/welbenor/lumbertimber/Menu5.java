/*
 * Computes the volume and cost of panels from an area, a thickness and an optional price, in
 * metric or imperial units, and keeps saved rows in a list with running totals. Typing in any
 * header field calls calc_mix, which reads the fields together with tkat, pkat and s1_id. The
 * radio-group and spinner listeners set those three values. Saving passes the last result to
 * DbHandler.Add_Contact, and Set_Referash_Data then reloads every row and re-adds the totals
 * sum_c1..sum_c3. The footer and the spreadsheet export both read those totals. The footer can
 * also register a named list, share the rows as text, or export them to an .xls file after storage
 * permission is granted. One preferences file keeps the unit choice, the spinner position and the
 * export file counter.
 */
package com.welbenor.lumbertimber;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import static android.content.Context.MODE_PRIVATE;

public class Menu5 extends Fragment {

    /**
     * Reassigned to a new DbHandler in many handlers before reads and deletes. Adds go through
     * dbHandler instead.
     */
    DbHandler db;
    public String familystring;
    /**
     * Created in onActivityCreated and used only by the save click, which can only happen after
     * that lifecycle call.
     */
    private DbHandler dbHandler;
    public String savedListName;
    private TextView res_vol_birim_text_show;
    private TextView res_tvol_birim_text_show;
    /**
     * The same preferences file is fetched again before every read or write, so whatever this
     * field last held does not matter.
     */
    private SharedPreferences prefs;
    private RadioGroup choice;
    private TextView toplam_c1, toplam_c2, toplam_c3;
    private TextView m_user_birim_bottom;
    private TextView ma1show, ma2show;
    private LinearLayout mlistresultrow, mtitle_res_lay;
    /**
     * tkat scales the typed thickness (0.001 for metric, 1.0 for imperial). pkat picks the price
     * formula in calc_mix. r_volume and r_price hold the last computed results, which the save
     * click copies into the new row.
     */
    double tkat, pkat, r_volume, r_price, r_total_volume, qua, price;
    private EditText tv_edt_price, tv_edt_diameter, tv_edt_width;
    private TextView tv_volume, tv_totalvolume, tv_totalcost, blank_vol_tview, tv_result_volume_ft3, tv_result_tvolume_ft3;
    /**
     * Running totals of thickness (sum_c1), volume (sum_c2) and price (sum_c3) over all stored
     * rows. They are only ever increased by Set_Referash_Data, so they must be zeroed before each
     * reload.
     */
    double sum_c1;
    double sum_c2, sum_c3;
    private LinearLayout tv_vol_layout, total_vol_layout, ft3_tvol_res_lay, ft3_vol_res_lay, total_cost_layout;
    String mvoltype, wtype, birim, voltype;
    /**
     * Number of the last exported file. It is read from and written back to "filenumbertrack"
     * around each export.
     */
    int filenumber = 1;
    String dialog_text;
    /**
     * Both storage permissions are requested together, and the export handler needs both of them
     * to be granted before it writes a file.
     */
    String[] izinler = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * onRequestPermissionsResult acts on the answer that carries this request code.
     */
    final int izinKodu = 67;
    String s1_id;
    ListView Contact_listview;
    Contact_Adapter cAdapter;
    Button exportbutton;
    /**
     * Backing list for Contact_Adapter. Set_Referash_Data empties and refills it on every reload.
     */
    ArrayList<Contact> contact_data = new ArrayList<Contact>();
    /**
     * Values of the row being saved: valid_name is the area text, valid_mob_number is the
     * thickness text, valid_email is the volume and valid_sonuc is the price.
     */
    String valid_family = null, valid_name = null, valid_mob_number = null;
    String valid_user_id = "";
    Double valid_email = null;
    Double valid_sonuc = null;
    /**
     * Name of the preferences file that holds the unit choice, the spinner position, the export
     * counter and the date of each named list.
     */
    private String prefName = "spinner_value";
    /**
     * mid is the restored unit choice (1 metric, 2 imperial). id_olcu_p is the restored spinner
     * position.
     */
    int mid = 0, id_olcu = 0, id_olcu_b = 0, id_olcu_p = 0;
    AdView adView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_menu_5, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives dbHandler a context; the save click relies on it being set.
        dbHandler = new DbHandler(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*
         * Set Activity Title
         *
         */
        getActivity().setTitle(R.string.panelvolume);
        // With ADJUST_NOTHING the keyboard covers the layout instead of resizing it, so the header
        // fields keep their place in the list.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        /*
         * Admob Ads
         *
         */
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        db = new DbHandler(getActivity());
        // kitapSil is called before the first load, the same order the unit switch uses: kitapSil,
        // then Set_Referash_Data.
        db.kitapSil();

        Contact_listview = (ListView) view.findViewById(R.id.list);

        /*
         * Go the function for read data from databese
         *
         */
        Set_Referash_Data();

        /*
         * Instantiate a ListView Header
         *
         */
        View listViewHeader = getActivity().getLayoutInflater().inflate(R.layout.listview_lay_top_panel_vol, null, false);
        // The input form and the results live in a list header, so they scroll together with the
        // saved rows.
        Contact_listview.addHeaderView(listViewHeader);

        /*
         * Instantiate a ListView Footer
         *
         */
        View listViewFooter = getActivity().getLayoutInflater().inflate(R.layout.list_lay_bottom_panel_vol, null, false);
        // The totals and the history, share and export buttons live in the footer, below the last
        // row.
        Contact_listview.addFooterView(listViewFooter);

        /*
         * Instantiate a ListView Footer
         * ListView Footer Items
         *
         */
        exportbutton = (Button) listViewFooter.findViewById(R.id.export_button);
        // Footer totals: toplam_c1 shows thickness, toplam_c2 shows volume and toplam_c3 shows
        // price.
        toplam_c1 = (TextView) listViewFooter.findViewById(R.id.m_sonuc_c1);
        toplam_c2 = (TextView) listViewFooter.findViewById(R.id.m_sonuc_c2);
        toplam_c3 = (TextView) listViewFooter.findViewById(R.id.m_sonuc_c3);
        m_user_birim_bottom = (TextView) listViewFooter.findViewById(R.id.user_birim_txt_bottom);
        mlistresultrow = (LinearLayout) listViewFooter.findViewById(R.id.listresultlayout);

        /*
         * Calc result textview and label
         *
         */
        tv_volume = (TextView) listViewHeader.findViewById(R.id.result_volume);
        tv_totalvolume = (TextView) listViewHeader.findViewById(R.id.result_totalvolume);
        tv_totalcost = (TextView) listViewHeader.findViewById(R.id.result_totalcost);
        blank_vol_tview = (TextView) listViewHeader.findViewById(R.id.blank_vol_textview);
        res_vol_birim_text_show = (TextView) listViewHeader.findViewById(R.id.res_vol_birim_text);
        res_tvol_birim_text_show = (TextView) listViewHeader.findViewById(R.id.res_tvol_birim_text);

        tv_result_volume_ft3 = (TextView) listViewHeader.findViewById(R.id.result_volume_ft3);
        tv_result_tvolume_ft3 = (TextView) listViewHeader.findViewById(R.id.result_tvolume_ft3);

        ma2show = (TextView) listViewHeader.findViewById(R.id.a2_show);
        ma1show = (TextView) listViewHeader.findViewById(R.id.a1_show);

        /*
         * EditText fields
         *
         */
        tv_edt_diameter = (EditText) listViewHeader.findViewById(R.id.edt_diameter);
        tv_edt_price = (EditText) listViewHeader.findViewById(R.id.edt_price);
        tv_edt_width = (EditText) listViewHeader.findViewById(R.id.edt_width);

        /*
         * Panel Volume and total Volume layout visible/gone
         *
         */

        tv_vol_layout = (LinearLayout) listViewHeader.findViewById(R.id.vol_lay);
        total_vol_layout = (LinearLayout) listViewHeader.findViewById(R.id.total_vol_lay);
        total_cost_layout = (LinearLayout) listViewHeader.findViewById(R.id.total_cost_lay);
        ft3_vol_res_lay = (LinearLayout) listViewHeader.findViewById(R.id.ft3_vol_res_layout);
        ft3_tvol_res_lay = (LinearLayout) listViewHeader.findViewById(R.id.ft3_tvol_res_layout);
        mtitle_res_lay = (LinearLayout) listViewHeader.findViewById(R.id.title_res_lay);

        /*
         * Spinner for price type
         * Spinner on the header of listview
         *
         */

        final Spinner sp = (Spinner) listViewHeader.findViewById(R.id.spinnerp);

        // Both price-type adapters are built once. The radio listener swaps one into the spinner
        // on each unit change.
        ArrayAdapter<CharSequence> adapter_log_price_type_metric = ArrayAdapter.createFromResource(getActivity(), R.array.log_price_type_metric, R.layout.s_sub_layout);
        ArrayAdapter<CharSequence> adapter_panel_vol_price_type_imp = ArrayAdapter.createFromResource(getActivity(), R.array.panel_vol_price_type_imp, R.layout.s_sub_layout);

        /*
         * Radiogroup which between metric and imperial unit or unit presisions
         *
         */
        choice = (RadioGroup) listViewHeader.findViewById(R.id.ch);
        RadioButton bay = (RadioButton) listViewHeader.findViewById(R.id.bay);
        RadioButton bayan = (RadioButton) listViewHeader.findViewById(R.id.bayan);


        // Each unit switch updates the factors and labels, clears all three fields, zeroes the
        // totals, reloads the list, and hides the footer result rows until the next save.
        choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                switch (checkedId) {
                    case R.id.bay:
                        // The checked unit is stored as 1 or 2 so the next start can restore it
                        // from "last_valrid".
                        editor.putInt("last_valrid", 1);
                        editor.commit();
                        tkat = 0.001;
                        ma1show.setText(R.string.m2);
                        ma2show.setText(R.string.mm);
                        s1_id = "metric";
                        sp.setAdapter(adapter_log_price_type_metric);
                        // The metric spinner is disabled, so its price type cannot be changed
                        // while metric is active.
                        sp.setEnabled(false);
                        res_vol_birim_text_show.setText(R.string.m3);
                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");
                        tv_edt_price.setText("");

                        // The cubic-foot results apply only to imperial board feet, so metric
                        // hides those rows.
                        ft3_vol_res_lay.setVisibility(View.GONE);
                        ft3_tvol_res_lay.setVisibility(View.GONE);
                        blank_vol_tview.setVisibility(View.GONE);
                        sp.setBackgroundResource(R.drawable.text_cab);

                        birim = getString(R.string.m3);
                        db = new DbHandler(getActivity());
                        db.kitapSil();
                        // The totals are reset before the reload because Set_Referash_Data only
                        // adds onto them.
                        sum_c1 = 0; sum_c2 = 0.00; sum_c3 = 0.00;
                        Set_Referash_Data();
                        // INVISIBLE rather than GONE keeps the footer's space while its result
                        // rows are hidden.
                        mlistresultrow.setVisibility(View.INVISIBLE);
                        mtitle_res_lay.setVisibility(View.INVISIBLE);

                        break;

                    case R.id.bayan:
                        editor.putInt("last_valrid", 2);
                        editor.commit();
                        tkat = 1.0;
                        ma1show.setText(R.string.ft2);
                        ma2show.setText(R.string.inc);
                        s1_id = "imp";
                        sp.setAdapter(adapter_panel_vol_price_type_imp);
                        sp.setEnabled(true);
                        res_vol_birim_text_show.setText(R.string.bf);

                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");
                        tv_edt_price.setText("");

                        ft3_vol_res_lay.setVisibility(View.VISIBLE);
                        ft3_tvol_res_lay.setVisibility(View.VISIBLE);
                        blank_vol_tview.setVisibility(View.VISIBLE);
                        sp.setBackgroundResource(R.drawable.spinner_cab);

                        // birim is the unit text that every list row and the footer show, so it
                        // changes together with the radio choice.
                        birim = getString(R.string.bf);
                        db = new DbHandler(getActivity());
                        db.kitapSil();
                        sum_c1 = 0; sum_c2 = 0.00; sum_c3 = 0.00;
                        Set_Referash_Data();
                        mlistresultrow.setVisibility(View.INVISIBLE);
                        mtitle_res_lay.setVisibility(View.INVISIBLE);
                        break;
                }

            }
        });

        /*
         * Preferences for Bay or Bayan, metric or imperial size
         *
         */
        prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
        // With nothing stored the choice defaults to 1, which is metric.
        mid = prefs.getInt("last_valrid", 1);
        if (mid == 1) {
            // The radio listener is attached above, so checking the button here runs it whenever
            // the check actually changes. That call sets tkat, the spinner adapter and the unit
            // labels.
            bay.setChecked(true);
            s1_id = "metric";
            prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
            id_olcu = prefs.getInt("last_val_sa", 0);
            id_olcu_b = prefs.getInt("last_val_sb", 0);

            birim = getString(R.string.m3);

        } else if (mid == 2) {
            bayan.setChecked(true);
            s1_id = "imp";
            prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
            id_olcu = prefs.getInt("last_val_sa", 0);
            id_olcu_b = prefs.getInt("last_val_sb", 1);

            birim = getString(R.string.bf);

        }

        /*
         * Preferances for last selected price type from spinner
         * Remember what you selected last time
         * Selected number from spinner save in memory and get from memory and select it automatically
         *
         */
        sp.setGravity(Gravity.CENTER);

        adapter_log_price_type_metric.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        adapter_panel_vol_price_type_imp.setDropDownViewResource(R.layout.s_sub_dropdown_layout);


        prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
        // Restores the last price-type position. The spinner listener below picks it up on its
        // first callback and sets pkat from it.
        id_olcu_p = prefs.getInt("last_panel_sp", 0);
        sp.setSelection(id_olcu_p);

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // True only until the first callback. pkat is set the same way whether or not this
            // flag is still set.
            private boolean isSpinnerInitial = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Each selection is saved so the same price type is chosen on the next start.
                editor.putInt("last_panel_sp", position);
                editor.commit();

                // Position 0 gives pkat 1.0 for metric and 3.0 for imperial, and position 1 gives
                // pkat 2.0. Only positions 0 and 1 are mapped; any other position leaves pkat
                // unchanged.
                if (position == 0) {

                    if (s1_id == "metric") {
                        pkat = 1.0;
                    } else {
                        pkat = 3.0;
                    }
                }
                if (position == 1) {

                    pkat = 2.0;
                }


                if (isSpinnerInitial) {
                    isSpinnerInitial = false;
                } else {

                    if (position == 0) {
                        if (s1_id == "metric") {
                            pkat = 1.0;
                        } else {
                            pkat = 3.0;
                        }
                    }
                    if (position == 1) {

                        pkat = 2.0;
                    }

                }

                // Recomputes right away so the shown cost matches the newly chosen price type.
                calc_mix();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        /*
         * As long as you write for text change automatically
         * calculation line by line function
         *
         */
        tv_edt_diameter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputes on every keystroke, so r_volume and r_price always match what the
                // fields hold.
                calc_mix();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_edt_width.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                calc_mix();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tv_edt_price.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty price hides and clears the total-cost row. calc_mix still runs with a
                // price of 0 so that the volume stays current.
                if (tv_edt_price.getText().length() == 0) {
                    total_cost_layout.setVisibility(View.GONE);
                    tv_totalcost.setText("");
                    calc_mix();
                } else {
                    calc_mix();
                    total_cost_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        /*
         * SAVE button press
         * That works on header of listview
         * When we press save button on header
         * we should check one by one all fields and wrong any one write the message "valid error"
         *
         * */

        View btnSave = listViewHeader.findViewById(R.id.save_btn);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    // The fields are checked in order (area, then thickness), and only the first
                    // empty one gets an error. The price is optional.
                    if (tv_edt_diameter.getText().length() == 0) {
                        tv_edt_diameter.setError(getText(R.string.hata));
                        Utils.hideSoftKeyboard2(getActivity());
                    } else if (tv_edt_width.getText().length() == 0) {
                        tv_edt_width.setError(getText(R.string.hata));
                        Utils.hideSoftKeyboard2(getActivity());
                    } else {
                        Utils.hideSoftKeyboard2(getActivity());
                        valid_name = tv_edt_diameter.getText().toString();
                        valid_mob_number = tv_edt_width.getText().toString();
                        // calc_mix already ran for the current field text, so r_volume matches the
                        // values being saved.
                        valid_email = r_volume;

                        if (tv_edt_price.getText().length() == 0) {
                            // An empty price is stored as 0.00, and the adapter hides the price
                            // text of such rows.
                            valid_sonuc = 0.00;
                        } else {
                            valid_sonuc = r_price;
                        }

                        mlistresultrow.setVisibility(View.VISIBLE);
                        mtitle_res_lay.setVisibility(View.VISIBLE);
                        // The thickness is stored as text and later summed with Double.parseDouble
                        // in Set_Referash_Data.
                        dbHandler.Add_Contact(new Contact(valid_name, valid_mob_number, valid_email, valid_sonuc));
                        sum_c1 = 0;
                        sum_c2 = 0.00;
                        sum_c3 = 0.00;
                        // The order is: zero the totals, show them, then reload so the totals add
                        // up every stored row including the new one.
                        show_toplams();
                        Set_Referash_Data();

                        // After the reload the footer uses its own format: thickness is left
                        // blank, volume gets two decimals, and price gets two decimals only when
                        // above zero. For example, 12.5 shows as "12.50" and 0 shows as an empty
                        // text.
                        toplam_c1.setText("");
                        toplam_c2.setText(new DecimalFormat("0.00").format(sum_c2));

                        if (sum_c3 > 0.00) {
                            toplam_c3.setText(new DecimalFormat("0.00").format(sum_c3));
                        } else {
                            toplam_c3.setText("");
                        }

                        m_user_birim_bottom.setText(birim);
                        // Clearing the fields fires their watchers. calc_mix then returns early
                        // because the fields are empty, and the price watcher hides the cost row.
                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");
                        tv_edt_price.setText("");
                        tv_volume.setText("000");

                    }

                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "hsata", Toast.LENGTH_SHORT).show();
                }
            }

        });


        listViewFooter.findViewById(R.id.history_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dialog that asks for a name under which the current rows are registered as a
                // list.
                final Dialog dialog = new Dialog(getActivity());
                final Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_givefamilyname);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                final EditText mgivefamily = (EditText) window.findViewById(R.id.edt_familyname);
                mgivefamily.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // When the whole text is a single digit from 0 to 9 it is cleared, so a
                        // name cannot start with a digit. Clearing re-enters this watcher with an
                        // empty text, which matches no branch.
                        if (mgivefamily.getText().toString().equals("0")) {
                            mgivefamily.setText("");
                        } else if (mgivefamily.getText().toString().equals("1")) {
                            mgivefamily.setText("");
                        } else if (mgivefamily.getText().toString().equals("2")) {
                            mgivefamily.setText("");
                        } else if (mgivefamily.getText().toString().equals("3")) {
                            mgivefamily.setText("");
                        } else if (mgivefamily.getText().toString().equals("4")) {
                            mgivefamily.setText("");
                        } else if (mgivefamily.getText().toString().equals("5")) {
                            mgivefamily.setText("");
                        } else if (mgivefamily.getText().toString().equals("6")) {
                            mgivefamily.setText("");
                        } else if (mgivefamily.getText().toString().equals("7")) {
                            mgivefamily.setText("");
                        } else if (mgivefamily.getText().toString().equals("8")) {
                            mgivefamily.setText("");
                        } else if (mgivefamily.getText().toString().equals("9")) {
                            mgivefamily.setText("");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });


                Button dialogButton = (Button) window.findViewById(R.id.dialog_positive);
                dialogButton.setText(R.string.ok);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Only the emptiness check uses the trimmed text. The name itself is
                            // kept as typed.
                            if (mgivefamily.getText().toString().trim().length() <= 0) {
                                mgivefamily.setError(getText(R.string.hata));
                            } else {

                                DateFormat dateFormat;
                                Date myDate;
                                String date_string;

                                // get the current date
                                final Calendar c = Calendar.getInstance();
                                myDate = c.getTime();


                                dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());

                                date_string = dateFormat.format(myDate);

                                /*
                                 *
                                 * Create new database and get name for database
                                 * Create unique database name
                                 *
                                 */

                                db = new DbHandler(getActivity());
                                familystring = mgivefamily.getText().toString();
                                // Spaces become underscores, so "Oak panels" becomes "Oak_panels".
                                // That value is used both as the storage entry and as the
                                // preference key.
                                savedListName = familystring.replace(" ", "_");

                                Conn.storage.put("yourImage", savedListName);

                                /*
                                 *
                                 * Create preferences and take date string.
                                 * We will show this date information on the database list
                                 *
                                 */

                                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                                // The storage entry is set before createnewdb, and the preference
                                // entries are committed after it, so they exist only when it
                                // succeeds.
                                SharedPreferences.Editor editor = prefs.edit();
                                // Two keys per list: the name maps to the current short date and
                                // time, and name + "mtp" maps to "m5".
                                editor.putString(savedListName, date_string);
                                editor.putString(savedListName + "mtp", "m5");
                                db.createnewdb();
                                editor.commit();
                                dialog.dismiss();

                            }
                        } catch (SQLiteException e) {
                            // Only messages containing "already exists" show a toast. Any other
                            // SQLiteException is dropped, and in both cases the dialog stays open.
                            if (e.getMessage().contains("already exists")) { // DB exists
                                Toast.makeText(getActivity(), R.string.tableexist, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
                Button dialogButtonCancel = (Button) window.findViewById(R.id.dialog_negative);
                dialogButtonCancel.setText(R.string.cancel);
                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        /*
         * Share btn
         * Readinng from databese and add them to string
         *send string via share
         */

        listViewFooter.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /*
                 * Add text for send
                 *
                 */
                String newLine = System.getProperty("line.separator");
                StringBuilder finalText = new StringBuilder();

                // The unit text in the shared lines follows s1_id: cubic metres for metric and
                // board feet otherwise.
                if (s1_id.equals("metric")) {
                    mvoltype = getString(R.string.m3);
                    wtype = getString(R.string.kg);
                } else {
                    mvoltype = getString(R.string.bf);
                    wtype = getString(R.string.lb);
                }

                db = new DbHandler(getActivity());
                ArrayList<Contact> contacts = db.Get_Contacts();
                // Each row is preceded by two line separators, so the rows appear separated by
                // blank lines.
                for (int i = 0; i < contacts.size(); i++) {

                    finalText.append(newLine);
                    finalText.append(newLine);
                    // Volume and price keep two decimals, as in the list. For example, 0.036
                    // gives "0.04" and 3.7 gives "3.70".
                    finalText.append(contacts.get(i).getName() + "  " + contacts.get(i).getPhoneNumber() + "pcs  " + new DecimalFormat("0.00").format(contacts.get(i).getEmail()) + mvoltype + "  " + new DecimalFormat("0.00").format(contacts.get(i).getSonuc()));
                }
                // The database handle is closed before the share chooser opens.
                db.close();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, finalText.toString());
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                try {
                    // The chooser lists every app that accepts plain text. When none can handle
                    // it, ActivityNotFoundException is caught and a toast is shown.
                    startActivity(Intent.createChooser(intent, "Share"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "g\u00f6nderilecek program bulunamad\u0131", Toast.LENGTH_SHORT).show();
                }
            }

        });


        /*
         * Export button
         * Create file and read from databese build a xls file
         *
         */
        exportbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // If either storage permission is missing, an explaining dialog comes first,
                    // and the request goes out only after OK is pressed.
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        final Dialog dialog = new Dialog(getActivity());
                        final Window window = dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_permission);
                        window.setBackgroundDrawableResource(android.R.color.transparent);

                        TextView askText = (TextView) window.findViewById(R.id.ask_text);
                        askText.setText(R.string.ask_permission);

                        Button dialogButton = (Button) window.findViewById(R.id.dialog_positive);
                        dialogButton.setText(R.string.ok);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Requesting through the fragment sends the answer to this
                                // fragment's onRequestPermissionsResult.
                                requestPermissions(izinler, izinKodu);
                                dialog.dismiss();
                            }
                        });


                        dialog.show();

                    } else {
                        /*
                         * Checking number of files
                         * Create a new file like filename1, filename2 etc
                         * Build excel file with jxl library
                         *  With page header title, borders, color, alignment etc
                         * Get data from sqlite
                         *
                         */
                        prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                        // The next file number is the stored one plus one. With 3 stored, the file
                        // becomes the app name followed by "4.xls".
                        filenumber = prefs.getInt("filenumbertrack", 0) + 1;
                        String filetrackstring = getString(R.string.app_name) + Integer.toString(filenumber) + ".xls";

                        // Files go into a folder named after the app at the root of external
                        // storage, and the folder is created when it is missing.
                        File sd = Environment.getExternalStorageDirectory();
                        // the name of the file to export with
                        File directory = new File(sd.getAbsolutePath() + "/" + getString(R.string.app_name));

                        if (!directory.isDirectory()) {
                            directory.mkdirs();
                        }

                        // Create a workbook using the sd card location
                        File file = new File(directory, filetrackstring);
                        WorkbookSettings wbSettings = new WorkbookSettings();
                        // The workbook locale is fixed, independent of the device locale.
                        wbSettings.setLocale(new Locale("en", "EN"));

                        try {

                            WritableWorkbook writableWorkbook = Workbook.createWorkbook(file, wbSettings);
                            WritableSheet writableSheet = writableWorkbook.createSheet("Sheet", 0);

                            WritableFont arial10format = new WritableFont(WritableFont.ARIAL);

                            WritableFont toprows = new WritableFont(WritableFont.ARIAL, 12, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.WHITE);
                            WritableCellFormat cf_toprow = new WritableCellFormat(toprows);
                            // setColourRGB redefines a palette entry for this workbook only, so
                            // cells that use Colour.ROSE show this RGB. The same is done for LIME,
                            // PLUM and PLUM2.
                            writableWorkbook.setColourRGB(Colour.ROSE, 122, 6, 39);

                            WritableCellFormat cf_arial10format = new WritableCellFormat(arial10format);
                            writableWorkbook.setColourRGB(Colour.LIME, 240, 231, 209);

                            WritableCellFormat cf_arial10format_list = new WritableCellFormat();

                            writableWorkbook.setColourRGB(Colour.PLUM, 225, 249, 250);


                            WritableCellFormat cf_arial10format_totalrow = new WritableCellFormat(arial10format);
                            writableWorkbook.setColourRGB(Colour.PLUM2, 220, 220, 220);

                            try {

                                cf_toprow.setBorder(Border.ALL, BorderLineStyle.THICK, Colour.BLACK);// set color on table
                                cf_toprow.setBackground(Colour.ROSE);// table background
                                cf_toprow.setAlignment(Alignment.CENTRE); //alignment on text
                                cf_toprow.setVerticalAlignment(VerticalAlignment.CENTRE);// alignment text

                                cf_arial10format.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                cf_arial10format.setBackground(Colour.LIME);
                                cf_arial10format.setAlignment(Alignment.LEFT);
                                cf_arial10format.setVerticalAlignment(VerticalAlignment.CENTRE);

                                // cell dimensionsi
                                writableSheet.setColumnView(0, 17);
                                writableSheet.setColumnView(1, 12);
                                writableSheet.setColumnView(2, 12);
                                writableSheet.setColumnView(3, 12);

                                // bold Style on text
                                arial10format.setBoldStyle(WritableFont.BOLD);

                                // Row 0 is the title, merged across columns 0 to 3. Row 1 holds
                                // the column headings, and records start at row 2.
                                writableSheet.mergeCells(0, 0, 3, 0);
                                writableSheet.addCell(new Label(0, 0, getString(R.string.panelvolume), cf_toprow));

                                //first row
                                writableSheet.addCell(new Label(0, 1, getString(R.string.area_up), cf_arial10format));
                                writableSheet.addCell(new Label(1, 1, getString(R.string.thickness_up), cf_arial10format));
                                writableSheet.addCell(new Label(2, 1, getString(R.string.volume_up), cf_arial10format));
                                writableSheet.addCell(new Label(3, 1, getString(R.string.price_up), cf_arial10format));

                                cf_arial10format_list.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);// table cell borders
                                cf_arial10format_list.setBackground(Colour.PLUM); // table background color
                                cf_arial10format_list.setAlignment(Alignment.LEFT); //alignment text
                                cf_arial10format_list.setVerticalAlignment(VerticalAlignment.CENTRE); // cell aligment
                                cf_arial10format_list.setWrap(true);


                                cf_arial10format_totalrow.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);// table cell borders
                                cf_arial10format_totalrow.setBackground(Colour.PLUM2); // table background color
                                cf_arial10format_totalrow.setAlignment(Alignment.LEFT); //alignment text
                                cf_arial10format_totalrow.setVerticalAlignment(VerticalAlignment.CENTRE); // cell aligment


                                db = new DbHandler(getActivity());
                                ArrayList<Contact> contacts = db.Get_Contacts();

                                // Record i goes to row i + 2. Volume and price are written with
                                // String.valueOf as text cells without rounding, so 0.036 appears
                                // as "0.036".
                                for (int i = 0; i < contacts.size(); i++) {
                                    String name = contacts.get(i).getName();
                                    String number = contacts.get(i).getPhoneNumber();
                                    String volume = String.valueOf(contacts.get(i).getEmail());
                                    String cost = String.valueOf(contacts.get(i).getSonuc());

                                    writableSheet.addCell(new Label(0, i + 2, name, cf_arial10format_list));
                                    writableSheet.addCell(new Label(1, i + 2, number, cf_arial10format_list));
                                    writableSheet.addCell(new Label(2, i + 2, volume, cf_arial10format_list));
                                    writableSheet.addCell(new Label(3, i + 2, cost, cf_arial10format_list));
                                }
                                db.close();

                                WritableSheet sheet = writableWorkbook.getSheet(0);
                                // getRows counts the used rows, so the total row lands right after
                                // the last record. With 3 records, rows 0 to 4 are used and the
                                // totals go to row 5; with no records they go to row 2.
                                int lastRow = sheet.getRows();

                                writableSheet.addCell(new Label(0, lastRow, getString(R.string.total), cf_arial10format_totalrow));
                                writableSheet.addCell(new Label(1, lastRow, "", cf_arial10format_totalrow));
                                // The totals come from sum_c2 and sum_c3 as last computed by
                                // Set_Referash_Data, not from the rows just written.
                                writableSheet.addCell(new Label(2, lastRow, String.valueOf(sum_c2), cf_arial10format_totalrow));
                                writableSheet.addCell(new Label(3, lastRow, String.valueOf(sum_c3), cf_arial10format_totalrow));

                                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                // The counter is stored only after every cell was added. If a
                                // WriteException occurs, the same number is used again on the next
                                // export.
                                editor.putInt("filenumbertrack", filenumber);
                                editor.commit();

                                // dialog_text must be set before show_exported_dialog, which reads
                                // it.
                                dialog_text = getString(R.string.xlsrecorded) + Integer.toString(filenumber) + ".xls";
                                show_exported_dialog();


                            } catch (RowsExceededException e) {
                                e.printStackTrace();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }

                            // write runs after the inner try even when adding cells failed,
                            // because those exceptions are only printed.
                            writableWorkbook.write();
                            try {
                                writableWorkbook.close();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

            }
        });

    }

    /**
     * Reuses the permission dialog layout to show dialog_text with a single OK button that
     * dismisses it.
     */
    private void show_exported_dialog() {
        final Dialog dialog = new Dialog(getActivity());
        final Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView askText = (TextView) window.findViewById(R.id.ask_text);
        askText.setText(dialog_text);

        Button dialogButton = (Button) window.findViewById(R.id.dialog_positive);
        dialogButton.setText(R.string.ok);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) { //Izin verilirse calisir.
            // Only the first result (write storage) is checked. performClick re-enters the export
            // handler, which checks both permissions again.
            case izinKodu:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    exportbutton.performClick();

                }
                break;

        }
    }


    /**
     * Formats the three totals with at most two decimals and no trailing zeros: 3.50 shows as
     * "3.5" and 4.0 shows as "4".
     */
    public void show_toplams() {
        toplam_c1.setText(new DecimalFormat("0.##").format(sum_c1));
        toplam_c2.setText(new DecimalFormat("0.##").format(sum_c2));
        toplam_c3.setText(new DecimalFormat("0.##").format(sum_c3));
    }

    /**
     * Loads every stored row into contact_data, adds each row's values onto the totals, and
     * installs a new adapter over the refilled list.
     */
    public void Set_Referash_Data() {

        // The list is emptied first so that repeated reloads do not duplicate rows.
        contact_data.clear();
        db = new DbHandler(getActivity());
        ArrayList<Contact> contacts = db.Get_Contacts();

        for (int i = 0; i < contacts.size(); i++) {
            int id = contacts.get(i).getID();
            String name = contacts.get(i).getName();
            String number = contacts.get(i).getPhoneNumber();
            Double email = contacts.get(i).getEmail();
            Double sonuc = contacts.get(i).getSonuc();

            // Each row is copied into a new Contact before it is added to the list the adapter
            // shows.
            Contact user = new Contact();
            user.setID(id);
            user.setName(name);
            user.setEmail(email);
            user.setSonuc(sonuc);
            user.setPhoneNumber(number);
            contact_data.add(user);

            // Thickness is summed with Double.parseDouble, so a stored thickness like "2.5" counts
            // in full. This method adds onto sum_c1..sum_c3 without resetting them, so callers
            // that want fresh totals zero them first, as the save and delete handlers do.
            sum_c1 = sum_c1 + Double.parseDouble(contacts.get(i).getPhoneNumber());
            sum_c2 = sum_c2 + contacts.get(i).getEmail();
            sum_c3 = sum_c3 + contacts.get(i).getSonuc();


        }
        db.close();

        // A new adapter is created on every reload, wrapping the same contact_data list.
        cAdapter = new Contact_Adapter(getActivity(), R.layout.listview_row_panel_vol, contact_data);
        Contact_listview.setAdapter(cAdapter);
        cAdapter.notifyDataSetChanged();

    }

    public void Show_Toast(String Text) {
        Toast.makeText(getActivity().getApplicationContext(), Text, Toast.LENGTH_LONG).show();
    }

    /**
     * Binds each saved row to a view and handles deleting it. A delete zeroes the fragment's
     * totals, reloads them and shows the new totals.
     */
    public class Contact_Adapter extends ArrayAdapter<Contact> {

        // Variable Defining
        Activity activity;
        int layoutResourceId;
        Contact user;
        ArrayList<Contact> data = new ArrayList<Contact>();

        public Contact_Adapter(Activity act, int layoutResourceId, ArrayList<Contact> data) {
            super(act, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.activity = act;
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            UserHolder holder = null;

            // Row views are reused: the child views are looked up once per new view and kept in a
            // UserHolder stored as the view's tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                convertView = inflater.inflate(layoutResourceId, parent, false);

                holder = new UserHolder();

                holder.name = (TextView) convertView
                        .findViewById(R.id.user_name_txt);
                holder.email = (TextView) convertView
                        .findViewById(R.id.user_email_txt);
                holder.birim = (TextView) convertView
                        .findViewById(R.id.user_birim_txt);
                holder.sonuc = (TextView) convertView
                        .findViewById(R.id.sonuc_txt);
                holder.number = (TextView) convertView
                        .findViewById(R.id.user_mob_txt);
                holder.delete = (ImageButton) convertView
                        .findViewById(R.id.btn_delete);

                convertView.setTag(holder);
            } else {
                holder = (UserHolder) convertView.getTag();
            }

            user = data.get(position);

            // The row's database ID rides on the delete button's tag, so the click handler knows
            // which row to delete even after the view has been reused.
            holder.delete.setTag(user.getID());
            holder.name.setText(user.getName());
            holder.email.setText(new DecimalFormat("0.00").format(user.getEmail()));

            // A zero price hides the price text instead of showing 0.00. Both branches set
            // visibility because a recycled row keeps its previous state.
            if (user.getSonuc() == 0.00) {
                holder.sonuc.setVisibility(View.INVISIBLE);

            } else {
                holder.sonuc.setVisibility(View.VISIBLE);
                holder.sonuc.setText(new DecimalFormat("0.00").format(user.getSonuc()));
            }

            holder.number.setText(user.getPhoneNumber());
            // Every row shows the unit that is current now, not the unit in force when the row was
            // saved.
            holder.birim.setText(birim);


            holder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The totals are zeroed before the reload because Set_Referash_Data adds onto
                    // them.
                    sum_c1 = 0;
                    sum_c2 = 0.00;
                    sum_c3 = 0.00;

                    // Reads back the ID placed on the tag during binding.
                    int userid = Integer.parseInt(v.getTag().toString());
                    // Deleting

                    DbHandler db = new DbHandler(activity.getApplicationContext());
                    db.Delete_Contact(userid);

                    // After a delete the totals are shown through show_toplams, so they use the
                    // "0.##" format rather than the footer format the save click applies.
                    Set_Referash_Data();
                    show_toplams();

                }
            });

            return convertView;

        }

        class UserHolder {
            TextView name;
            TextView email;
            TextView birim;
            TextView number;
            TextView sonuc;
            ImageButton delete;
        }
    }

    /**
     * Computes volume and cost from the header fields and shows them. It is called on every
     * keystroke, on price-type changes and on unit changes.
     */
    public void calc_mix() {
        try {
            // When the area or the thickness is empty, nothing is computed and the results shown
            // earlier stay on screen.
            if (tv_edt_diameter.getText().length() == 0) {

            } else if (tv_edt_width.getText().length() == 0) {

            } else {
                double d = Double.parseDouble(tv_edt_diameter.getText().toString());
                double w = Double.parseDouble(tv_edt_width.getText().toString());
                // Metric thickness in millimetres becomes metres: 18 × 0.001 = 0.018. An imperial
                // thickness in inches is left as it is.
                w = w * tkat;//thickness
                // An empty price counts as 0, so the cost becomes 0.
                if (tv_edt_price.getText().length() < 1) {
                    price = 0;
                } else {
                    price = Double.parseDouble(tv_edt_price.getText().toString());//Main area price
                }

                // Example with d = 10 and w = 1 at price 5: pkat 1.0 or 3.0 gives 10 × 1 × 5 = 50,
                // and pkat 2.0 gives 10 × 1 / 12 × 5 ≈ 4.17. If pkat matches none of the three
                // values, r_price keeps its previous value.
                if (pkat == 1.0) {
                    r_price = d * w * price;
                } else if (pkat == 2.0) {
                    r_price = (d * w / 12.0) * price;
                } else if (pkat == 3.0) {
                    r_price = d * w * price;
                }


                // Volume is area times scaled thickness in both branches. For example, 2 m² at 18
                // mm gives 0.036 m³, and 24 ft² at 1 inch gives 24 board feet.
                if (s1_id == "metric") {
                    r_volume = (d * w);
                } else {
                    r_volume = (d * w);
                }

                // Board feet divided by 12 gives cubic feet, so 24 bf shows as 2. Volume uses
                // "0.##", so 0.036 shows as "0.04", while cost always shows two decimals.
                tv_result_volume_ft3.setText(new DecimalFormat("0.##").format(r_volume / 12.0));
                tv_volume.setText(new DecimalFormat("0.##").format(r_volume));
                tv_totalcost.setText(new DecimalFormat("0.00").format(r_price));


            }

        } catch (NumberFormatException e) {
            // A number that cannot be parsed, such as a lone ".", shows a short toast and leaves
            // the previous results in place.
            Toast.makeText(getActivity(), "hsata", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onPause() {
        // adView is assigned in onViewCreated, so it is checked for null before the ad is paused,
        // resumed or destroyed along with the fragment.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


}
