/*
 * Computes the volume and price of sawn lumber from three entered dimensions, a count and a unit
 * price, keeps entered pieces as records in a local database shown in a list, and lets the user
 * name, share or export that list as a spreadsheet. A radio group picks metric or imperial units
 * and stores that choice. Three spinners set the unit factors wkat, tkat and ukat and the price
 * mode pkat, which calc_mix reads. Every text or spinner change reruns calc_mix, which writes
 * results into the header views and into fields that the save button later stores.
 * Set_Referash_Data reloads the list from the database and adds into the sum fields, so each
 * caller zeroes those sums first.
 */
package com.welbenor.lumbertimber;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

/**
 * Fragment that holds all screen state in fields. The list header holds the inputs and live
 * results, the footer holds totals and buttons, and the rows between them come from the database.
 */
public class Menu1 extends Fragment {

    private LinearLayout tv_vol_layout, total_vol_layout, total_cost_layout, ft3_vol_res_lay, ft3_tvol_res_lay;
    private EditText tv_edt_diameter, tv_edt_width, tv_edt_lenght, tv_edt_quantity, tv_edt_price;
    /**
     * toplam_c1 to toplam_c3 are the footer totals for count, volume and cost, filled from sum_c1,
     * sum_c2 and sum_c3.
     */
    private TextView tv_volume, tv_totalvolume, tv_totalcost, toplam_c1, toplam_c2, toplam_c3;
    /**
     * The two ft3 result views show the volume divided by 12. The imperial case of the radio
     * listener shows them and the metric case hides them. ma2show shows the thickness unit label
     * chosen by the first spinner.
     */
    private TextView blank_vol_tview, res_vol_birim_text_show, res_tvol_birim_text_show, tv_result_volume_ft3, tv_result_tvolume_ft3, ma2show, m_user_birim_bottom;
    private RadioGroup choice;
    /**
     * Created in onActivityCreated, which the support library calls after onViewCreated, so only
     * listeners that fire after setup, such as the save button, may use it.
     */
    private DbHandler dbHandler;
    /**
     * Rebuilt by every Set_Referash_Data call around contact_data, the same list object that call
     * clears and refills.
     */
    Contact_Adapter cAdapter;
    Button exportbutton;
    ListView Contact_listview;
    /**
     * Most handlers assign a new DbHandler here right before using it. The delete handler in the
     * adapter opens its own local instance instead.
     */
    DbHandler db;
    AdView adView;
    /**
     * Each export overwrites this with the stored counter plus one before reading it, so the
     * initial 1 is not what names a file.
     */
    int filenumber = 1;
    /**
     * Both are set when the list name dialog is accepted. familystring holds the text as typed,
     * and savedListName holds the same text with spaces turned into underscores.
     */
    public String savedListName, familystring;

    /**
     * Both permissions are requested together from the export button. onRequestPermissionsResult
     * acts on the answer that carries the request code below.
     */
    String[] izinler = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Declared final with a constant value so it can serve as a case label in
     * onRequestPermissionsResult; the same number is passed to requestPermissions.
     */
    final int izinKodu = 67;
    private LinearLayout mlistresultrow, mtitle_res_lay;

    /**
     * Backs the list adapter; Set_Referash_Data clears it and refills it with copies of the
     * database rows.
     */
    ArrayList<Contact> contact_data = new ArrayList<Contact>();
    /**
     * Staging values for one save. valid_name is the size text such as "50x100x4", and
     * valid_mob_number is the count as a string.
     */
    String valid_family = null, valid_name = null, valid_mob_number = null, valid_user_id = "";
    /**
     * Carries the stored volume, passed as the third Contact constructor argument and read back
     * with getEmail in the rows, share text and export.
     */
    Double valid_email = null;
    /**
     * Carries the stored cost, passed as the fourth constructor argument and read back with
     * getSonuc.
     */
    Double valid_sonuc = null;
    /**
     * Every persisted setting and per-list entry lives in the one preferences file named by
     * prefName. prefs is fetched again before most uses.
     */
    private SharedPreferences prefs;
    private String prefName = "spinner_value";
    /**
     * mid is the stored unit system, 1 for metric and 2 for imperial; the other three are spinner
     * positions read back at start.
     */
    int mid = 0, id_olcu = 0, id_olcu_b = 0, id_olcu_p = 0;
    /**
     * Results of the last calc_mix run. The save button reads r_volume, r_total_volume and r_price
     * from here instead of recomputing, so they are only as current as the last text or spinner
     * change.
     */
    double price, qua, r_volume, pkat, r_total_volume, r_price;
    /**
     * Multipliers for thickness, width and length set by the first two spinners. They start at
     * zero, so calc_mix yields a volume of zero until the matching spinner listener has run.
     */
    double wkat, ukat, tkat;
    /**
     * birim is the unit label shown in the rows, the footer and the export header. s1_id is
     * "metric" or "imp" and picks the factors in each spinner listener and the volume label in the
     * share text.
     */
    String dialog_text, birim, wtype, mvoltype, s1_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; all lookups and listeners are wired in onViewCreated once the
        // view exists.
        return inflater.inflate(R.layout.fragment_menu_1, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Used only by the save button to add records.
        dbHandler = new DbHandler(getActivity());

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.lumber_volume);
        // Keeps the window from resizing or panning when the keyboard opens, so the list header
        // holding the inputs stays in place.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner's pause, resume and destroy calls are made in the lifecycle methods at the
        // end of the class.
        adView.loadAd(adRequest);
        db = new DbHandler(getActivity());
        // kitapSil runs on a fresh handler before the first list load, and again whenever the unit
        // system changes.
        db.kitapSil();
        Contact_listview = (ListView) view.findViewById(R.id.list);
        // The sum fields are still zero here, so this first load yields correct totals without a
        // reset, although no footer total is written at start.
        Set_Referash_Data();

        ///////////////////////////
        //////listview header/////
        //////////////////////////

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View header_lay = layoutInflater.inflate(R.layout.listview_lay_top_lumb_vol, null, false);
        // Header and footer are list items, so the inputs and the totals scroll together with the
        // saved rows.
        Contact_listview.addHeaderView(header_lay);

        //footer view
        LayoutInflater layoutInflater2 = getActivity().getLayoutInflater();
        View footer_lay = layoutInflater2.inflate(R.layout.list_lay_bottom, null, false);
        Contact_listview.addFooterView(footer_lay);

        // The footer totals are written only by the save button, the delete handler and
        // show_toplams, so at start they keep the text given by the layout.
        toplam_c1 = (TextView) footer_lay.findViewById(R.id.m_sonuc_c1);
        toplam_c2 = (TextView) footer_lay.findViewById(R.id.m_sonuc_c2);
        toplam_c3 = (TextView) footer_lay.findViewById(R.id.m_sonuc_c3);
        mlistresultrow = (LinearLayout) footer_lay.findViewById(R.id.listresultlayout);
        m_user_birim_bottom = (TextView) footer_lay.findViewById(R.id.user_birim_txt_bottom);
        tv_volume = (TextView) header_lay.findViewById(R.id.result_volume);
        tv_totalvolume = (TextView) header_lay.findViewById(R.id.result_totalvolume);
        tv_totalcost = (TextView) header_lay.findViewById(R.id.result_totalcost);

        blank_vol_tview = (TextView) header_lay.findViewById(R.id.blank_vol_textview);
        res_vol_birim_text_show = (TextView) header_lay.findViewById(R.id.res_vol_birim_text);
        res_tvol_birim_text_show = (TextView) header_lay.findViewById(R.id.res_tvol_birim_text);

        tv_result_volume_ft3 = (TextView) header_lay.findViewById(R.id.result_volume_ft3);
        tv_result_tvolume_ft3 = (TextView) header_lay.findViewById(R.id.result_tvolume_ft3);

        ma2show = (TextView) header_lay.findViewById(R.id.a2_show);
        tv_edt_diameter = (EditText) header_lay.findViewById(R.id.edt_diameter);
        tv_edt_lenght = (EditText) header_lay.findViewById(R.id.edt_lenght);
        tv_edt_quantity = (EditText) header_lay.findViewById(R.id.edt_quantity);
        tv_edt_price = (EditText) header_lay.findViewById(R.id.edt_price);
        tv_edt_width = (EditText) header_lay.findViewById(R.id.edt_width);
        tv_vol_layout = (LinearLayout) header_lay.findViewById(R.id.vol_lay);
        total_vol_layout = (LinearLayout) header_lay.findViewById(R.id.total_vol_lay);
        total_cost_layout = (LinearLayout) header_lay.findViewById(R.id.total_cost_lay);
        ft3_vol_res_lay = (LinearLayout) header_lay.findViewById(R.id.ft3_vol_res_layout);
        ft3_tvol_res_lay = (LinearLayout) header_lay.findViewById(R.id.ft3_tvol_res_layout);
        mtitle_res_lay = (LinearLayout) header_lay.findViewById(R.id.title_res_lay);



        /////export button///
        exportbutton = (Button) (footer_lay.findViewById(R.id.export_button));

        //ayar spinner
        final Spinner sa = (Spinner) header_lay.findViewById(R.id.spinnera);
        final Spinner sb = (Spinner) header_lay.findViewById(R.id.spinnerb);
        final Spinner sp = (Spinner) header_lay.findViewById(R.id.spinnerp);
        // One metric and one imperial adapter per spinner. The radio group swaps the matching set
        // in, so the same position means a different unit in each system.
        final ArrayAdapter<CharSequence> adapter_metric = ArrayAdapter.createFromResource(getActivity(), R.array.metric_diameter, R.layout.s_sub_layout);
        final ArrayAdapter<CharSequence> adapter_imperial = ArrayAdapter.createFromResource(getActivity(), R.array.imperial_diameter, R.layout.s_sub_layout);
        final ArrayAdapter<CharSequence> adapter_lenght_metric = ArrayAdapter.createFromResource(getActivity(), R.array.metric_lenght, R.layout.s_sub_layout);
        final ArrayAdapter<CharSequence> adapter_lenght_imperial = ArrayAdapter.createFromResource(getActivity(), R.array.imperial_lenght, R.layout.s_sub_layout);
        final ArrayAdapter<CharSequence> adapter_log_price_type_metric = ArrayAdapter.createFromResource(getActivity(), R.array.log_price_type_metric, R.layout.s_sub_layout);
        final ArrayAdapter<CharSequence> adapter_log_price_type_imp = ArrayAdapter.createFromResource(getActivity(), R.array.log_price_type_imp, R.layout.s_sub_layout);

        // metric / imperial unit choice
        choice = (RadioGroup) header_lay.findViewById(R.id.ch);
        final RadioButton button = (RadioButton) header_lay.findViewById(R.id.bay);
        final RadioButton button1 = (RadioButton) header_lay.findViewById(R.id.bayan);


        // Switching units clears every input and result and calls kitapSil. It then zeroes the
        // sums, reloads the list, and hides the footer totals row and title row until the next
        // save.
        choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the choice under "last_valrid" as 1 for metric or 2 for imperial; the
                // startup code below reads it back with 1 as the default.
                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor e = prefs.edit();
                switch (checkedId) {

                    case R.id.bay:
                        e.putInt("last_valrid", 1);
                        e.commit();

                        sa.setAdapter(adapter_metric);
                        sb.setAdapter(adapter_lenght_metric);
                        // Metric selects length position 0 and imperial position 1, which the
                        // length listener maps to ukat 1/1000 and 1 respectively.
                        sb.setSelection(0);
                        s1_id = "metric";
                        sp.setAdapter(adapter_log_price_type_metric);
                        res_vol_birim_text_show.setText(R.string.m3);
                        res_tvol_birim_text_show.setText(R.string.m3);

                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");
                        tv_edt_lenght.setText("");
                        tv_edt_price.setText("");
                        tv_edt_quantity.setText("");
                        tv_volume.setText("000");
                        tv_totalvolume.setText("000");
                        tv_result_volume_ft3.setText("000");
                        tv_result_tvolume_ft3.setText("000");
                        // Metric hides the divided-by-12 result rows and the blank spacer; the
                        // imperial case shows them.
                        ft3_vol_res_lay.setVisibility(View.GONE);
                        ft3_tvol_res_lay.setVisibility(View.GONE);
                        blank_vol_tview.setVisibility(View.GONE);
                        db = new DbHandler(getActivity());
                        db.kitapSil();
                        // The zeroing must come before Set_Referash_Data, which adds each loaded
                        // record to these sums instead of replacing them.
                        sum_c1 = 0; sum_c2 = 0; sum_c3 = 0;
                        Set_Referash_Data();
                        // INVISIBLE keeps the rows' space in the footer, unlike GONE.
                        mlistresultrow.setVisibility(View.INVISIBLE);
                        mtitle_res_lay.setVisibility(View.INVISIBLE);
                        birim = getString(R.string.m3);
                        break;
                    case R.id.bayan:
                        e.putInt("last_valrid", 2);
                        e.commit();
                        sa.setAdapter(adapter_imperial);
                        sb.setAdapter(adapter_lenght_imperial);
                        sb.setSelection(1);
                        s1_id = "imp";
                        sp.setAdapter(adapter_log_price_type_imp);
                        res_vol_birim_text_show.setText(R.string.bf);
                        res_tvol_birim_text_show.setText(R.string.bf);
                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");
                        tv_edt_lenght.setText("");
                        tv_edt_price.setText("");
                        tv_edt_quantity.setText("");
                        tv_volume.setText("000");
                        tv_totalvolume.setText("000");
                        tv_result_volume_ft3.setText("000");
                        tv_result_tvolume_ft3.setText("000");
                        blank_vol_tview.setVisibility(View.VISIBLE);
                        ft3_vol_res_lay.setVisibility(View.VISIBLE);
                        ft3_tvol_res_lay.setVisibility(View.VISIBLE);
                        db = new DbHandler(getActivity());
                        db.kitapSil();
                        sum_c1 = 0; sum_c2 = 0; sum_c3 = 0;
                        Set_Referash_Data();
                        mlistresultrow.setVisibility(View.INVISIBLE);
                        mtitle_res_lay.setVisibility(View.INVISIBLE);
                        birim = getString(R.string.bf);
                        break;
                    default:
                        break;
                }
            }
        });
        //         sharedpre

        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // A missing key counts as 1, metric.
        mid = prefs.getInt("last_valrid", 1);
        if (mid == 1) {
            sa.setAdapter(adapter_metric);

            // Because the radio listener is attached above, checking the button here can run its
            // matching case, which clears the inputs and sets the spinner adapters; the saved
            // positions are applied after it.
            button.setChecked(true);
            s1_id = "metric";
            prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            id_olcu = prefs.getInt("last_val_sa", 0);
            // Saved positions are indexes into whatever array the adapter holds. One key,
            // "last_val_sa", serves both systems, so a position saved under one system is reused
            // under the other.
            sa.setSelection(id_olcu);
            id_olcu_b = prefs.getInt("last_val_sb", 0);
            sb.setSelection(id_olcu_b);
            birim = getString(R.string.m3);
        } else if
                (mid == 2) {
            {
                sa.setAdapter(adapter_imperial);
                button1.setChecked(true);
                s1_id = "imp";
                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                id_olcu = prefs.getInt("last_val_sa", 0);
                sa.setSelection(id_olcu);
                id_olcu_b = prefs.getInt("last_val_sb", 1);
                sb.setSelection(id_olcu_b);
                birim = getString(R.string.bf);
            }

        }

        // diameter or thickness
        sa.setGravity(Gravity.CENTER);
        // Dropdown rows use their own layout, separate from the closed spinner's layout.
        adapter_metric.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        adapter_imperial.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        id_olcu = prefs.getInt("last_val_sa", 0);
        // Applied again after the unit branch, so the stored position is in place once the radio
        // listener has swapped adapters.
        sa.setSelection(id_olcu);

        sa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor e = prefs.edit();
                // Each selection is committed at once, so the next start restores it.
                e.putInt("last_val_sa", position);
                e.commit();

                //ayar spinner

                if (position == 0) {
                    // For metric, position 0 sets both factors to 1/1000 with label "mm" and
                    // position 1 sets them to 1/100 with label "cm". For example, position 0 with
                    // thickness 50 gives b = 0.05 in calc_mix. Any other position leaves the
                    // factors and label as they were.
                    if (s1_id == "metric") {
                        // spinner secimi //1000////
                        wkat = 1d / 1000d;
                        tkat = 1d / 1000d;
                        ma2show.setText("mm");

                    } else {
                        // For imperial, position 0 scales thickness by 0.0833333333 and keeps
                        // width at factor 1 with label "in". Position 1 keeps thickness at 1 and
                        // multiplies width by 12 with label "ft".
                        wkat = 0.0833333333;
                        tkat = 1d;
                        ma2show.setText("in");
                    }
                }
                if (position == 1) {
                    if (s1_id == "metric") {
                        wkat = 1d / 100d;
                        tkat = 1d / 100d;
                        ma2show.setText("cm");
                    } else {
                        wkat = 1d;
                        tkat = 12d;
                        ma2show.setText("ft");
                    }
                }

                // Recomputes at once, so the header shows results for the new factors without
                // further typing.
                calc_mix();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }


        });

        //acayar spinner

        sb.setGravity(Gravity.CENTER);
        adapter_lenght_metric.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        adapter_lenght_imperial.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        id_olcu_b = prefs.getInt("last_val_sb", 0);
        sb.setSelection(id_olcu_b);
        sb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean isSpinnerInitial = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor e = prefs.edit();
                // Length factors: for metric, position 0 gives 1/1000, position 1 gives 1/100 and
                // position 2 gives 1. For imperial they are 0.0833333333, 1 and 3. For example,
                // metric position 1 with length 400 gives d = 4.
                e.putInt("last_val_sb", position);
                e.commit();
                if (position == 0) {
                    if (s1_id == "metric") {
                        ukat = 1/1000d;
                    }
                    else
                        ukat = 0.0833333333;
                }
                if (position == 1) {
                    if (s1_id == "metric") {
                        ukat = 1d/100d;
                    }
                    else
                        ukat = 1d;
                }
                if (position == 2) {
                    if (s1_id == "metric") {
                        ukat = 1d;
                    }
                    else
                        ukat = 3d;
                }

                calc_mix();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp.setGravity(Gravity.CENTER);
        adapter_log_price_type_metric.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        adapter_log_price_type_imp.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        id_olcu_p = prefs.getInt("last_val_sp", 0);
        // Restores the price mode from "last_val_sp", defaulting to position 0.
        sp.setSelection(id_olcu_p);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean isSpinnerInitial = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor e = prefs.edit();
                e.putInt("last_val_sp", position);
                // Position 0 sets pkat to 1 for metric and 3 for imperial; position 1 sets 2 in
                // both. calc_mix multiplies by volume for 1, by count only for 2, and by volume
                // divided by 1000 for 3.
                e.commit();
                if (position == 0) {
                    if (s1_id == "metric") {
                        pkat = 1d;
                    }
                    else
                        pkat = 3d;
                }
                if (position == 1) {
                    pkat = 2d;
                }

                if (isSpinnerInitial) {
                    isSpinnerInitial = false;
                } else {
                    //para spinner
                    if (position == 0) {
                        if (s1_id == "metric") {
                            pkat = 1d;
                        }
                        else
                            pkat = 3d;
                    }
                    if (position == 1) {
                        pkat = 2d;
                    }

                }
                calc_mix();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Edit Texter

        // diameter or thickness
        tv_edt_diameter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including the clears made after a save; calc_mix then
                // returns early, since a dimension is empty.
                calc_mix();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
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
            public void afterTextChanged(Editable editable) {
            }
        });
        // lenget
        tv_edt_lenght.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                calc_mix();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        tv_edt_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty count hides the total volume row and blanks its text before calc_mix,
                // which then treats the count as 1. A non-empty count recomputes first and then
                // shows the row.
                if (tv_edt_quantity.getText().length() == 0) {
                    total_vol_layout.setVisibility(View.GONE);
                    tv_totalvolume.setText("");
                    calc_mix();
                } else {
                    calc_mix();
                    total_vol_layout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        tv_edt_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern for price: empty hides the cost row, and calc_mix then prices with
                // 0.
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
            public void afterTextChanged(Editable editable) {
            }
        });

        //save button

        View commit_button = header_lay.findViewById(R.id.save_btn);
        commit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Checks thickness, width and length in that order. The first empty one gets
                    // the error mark and nothing is stored.
                    if (tv_edt_diameter.getText().length() == 0) {
                        tv_edt_diameter.setError(getText(R.string.hata));
                        Utils.hideSoftKeyboard2(getActivity());
                    } else if (tv_edt_width.getText().length() == 0) {
                        tv_edt_width.setError(getText(R.string.hata));
                        Utils.hideSoftKeyboard2(getActivity());
                    } else if (tv_edt_lenght.getText().length() == 0) {
                        tv_edt_lenght.setError(getText(R.string.hata));
                        Utils.hideSoftKeyboard2(getActivity());
                    } else {
                        Utils.hideSoftKeyboard2(getActivity());
                        // For example, thickness 50, width 100 and length 4 give the name
                        // "50x100x4".
                        valid_name = tv_edt_diameter.getText().toString() + "x" + tv_edt_width.getText().toString() + "x" + tv_edt_lenght.getText().toString();
                        // With no count the record stores "1" and r_volume, which equals the total
                        // since calc_mix used a count of 1. With a count, r_volume is first
                        // replaced by r_total_volume. Either way the stored volume covers all
                        // pieces: 0.02 per piece with count 10 stores 0.2.
                        if (tv_edt_quantity.getText().length() == 0) {
                            valid_mob_number = "1";
                        } else {
                            valid_mob_number = tv_edt_quantity.getText().toString();
                            r_volume = r_total_volume;
                        }
                        valid_email = r_volume;
                        // An empty price stores cost 0, which the list row then hides; otherwise
                        // r_price from the last calc_mix is stored.
                        if (tv_edt_price.getText().length() == 0) {
                            valid_sonuc = 0d;
                        } else {
                            valid_sonuc = r_price;
                        }
                        mlistresultrow.setVisibility(View.VISIBLE);
                        mtitle_res_lay.setVisibility(View.VISIBLE);
                        // Relies on dbHandler from onActivityCreated.
                        dbHandler.Add_Contact(new Contact(valid_name, valid_mob_number, valid_email, valid_sonuc));

                        // The sums are reset before Set_Referash_Data adds all records back up.
                        // show_toplams between them therefore writes zeros, and the three lines
                        // after the reload overwrite these with the real totals.
                        sum_c1 = 0;
                        sum_c2 = 0;
                        sum_c3 = 0;

                        show_toplams();
                        Set_Referash_Data();
                        toplam_c1.setText(Integer.toString(sum_c1));
                        toplam_c2.setText(new DecimalFormat("0.00").format(sum_c2));
                        // The footer cost total appears only when it is above zero, whereas
                        // show_toplams, used after a delete, always writes it.
                        if (sum_c3 > 0){toplam_c3.setText(new DecimalFormat("0.00").format(sum_c3));}
                        else {toplam_c3.setText("");}
                        m_user_birim_bottom.setText(birim);
                        // Each clear fires that field's watcher. calc_mix returns early once the
                        // thickness is empty, and the count and price watchers hide their result
                        // rows.
                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");
                        tv_edt_lenght.setText("");
                        tv_edt_quantity.setText("");
                        tv_edt_price.setText("");
                        tv_volume.setText("000");
                        tv_totalvolume.setText("000");
                        tv_result_volume_ft3.setText("000");
                        tv_result_tvolume_ft3.setText("000");

                    }
                } catch (NumberFormatException e) {
                    // A parse error raised anywhere in the save path ends in this short toast.
                    Toast.makeText(getActivity(), "hsata", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // history button: saves the current list under a given name

        View refresh_button = footer_lay.findViewById(R.id.history_btn);
        // Asks for a name in a dialog and records the current list under it.
        refresh_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getActivity());
                final Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_givefamilyname);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                final EditText mgivefamily = (EditText) window.findViewById(R.id.edt_familyname);
                mgivefamily.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Clears the field whenever its whole text is one digit, so the first
                        // character typed into an empty field cannot be a digit. Longer text, such
                        // as a pasted "12a", stays.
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
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                Button saveBtn = (Button) window.findViewById(R.id.dialog_positive);
                saveBtn.setText(R.string.ok);
                saveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A blank or all-space name gets an error mark and keeps the dialog
                            // open.
                            if (mgivefamily.getText().toString().trim().length() <= 0) {
                                mgivefamily.setError(getText(R.string.hata));
                            } else {
                                // The current time, formatted as a short date and time in the
                                // device locale, becomes the value stored under the name key.
                                Date currentTime = Calendar.getInstance().getTime();
                                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
                                String formattedDate1 = df.format(currentTime);
                                db = new DbHandler(getActivity());
                                familystring = mgivefamily.getText().toString();
                                // For example, "North yard" becomes the key "North_yard", and a
                                // second key, "North_yardmtp", holds "m1".
                                String deger = familystring.replace(" ", "_");
                                String deger2 = deger + "mtp";
                                savedListName = deger;
                                // Puts the underscored name into Conn.storage under "yourImage"
                                // before createnewdb runs.
                                Conn.storage.put("yourImage", deger);
                                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor e = prefs.edit();
                                e.putString(deger, formattedDate1);
                                e.putString(deger2, "m1");
                                // createnewdb runs before commit, so when it throws
                                // SQLiteException the preference edits are never committed and the
                                // dialog stays open. A message containing "already exists" shows
                                // the tableexist toast; other SQLite errors give no message.
                                db.createnewdb();
                                e.commit();
                                dialog.dismiss();
                            }
                        } catch (SQLiteException se) {
                            if (se.getMessage().contains("already exists")) {
                                Toast.makeText(getActivity(), R.string.tableexist, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
                Button cancelBtn = (Button) window.findViewById(R.id.dialog_negative);
                cancelBtn.setText(R.string.cancel);
                // Cancel only closes the dialog.
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

        });

        //share Button
        View share_button = footer_lay.findViewById(R.id.share_btn);
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newLine = System.getProperty("line.separator");
                StringBuilder strb = new StringBuilder();
                // The volume label in the shared text follows the unit system chosen on the radio
                // group.
                if (s1_id.equals("metric")) {
                    mvoltype = getString(R.string.m3);
                    wtype = getString(R.string.kg);
                } else {
                    mvoltype = getString(R.string.bf);
                    wtype = getString(R.string.lb);
                }
                db = new DbHandler(getActivity());
                ArrayList<Contact> newData = db.Get_Contacts();
                for (int i = 0; i < newData.size(); i++) {
                    strb.append(newLine);
                    strb.append(newLine);
                    // Each row is a blank line, then name, count with "pcs", volume with unit, and
                    // cost, both with two decimals as in the list: 0.2 becomes "0.20".
                    strb.append(newData.get(i).getName() + "  " + newData.get(i).getPhoneNumber() + "pcs  " + new DecimalFormat("0.00").format(newData.get(i).getEmail()) + mvoltype + "  " + new DecimalFormat("0.00").format(newData.get(i).getSonuc()));
                }
                // The handler is closed before the chooser opens, since the text is already built.
                db.close();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, strb.toString());
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                try {
                    // createChooser shows the system app picker; the toast covers devices with no
                    // app that accepts text/plain.
                    startActivity(Intent.createChooser(sendIntent, "Share"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "gönderilecek program bulunamadı", Toast.LENGTH_SHORT).show();

                }

            }
        });

        //Export button

        exportbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks apply from API 23. Below it the permissions are granted
                // at install, and ContextCompat reports them granted.
                    if ((ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED))

                    {
                        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        // The counter under "filenumbertrack" starts at 0, so the first export is
                        // numbered 1. A stored 2, for example, gives the file name of the app name
                        // followed by "3.xls".
                        filenumber = prefs.getInt("filenumbertrack", 0) + 1;
                        String xlsfilename = getString(R.string.app_name) + Integer.toString(filenumber) + ".xls";
                        File sd = Environment.getExternalStorageDirectory();
                        // The folder named after the app sits under the external storage root and
                        // is created when missing.
                        File directory = new File(sd.getAbsolutePath() + "/" + getString(R.string.app_name));
                        if (!directory.isDirectory()) {
                            directory.mkdirs();
                        }
                        File file = new File(directory, xlsfilename);
                        WorkbookSettings wbSettings = new WorkbookSettings();
                        wbSettings.setLocale(new Locale("en", "EN"));
                        try {
                            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
                            WritableSheet sheet = workbook.createSheet("Sheet", 0);
                            WritableFont wf = new WritableFont(WritableFont.ARIAL);
                            WritableFont wfheader = new WritableFont(WritableFont.ARIAL, 12, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.WHITE);
                            WritableCellFormat cfheader = new WritableCellFormat(wfheader);
                            // setColourRGB redefines four built-in palette entries for this
                            // workbook, so formats naming ROSE, LIME, PLUM and PLUM2 get these RGB
                            // values instead of the defaults.
                            workbook.setColourRGB(Colour.ROSE, 122, 6, 39);
                            WritableCellFormat clabel = new WritableCellFormat(wf);
                            workbook.setColourRGB(Colour.LIME, 240, 231, 209);
                            WritableCellFormat cellbody = new WritableCellFormat();
                            workbook.setColourRGB(Colour.PLUM, 225, 249, 250);
                            WritableCellFormat clabelbottom = new WritableCellFormat(wf);
                            workbook.setColourRGB(Colour.PLUM2, 220, 220, 220);
                            try {
                                cfheader.setBorder(Border.ALL, BorderLineStyle.THICK, Colour.BLACK);
                                cfheader.setBackground(Colour.ROSE);
                                cfheader.setAlignment(Alignment.CENTRE);
                                cfheader.setVerticalAlignment(VerticalAlignment.CENTRE);

                                clabel.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                clabel.setBackground(Colour.LIME);
                                clabel.setAlignment(Alignment.LEFT);
                                clabel.setVerticalAlignment(VerticalAlignment.CENTRE);

                                // Column widths, in characters, for the size, count, volume and
                                // price columns.
                                sheet.setColumnView(0, 18);
                                sheet.setColumnView(1, 14);
                                sheet.setColumnView(2, 14);
                                sheet.setColumnView(3, 14);
                                wf.setBoldStyle(WritableFont.BOLD);
                                // The title is merged across columns 0 to 3 in row 0, the headers
                                // fill row 1, and records start at row 2.
                                sheet.mergeCells(0, 0, 3, 0);
                                sheet.addCell(new Label(0, 0, getString(R.string.lumber_volume), cfheader));
                                sheet.addCell(new Label(0, 1, getString(R.string.size_up), clabel));
                                sheet.addCell(new Label(1, 1, getString(R.string.pcs_up), clabel));
                                // The volume header carries the current unit label in brackets.
                                sheet.addCell(new Label(2, 1, getString(R.string.volume_up) + "(" + birim + ")", clabel));
                                sheet.addCell(new Label(3, 1, getString(R.string.price_up), clabel));

                                cellbody.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                cellbody.setBackground(Colour.PLUM);
                                cellbody.setAlignment(Alignment.LEFT);
                                cellbody.setVerticalAlignment(VerticalAlignment.CENTRE);
                                cellbody.setWrap(true);

                                clabelbottom.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                clabelbottom.setBackground(Colour.PLUM2);
                                clabelbottom.setAlignment(Alignment.LEFT);
                                clabelbottom.setVerticalAlignment(VerticalAlignment.CENTRE);

                                db = new DbHandler(getActivity());
                                ArrayList<Contact> newData = db.Get_Contacts();
                                // Each record goes to its list index plus 2, as text cells, with
                                // volume and cost formatted to two decimals as in the list.
                                for (int row = 0; row < newData.size(); row++) {
                                    String name = newData.get(row).getName();
                                    String pieces = newData.get(row).getPhoneNumber();
                                    String volume = new DecimalFormat("0.00").format(newData.get(row).getEmail());
                                    String cost = new DecimalFormat("0.00").format(newData.get(row).getSonuc());
                                    sheet.addCell(new Label(0, row + 2, name, cellbody));
                                    sheet.addCell(new Label(1, row + 2, pieces, cellbody));
                                    sheet.addCell(new Label(2, row + 2, volume, cellbody));
                                    sheet.addCell(new Label(3, row + 2, cost, cellbody));

                                }
                                db.close();
                                // getRows counts the title, header and data rows, so the total row
                                // lands just below the last record. With 3 records the data fill
                                // rows 2 to 4, getRows returns 5, and the totals go in row 5; with
                                // none they go in row 2.
                                int rowSize = workbook.getSheet(0).getRows();
                                sheet.addCell(new Label(0, rowSize, getString(R.string.total), clabelbottom));
                                sheet.addCell(new Label(1, rowSize, "", clabelbottom));
                                // Totals come from sum_c2 and sum_c3 as left by the last list
                                // reload, not from the rows just written; the count column stays
                                // blank.
                                sheet.addCell(new Label(2, rowSize, new DecimalFormat("0.00").format(sum_c2), clabelbottom));
                                sheet.addCell(new Label(3, rowSize, new DecimalFormat("0.00").format(sum_c3), clabelbottom));


                                // The counter is saved and the dialog shown only after every cell
                                // is added. A format exception before this point leaves the
                                // counter unchanged and skips the dialog, while the workbook is
                                // still written below.
                                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor pref_tracker = prefs.edit();
                                pref_tracker.putInt("filenumbertrack", filenumber);
                                pref_tracker.commit();

                                dialog_text = getString(R.string.xlsrecorded) + Integer.toString(filenumber) + ".xls";
                                show_exported_dialog();

                            } catch (RowsExceededException e) {
                                e.printStackTrace();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }
                            // Write and close run after the inner try, even when a format
                            // exception was caught there.
                            workbook.write();
                            try {
                                workbook.close();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else // permission dialog open
                    {
                        // Explains why storage access is needed before the system request appears.
                        final Dialog dialog = new Dialog(getActivity());
                        final Window window = dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_permission);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        TextView permtv = (TextView) window.findViewById(R.id.ask_text);
                        permtv.setText(R.string.ask_permission);
                        Button saveBtn = (Button) window.findViewById(R.id.dialog_positive);
                        saveBtn.setText(R.string.ok);
                        saveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The result arrives in onRequestPermissionsResult under request
                                // code izinKodu.
                                Menu1.this.requestPermissions(izinler, izinKodu);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

            }
        });

    }

    /**
     * Reuses the permission dialog layout to show dialog_text, which the export sets just before
     * calling; OK only closes it.
     */
    private void show_exported_dialog() {

        final Dialog dialog = new Dialog(getActivity());
        final Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView permtv = (TextView) window.findViewById(R.id.ask_text);
        permtv.setText(dialog_text);
        Button saveBtn = (Button) window.findViewById(R.id.dialog_positive);
        saveBtn.setText(R.string.ok);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result, the write permission, is checked, and a grant repeats the export
        // click.
        switch (requestCode) {
            case izinKodu:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Clicking again reruns the export handler, which checks both permissions
                    // afresh.
                    exportbutton.performClick();
                }
        }

    }

    /**
     * Writes all three sums as they stand; unlike the save path, the cost total shows even at
     * 0.00.
     */
    public void show_toplams() {

        toplam_c1.setText(Integer.toString(sum_c1));
        toplam_c2.setText(new DecimalFormat("0.00").format(sum_c2));
        toplam_c3.setText(new DecimalFormat("0.00").format(sum_c3));
    }

    // list totals: pieces, volume, price
    int sum_c1;
    /**
     * Set_Referash_Data adds into these, so callers set all three to zero before each reload.
     */
    double sum_c2, sum_c3;

    /**
     * Reads every record, copies each into a new Contact in contact_data, and adds its count,
     * volume and cost into the sums. It then closes the handler and attaches a new adapter. For
     * example, records with counts "3" and "2" and volumes 0.06 and 0.04 give sums 5 and 0.1 when
     * starting from zero; a second call without a reset gives 10 and 0.2.
     */
    public void Set_Referash_Data() {
        contact_data.clear();
        db = new DbHandler(getActivity());
        ArrayList<Contact> newData = db.Get_Contacts();
        for (int i = 0; i < newData.size(); i++) {
            int id_do = newData.get(i).getID();
            String name = newData.get(i).getName();
            String phone = newData.get(i).getPhoneNumber();
            Double email = newData.get(i).getEmail();
            Double sonuc = newData.get(i).getSonuc();

            Contact cont = new Contact();
            cont.setID(id_do);
            cont.setName(name);
            cont.setEmail(email);
            cont.setSonuc(sonuc);
            cont.setPhoneNumber(phone);

            contact_data.add(cont);

            // The count is stored as a string and parsed as an int here, so it must be a whole
            // number such as "3".
            sum_c1 += Integer.parseInt(newData.get(i).getPhoneNumber());
            sum_c2 += newData.get(i).getEmail();
            sum_c3 += newData.get(i).getSonuc();
        }

        db.close();
        cAdapter = new Contact_Adapter(getActivity(), R.layout.listview_row, contact_data);
        Contact_listview.setAdapter(cAdapter);
        cAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each record's size, count, volume and cost, plus the fragment's current unit label, to
     * a row, and deletes the record through the row's button.
     */
    public class Contact_Adapter extends ArrayAdapter<Contact> {
        Activity activity;
        int layoutResourceId;
        Contact user;
        ArrayList<Contact> data = new ArrayList<Contact>();

        public Contact_Adapter(Activity act, int layoutResourceId,
                               ArrayList<Contact> data) {
            super(act, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.activity = act;
            this.data = data;
            notifyDataSetChanged();

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A newly inflated row stores its view holder in its tag, and a recycled row reuses
            // that holder instead of looking its views up again.
            UserHolder holder = null;
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(activity).inflate(layoutResourceId, parent, false);
                holder = new UserHolder();
                holder.name = (TextView) row.findViewById(R.id.user_name_txt);
                holder.email = (TextView) row.findViewById(R.id.user_email_txt);
                holder.birim = (TextView) row.findViewById(R.id.user_birim_txt);
                holder.sonuc = (TextView) row.findViewById(R.id.sonuc_txt);
                holder.number = (TextView) row.findViewById(R.id.user_mob_txt);
                holder.delete = (ImageButton) row.findViewById(R.id.btn_delete);

                row.setTag(holder);
            } else {
                holder = (UserHolder) row.getTag();
            }
            user = data.get(position);
            // The delete button's tag carries this row's record id, read back on click, because a
            // recycled row may now show a different record.
            holder.delete.setTag(user.getID());
            holder.name.setText(user.getName());
            holder.email.setText(new DecimalFormat("0.00").format(user.getEmail()));

            // A cost of exactly 0.0, stored when no price was entered, hides the cost view.
            // INVISIBLE keeps its space, so the columns stay aligned.
            if (user.getSonuc() == 0.0){
                holder.sonuc.setVisibility(View.INVISIBLE);
            }
            else {
                holder.sonuc.setVisibility(View.VISIBLE);
                holder.sonuc.setText(new DecimalFormat("0.00").format(user.getSonuc()));

            }
            holder.number.setText(user.getPhoneNumber());
            // Every row shows the fragment's current unit label, not the unit that was active when
            // the record was saved.
            holder.birim.setText(birim);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Deleting zeroes the sums, removes the record by id, reloads the list, which
                    // rebuilds the totals, and writes them to the footer.
                    sum_c1 = 0;
                    sum_c2 = 0;
                    sum_c3 = 0;
                    int idtodelete = Integer.parseInt(arg0.getTag().toString());
                    DbHandler db = new DbHandler(activity.getApplicationContext());
                    db.Delete_Contact(idtodelete);
                    Set_Referash_Data();
                    show_toplams();
                }
            });
            return row;
        }

        /**
         * Views looked up once per inflated row and kept in its tag.
         */
        class UserHolder {
            TextView name, email, sonuc, birim, number;
            ImageButton delete;
        }
    }

    public void calc_mix() {
        try {
            // While any of the three dimensions is empty nothing is recomputed, and the previous
            // results stay on screen.
            if ((tv_edt_diameter.getText().length() == 0) || (tv_edt_width.getText().length() == 0) || (tv_edt_lenght.getText().length() == 0)) {

            } else {
                double b, c, d;
                // dimensions converted by the selected unit factors
                b = wkat * Double.parseDouble(tv_edt_diameter.getText().toString());
                c = tkat * Double.parseDouble(tv_edt_width.getText().toString());
                d = ukat * Double.parseDouble(tv_edt_lenght.getText().toString());


                // An empty count counts as 1 and an empty price as 0.
                if (tv_edt_quantity.getText().length() < 1) {
                    qua = 1d;
                } else {
                    qua = Double.parseDouble(tv_edt_quantity.getText().toString());
                }
                if (tv_edt_price.getText().length() < 1) {
                    price = 0d;
                } else {
                    price = Double.parseDouble(tv_edt_price.getText().toString());
                }
                // fiyat kat sayı
                if (pkat == 1d) {
                    // With b = 0.05, c = 0.1 and d = 4, mode 1 with count 10 and price 300 gives
                    // 0.02 × 10 × 300 = 60.00. Mode 2 with count 10 and price 5 gives 50.00. In
                    // imperial, with a volume of 8, mode 3 at price 500 gives 8 × 500 / 1000 =
                    // 4.00. If pkat matches none of these, as before the price spinner has fired,
                    // r_price keeps its last value.
                    r_price = b * c * d * qua * price;
                } else if (pkat == 2d) {
                    r_price = qua * price;
                } else if (pkat == 3d) {
                    // mesel td 3d ise veriler /1000//
                    r_price = b * c * d * qua * price / 1000;
                }
                ///////////////////////////////////////////////
                if (s1_id == "metric") {
                    // Volume is b·c·d and the total is that times the count: the metric inputs
                    // above give 0.02, and 0.2 for count 10.
                    r_volume = b * c * d;
                    r_total_volume = r_volume * qua;
                } else {
                    // For imperial position 0 inputs 2, 6 and 8 at length position 1: 2 ×
                    // 0.0833333333 × 6 × 8 ≈ 7.99999999, shown as "8".
                    r_volume = b * c * d;
                    r_total_volume = r_volume * qua;
                }

                // These rows show the volume divided by 12 with up to two decimals, so a volume of
                // 8 appears as "0.67".
                tv_result_volume_ft3.setText(new DecimalFormat("0.##").format(r_volume/12d));
                tv_result_tvolume_ft3.setText(new DecimalFormat("0.##").format(r_total_volume / 12d));
                /////////////
                if (r_volume < 0.01){
                    // Volumes below 0.01 get three decimals, so 0.004 shows as "0.004" instead of
                    // the "0" that "0.##" would give.
                    tv_volume.setText(new DecimalFormat("0.###").format(r_volume));
                    tv_totalvolume.setText(new DecimalFormat("0.###").format(r_total_volume));
                }
                else {
                    tv_volume.setText(new DecimalFormat("0.##").format(r_volume));
                    tv_totalvolume.setText(new DecimalFormat("0.##").format(r_total_volume));
                }
                ////////////
                tv_totalcost.setText(new DecimalFormat("0.00").format(r_price));
            }
        } catch (NumberFormatException e) {
            // Text that does not parse as a number, such as "." or "-", ends here with a short
            // toast and no result change.
            Toast.makeText(getActivity(), "hsata", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {

        // adView is assigned in onViewCreated, so these checks cover lifecycle calls made when no
        // view was created.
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
