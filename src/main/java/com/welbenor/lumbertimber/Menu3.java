/*
 * Calculates log volume and price from typed diameters, length, quantity and unit price, using one
 * of sixteen formulas chosen in a spinner and unit factors chosen in other spinners. It also keeps
 * a list of saved entries in the database, which can be shared as text or exported to an .xls
 * file. onViewCreated finds the views in the list header and footer, restores the last selections
 * from the SharedPreferences file "spinner_value", and attaches listeners. Every spinner change
 * and keystroke calls calc_mix, which reads the inputs and the factor fields and writes r_volume,
 * r_total_volume and r_price. The save button stores those results. Set_Referash_Data then reloads
 * the list and adds every row into sum_c1, sum_c2 and sum_c3, which the footer, the delete buttons
 * and the export all read.
 */
package com.welbenor.lumbertimber;

import android.Manifest;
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
import android.widget.TableRow;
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
 * A single fragment holds the whole calculator, and all of its state lives in fields shared by the
 * anonymous listeners below. Those listeners set unit factors, calc_mix turns the factors into
 * results, and the save and delete paths recompute the list totals.
 */
public class Menu3 extends Fragment {

    private TextView tv_volume;
    private TextView tv_d2_show;
    private TextView tv_d3_show;
    private TextView mtext_d1;
    private TextView mtext_d2;
    private TextView tv_result_volume_ft3;
    private TextView tv_result_tvolume_ft3;
    private EditText tv_edt_diameter;
    private EditText tv_edt_diameter2;
    private EditText tv_edt_diameter3;
    private EditText tv_edt_lenght;
    private EditText tv_edt_quantity;
    private EditText tv_edt_price;
    private LinearLayout tv_vol_layout;
    private LinearLayout total_vol_layout;
    private LinearLayout total_cost_layout;
    private LinearLayout ft3_vol_res_lay;
    private LinearLayout ft3_tvol_res_lay;
    private TextView tv_totalvolume;
    private TextView tv_totalcost;
    private TextView toplam_c1;
    private TextView toplam_c2;
    private TextView toplam_c3;
    private TextView res_vol_birim_text_show;
    private TextView res_tvol_birim_text_show;
    private TextView m_user_birim_bottom;
    private TextView blank_vol_tview;
    private LinearLayout mlistresultrow;
    private LinearLayout mtitle_res_lay;
    private TableRow mtableRowd2;
    private TableRow mtableRowd3;
    private TableRow mtablerowl2;
    private TableRow mtablerowb;
    /**
     * Set in onActivityCreated, which the support library calls after onViewCreated, so only
     * listeners that fire later can use it. It is used only to add saved entries; all other
     * database work goes through db.
     */
    private DbHandler dbHandler;
    private RadioGroup choice;
    /**
     * Replaced with a fresh DbHandler before almost every database call, so no state is carried
     * between uses.
     */
    DbHandler db;
    /**
     * Re-read from the file named by prefName before each use. Keys used here are last_valrid,
     * last_val_sa, last_val_sb, last_val_sp, last_val_calc_tpe and filenumbertrack, plus two keys
     * per named list created in the history dialog.
     */
    private SharedPreferences prefs;
    /**
     * Parsed inputs for the current calculation. calc_mix sets l, d2 and d3 to 1 when their fields
     * are empty, so formulas that ignore them still see a neutral value.
     */
    double d;
    double l ;
    double d2;
    double d3;
    /**
     * Length factor set by the length spinner and multiplied into the typed length. The metric
     * formulas use it directly, and most imperial formulas use ukat_ters instead; imperial sets
     * both to the same value.
     */
    double ukat ;
    double ukat_ters;
    /**
     * Diameter factor used only by the imperial branch of formula 0. It is 1/12 for inches and 1
     * for feet, so d * smpledkat is the diameter in feet.
     */
    double smpledkat;
    /**
     * Brings the typed diameter to the unit the formulas expect: centimetres for metric (0.1 for
     * mm, 1 for cm) and inches for imperial (1 for in, 12 for ft).
     */
    double dkat ;
    /**
     * Diameter factor toward inches, used only by the metric branch of formula 2.
     */
    double dkat_ters;
    double qua;
    double price;
    /**
     * Price mode from the price spinner: 1 (metric) or 3 (imperial) prices each volume unit, and 2
     * prices each piece. It stays 0 until the spinner reports its first selection, and in that
     * state calc_mix keeps r_price as quantity times price.
     */
    double pkat;
    public String familystring ;
    String dialog_text;
    public String savedListName;
    /**
     * Kept as a field so onRequestPermissionsResult can run the export again through performClick.
     */
    Button exportbutton;
    /**
     * Number used in the export file name. It is one more than the stored filenumbertrack counter.
     */
    int filenumber = 1;
    /**
     * Both storage permissions are checked before exporting and are requested together.
     */
    String [] izinler=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. As a
     * final field with a constant initializer it is a compile-time constant, which the switch case
     * label needs.
     */
    final int izinKodu=67;
    /**
     * List totals of quantities (sum_c1), volumes (sum_c2) and prices (sum_c3). Set_Referash_Data
     * only adds to them, so every caller sets all three to zero first.
     */
    int sum_c1;
    /**
     * Outputs of calc_mix. The save handler reads them as they were left after the last keystroke.
     */
    double r_price;
    double r_total_volume;
    double r_volume;
    double sum_c2;
    double sum_c3;
    Contact_Adapter cAdapter;
    ListView Contact_listview;
    /**
     * The list adapter's backing list. Set_Referash_Data clears and refills it on every reload.
     */
    ArrayList<Contact> contact_data = new ArrayList<>();
    /**
     * Values for the next saved entry, passed to the Contact constructor in this order: the size
     * text "d x l", the quantity text, the volume (valid_email) and the price (valid_sonuc).
     */
    String valid_family = null;
    String valid_name = null;
    String valid_mob_number = null;
    String valid_user_id = "";
    Double valid_email = null;
    Double valid_sonuc = null;
    /**
     * Either "metric" or "imp". It is assigned only from these literals, and the listeners compare
     * it with ==, which matches only the same string instance.
     */
    String s1_id;
    AdView adView;
    /**
     * Name of the SharedPreferences file that holds every setting this fragment remembers.
     */
    private String prefName = "spinner_value";
    /**
     * Restored spinner indices: mid is the unit system (1 metric, 2 imperial) and the others are
     * positions in the diameter, length, price and calculation-type spinners.
     */
    int mid = 0 ;
    int id_olcu = 0;
    int id_olcu_b = 0;
    int id_olcu_p = 0;
    int id_calc_type = 0;
    /**
     * Fixed length used by formula 4 in place of a typed length. It starts at 4, the value for the
     * first entry of that spinner.
     */
    int int_l2 = 4;
    /**
     * Index of the formula calc_mix applies, copied from the calculation-type spinner position,
     * from 0 to 15.
     */
    int c_type = 0;
    String voltype;
    String wtype;
    String mvoltype;
    /**
     * Unit label shown beside each list row and in the export header. Only the unit radio listener
     * sets it, to the m3 string for metric or the BF string for imperial.
     */
    String birim;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without attaching it; the fragment manager attaches the returned
        // view.
        return inflater.inflate(R.layout.fragment_menu_3, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the handler used by the save button.
        dbHandler = new DbHandler(getActivity());

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.log_volume);

        // Stops the window from resizing or panning when the keyboard opens, so the list header
        // holding the inputs keeps its layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        adView=(AdView)view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        db= new DbHandler(getActivity());
        // Runs every time the view is created, before the list is first loaded from the database.
        db.kitapSil();

        Contact_listview = (ListView) view.findViewById(R.id.list);
        // The sums are still at their field defaults of zero here, so this first load gives the
        // correct totals.
        Set_Referash_Data();


        // The input form is the list's header and the totals and buttons are its footer, so both
        // scroll with the saved rows.
        View topListVue = getActivity().getLayoutInflater().inflate(R.layout.listview_lay_top_log_vol, null, false);
        Contact_listview.addHeaderView(topListVue);

        View bottomListVue = getActivity().getLayoutInflater().inflate(R.layout.list_lay_bottom, null, false);
        Contact_listview.addFooterView(bottomListVue);


        // The footer holds the totals, the unit label and the export button; the header holds
        // every input, result and row toggled by the spinners.
        exportbutton = (Button) bottomListVue.findViewById(R.id.export_button);
        toplam_c1 = (TextView) bottomListVue.findViewById(R.id.m_sonuc_c1);
        toplam_c2 = (TextView) bottomListVue.findViewById(R.id.m_sonuc_c2);
        toplam_c3 = (TextView) bottomListVue.findViewById(R.id.m_sonuc_c3);
        mlistresultrow = (LinearLayout) bottomListVue.findViewById(R.id.listresultlayout);
        mtitle_res_lay =  (LinearLayout) topListVue.findViewById(R.id.title_res_lay);
        m_user_birim_bottom = (TextView) bottomListVue.findViewById(R.id.user_birim_txt_bottom);
        tv_volume = (TextView) topListVue.findViewById(R.id.result_volume);
        tv_totalvolume = (TextView) topListVue.findViewById(R.id.result_totalvolume);
        tv_totalcost = (TextView) topListVue.findViewById(R.id.result_totalcost);
        blank_vol_tview = (TextView) topListVue.findViewById(R.id.blank_vol_textview);
        res_vol_birim_text_show = (TextView) topListVue.findViewById(R.id.res_vol_birim_text);
        res_tvol_birim_text_show = (TextView) topListVue.findViewById(R.id.res_tvol_birim_text);
        tv_result_volume_ft3 = (TextView) topListVue.findViewById(R.id.result_volume_ft3);
        tv_result_tvolume_ft3 = (TextView) topListVue.findViewById(R.id.result_tvolume_ft3);
        tv_d2_show = (TextView) topListVue.findViewById(R.id.d2_show);
        tv_d3_show = (TextView) topListVue.findViewById(R.id.d3_show);
        mtext_d1 = (TextView) topListVue.findViewById(R.id.textview_d1);
        mtext_d2 = (TextView) topListVue.findViewById(R.id.textview_d2);
        tv_edt_diameter = (EditText) topListVue.findViewById(R.id.edt_diameter);
        tv_edt_lenght = (EditText) topListVue.findViewById(R.id.edt_lenght);
        tv_edt_quantity = (EditText) topListVue.findViewById(R.id.edt_quantity);
        tv_edt_price = (EditText) topListVue.findViewById(R.id.edt_price);
        tv_edt_diameter2 = (EditText) topListVue.findViewById(R.id.edt_diameter2);
        tv_edt_diameter3 = (EditText) topListVue.findViewById(R.id.edt_diameter3);
        tv_vol_layout = (LinearLayout) topListVue.findViewById(R.id.vol_lay);
        total_vol_layout = (LinearLayout) topListVue.findViewById(R.id.total_vol_lay);
        total_cost_layout = (LinearLayout) topListVue.findViewById(R.id.total_cost_lay);
        ft3_vol_res_lay = (LinearLayout) topListVue.findViewById(R.id.ft3_vol_res_layout);
        ft3_tvol_res_lay = (LinearLayout) topListVue.findViewById(R.id.ft3_tvol_res_layout);
        mtableRowd2 = (TableRow) topListVue.findViewById(R.id.tablerowd2);
        mtableRowd3 = (TableRow) topListVue.findViewById(R.id.tablerowd3);
        mtablerowl2 = (TableRow) topListVue.findViewById(R.id.tablerowl2);
        mtablerowb = (TableRow) topListVue.findViewById(R.id.tableRowb);

        final Spinner spinner_metric_diameter = (Spinner) topListVue.findViewById(R.id.spinnera);
        final Spinner spinner_lenghta = (Spinner) topListVue.findViewById(R.id.spinnerb);
        final Spinner spinner_price = (Spinner) topListVue.findViewById(R.id.spinnerp);
        final Spinner spinner_lenghtb = (Spinner) topListVue.findViewById(R.id.spinnerl2);

        // Metric and imperial adapters are built once in pairs, and the unit radio buttons swap
        // them into the same three spinners.
        final ArrayAdapter<CharSequence> adapter_metric_diameter = ArrayAdapter.createFromResource(getActivity(),R.array.metric_diameter,R.layout.s_sub_layout);

        final ArrayAdapter<CharSequence> adapter_imperial_diameter = ArrayAdapter.createFromResource(getActivity(),R.array.imperial_diameter,R.layout.s_sub_layout);

        final ArrayAdapter<CharSequence> adapter_lenght_metric = ArrayAdapter.createFromResource(getActivity(),R.array.metric_lenght,R.layout.s_sub_layout);

        final ArrayAdapter<CharSequence> adapter_lenght_imperial = ArrayAdapter.createFromResource(getActivity(),R.array.imperial_lenght,R.layout.s_sub_layout);

        final ArrayAdapter<CharSequence> adapter_log_price_type_metric = ArrayAdapter.createFromResource(getActivity(),R.array.log_price_type_metric,R.layout.s_sub_layout);

        final ArrayAdapter<CharSequence> adapter_log_price_type_imp = ArrayAdapter.createFromResource(getActivity(),R.array.log_price_type_imp,R.layout.s_sub_layout);


        choice = (RadioGroup) topListVue.findViewById(R.id.ch);
        RadioButton bay = (RadioButton) topListVue.findViewById(R.id.bay);
        RadioButton bayan = (RadioButton) topListVue.findViewById(R.id.bayan);

        // Changing the unit system swaps the adapters, clears every input and result, and starts a
        // new list: it calls db.kitapSil(), zeroes the sums and reloads the list.
        choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                switch(checkedId)
                {
                    case R.id.bay:
                        // Stored as 1 for metric and 2 for imperial, and read back below to
                        // restore the radio button.
                        editor.putInt("last_valrid",1);
                        editor.commit();
                        spinner_metric_diameter.setAdapter(adapter_metric_diameter);
                        spinner_lenghta.setAdapter(adapter_lenght_metric);
                        spinner_price.setAdapter(adapter_log_price_type_metric);
                        // Set before the inputs are cleared, so the calc_mix calls fired by the
                        // text watchers already see the new system.
                        s1_id = "metric";
                        res_vol_birim_text_show.setText("m3");
                        res_tvol_birim_text_show.setText("m3");
                        tv_edt_diameter.setText("");
                        tv_edt_diameter2.setText("");
                        tv_edt_diameter3.setText("");
                        tv_edt_lenght.setText("");
                        tv_edt_price.setText("");
                        tv_edt_quantity.setText("");
                        tv_volume.setText("000");
                        tv_totalvolume.setText("000");
                        tv_result_volume_ft3.setText("000");
                        tv_result_tvolume_ft3.setText("000");
                        // The secondary result rows, which show one twelfth of the volume, appear
                        // only in the imperial system.
                        ft3_vol_res_lay.setVisibility(View.GONE);
                        ft3_tvol_res_lay.setVisibility(View.GONE);
                        blank_vol_tview.setVisibility(View.GONE);
                        db= new DbHandler(getActivity());
                        db.kitapSil();
                        // Zeroed before Set_Referash_Data because that method adds each stored row
                        // to the current sums.
                        sum_c1 = 0; sum_c2 = 0; sum_c3 = 0;
                        Set_Referash_Data();
                        // The footer totals and the header title stay hidden until the next save
                        // makes them visible again.
                        mlistresultrow.setVisibility(View.INVISIBLE);
                        mtitle_res_lay.setVisibility(View.INVISIBLE);
                        birim = getString(R.string.m3);

                        break;


                    case R.id.bayan:
                        editor.putInt("last_valrid",2);
                        editor.commit();
                        // Same reset as the metric case, with imperial adapters, BF labels and the
                        // secondary result rows shown.
                        spinner_metric_diameter.setAdapter(adapter_imperial_diameter);
                        spinner_lenghta.setAdapter(adapter_lenght_imperial);
                        s1_id = "imp";
                        res_vol_birim_text_show.setText("BF");
                        res_tvol_birim_text_show.setText("BF");
                        tv_edt_diameter.setText("");
                        tv_edt_diameter2.setText("");
                        tv_edt_diameter3.setText("");
                        spinner_price.setAdapter(adapter_log_price_type_imp);
                        tv_edt_lenght.setText("");
                        tv_edt_price.setText("");
                        tv_edt_quantity.setText("");
                        tv_volume.setText("000");
                        tv_totalvolume.setText("000");
                        tv_result_volume_ft3.setText("000");
                        tv_result_tvolume_ft3.setText("000");
                        ft3_vol_res_lay.setVisibility(View.VISIBLE);
                        ft3_tvol_res_lay.setVisibility(View.VISIBLE);
                        blank_vol_tview.setVisibility(View.VISIBLE);
                        db= new DbHandler(getActivity());
                        db.kitapSil();
                        sum_c1 = 0; sum_c2 = 0; sum_c3 = 0;
                        Set_Referash_Data();
                        mlistresultrow.setVisibility(View.INVISIBLE);
                        mtitle_res_lay.setVisibility(View.INVISIBLE);
                        birim = getString(R.string.bf);
                        break;

                }
            }
        });

        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Defaults to 1, so a first run opens in metric.
        mid = prefs.getInt("last_valrid",1);
        if (mid==1)
        {
            spinner_metric_diameter.setAdapter(adapter_metric_diameter);
            bay.setChecked(true);
            s1_id = "metric";
            prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
            id_olcu = prefs.getInt("last_val_sa",0);
            // The same stored index is used for either unit system.
            spinner_metric_diameter.setSelection(id_olcu);
            id_olcu_b = prefs.getInt("last_val_sb",0);
            spinner_lenghta.setSelection(id_olcu_b);
        }
        else if (mid==2)
        {
            spinner_metric_diameter.setAdapter(adapter_imperial_diameter);
            bayan.setChecked(true);
            s1_id = "imp";
            prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
            id_olcu = prefs.getInt("last_val_sa",0);
            spinner_metric_diameter.setSelection(id_olcu);
            id_olcu_b = prefs.getInt("last_val_sb",0);
            spinner_lenghta.setSelection(id_olcu_b);
        }

        final Spinner spinner_calc_type = (Spinner) topListVue.findViewById(R.id.spinner_calc_type);
        spinner_calc_type.setGravity(Gravity.CENTER);
        // The adapter is built from the base context, and its drop-down rows use their own layout.
        ArrayAdapter<CharSequence> adapter_calc_type = ArrayAdapter.createFromResource(getActivity().getBaseContext(), R.array.array_calc_type, R.layout.s_sub_layout);
        adapter_calc_type.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        spinner_calc_type.setAdapter(adapter_calc_type);
        prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
        // Restoring the selection makes the listener below run for it, which sets c_type and the
        // visible rows from the stored value.
        id_calc_type=prefs.getInt("last_val_calc_tpe",0);
        spinner_calc_type.setSelection(id_calc_type);

        spinner_calc_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The position is stored before the rows are switched, so the same formula is
                // restored next time.
                editor.putInt("last_val_calc_tpe", i);
                editor.commit();
                // Each position selects the formula with the same number and decides which input
                // rows appear. The second diameter row shows for 6, 7, 8 and 11, and the third
                // only for 8. Position 4 shows the fixed-length spinner row in place of
                // mtablerowb. Only the label of the first diameter differs between the other
                // positions.
                if (i == 0) {
                    c_type = 0;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.diameter);
                }
                if (i == 1) {
                    c_type = 1;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.mdiameter);
                }
                if (i == 2) {
                    c_type = 2;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.sdiameter);
                }
                if (i == 3) {
                    c_type = 3;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.sdiameter);
                }
                if (i == 4) {
                    c_type = 4;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    // Only formula 4 shows the fixed-length row. With that row visible, calc_mix
                    // and the save button no longer require a typed length.
                    mtablerowl2.setVisibility(View.VISIBLE);
                    mtablerowb.setVisibility(View.GONE);
                    mtext_d1.setText(R.string.sdiameter);
                }
                if (i == 5) {
                    c_type = 5;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.sdiameter);
                }
                if (i == 6) {
                    c_type = 6;
                    mtableRowd2.setVisibility(View.VISIBLE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.sdiameter);
                    mtext_d2.setText(R.string.bdiameter);
                }
                if (i == 7) {
                    c_type = 7;
                    mtableRowd2.setVisibility(View.VISIBLE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.sdiameter);
                    mtext_d2.setText(R.string.bdiameter);
                }
                if (i == 8) {
                    c_type = 8;
                    mtableRowd2.setVisibility(View.VISIBLE);
                    mtableRowd3.setVisibility(View.VISIBLE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.sdiameter);
                    mtext_d2.setText(R.string.mdiameter);
                }
                if (i == 9) {
                    c_type = 9;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.bdiameter);
                }
                if (i == 10) {
                    c_type = 10;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.mdiameter);
                }
                if (i == 11) {
                    c_type = 11;
                    mtableRowd2.setVisibility(View.VISIBLE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.sdiameter);
                    mtext_d2.setText(R.string.bdiameter);
                }
                if (i == 12) {
                    c_type = 12;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.sdiameter);
                }
                if (i == 13) {
                    c_type = 13;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.sdiameter);
                }
                if (i == 14) {
                    c_type = 14;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.sdiameter);
                }
                if (i == 15) {
                    c_type = 15;
                    mtableRowd2.setVisibility(View.GONE);
                    mtableRowd3.setVisibility(View.GONE);
                    mtablerowl2.setVisibility(View.GONE);
                    mtablerowb.setVisibility(View.VISIBLE);
                    mtext_d1.setText(R.string.mdiameter);
                }

                // Recomputes at once so the shown volume matches the newly chosen formula.
                calc_mix();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner_metric_diameter.setGravity(Gravity.CENTER);
        adapter_metric_diameter.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        adapter_imperial_diameter.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
        id_olcu = prefs.getInt("last_val_sa",0);
        spinner_metric_diameter.setSelection(id_olcu);
        // Sets the three diameter factors and the unit labels of the extra diameter rows from the
        // position and the current unit system, then recomputes.
        spinner_metric_diameter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_val_sa", i);
                editor.commit();
                if (i == 0) {
                    if (s1_id == "metric") {
                        // Millimetres: 250 mm gives 25 cm through dkat 0.1, 0.25 m through
                        // smpledkat 0.001 and about 9.84 in through dkat_ters.
                        smpledkat = 0.001;
                        dkat = 0.1;
                        dkat_ters = 0.0393700787;
                        tv_d2_show.setText("mm");
                        tv_d3_show.setText("mm");
                    } else {
                        smpledkat = 0.08333333333333;
                        dkat = 1.0;
                        dkat_ters = 1.0;
                        tv_d2_show.setText("in");
                        tv_d3_show.setText("in");
                    }
                }
                if (i == 1) {
                    if (s1_id == "metric") {
                        smpledkat = 0.01;
                        dkat = 1.0;
                        dkat_ters = 0.393700787;
                        tv_d2_show.setText("cm");
                        tv_d3_show.setText("cm");
                    } else {
                        // Feet: dkat 12 turns 2 ft into 24 in for the imperial formulas, and
                        // smpledkat 1 keeps feet for formula 0.
                        smpledkat = 1.0;
                        dkat = 12.0;
                        dkat_ters = 0.08333333333333;
                        tv_d2_show.setText("ft");
                        tv_d3_show.setText("ft");
                    }
                }
                // Recomputes with the new factors.
                calc_mix();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_lenghta.setGravity(Gravity.CENTER);
        adapter_lenght_metric.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        adapter_lenght_imperial.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
        id_olcu_b = prefs.getInt("last_val_sb", 0);
        spinner_lenghta.setSelection(id_olcu_b);
        // Stores the position and sets the length factors described below, then recomputes.
        // Positions other than 0, 1 and 2 leave the previous factors unchanged.
        spinner_lenghta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_val_sb", i);
                editor.commit();
                if (i == 0) {
                    if (s1_id == "metric") {
                        // Metric ukat scales the length by 0.001, 0.01 or 1, and ukat_ters is that
                        // times 3.28084, the feet-per-metre factor. Imperial ukat and ukat_ters
                        // both use 1/12, 1 and 3, the feet per unit.
                        ukat = 0.001;
                        ukat_ters = 0.00328084;

                    } else {
                        ukat = 0.08333333333333;
                        ukat_ters = 0.08333333333333;
                    }
                }
                if (i == 1) {
                    if (s1_id == "metric") {
                        ukat = 0.01;
                        ukat_ters = 0.0328084;
                    } else {
                        ukat = 1.0;
                        ukat_ters = 1.0;
                    }
                }
                if (i == 2) {
                    if (s1_id == "metric") {
                        ukat = 1.0;
                        ukat_ters = 3.28084;
                    } else {
                        ukat = 3.0;
                        ukat_ters = 3.0;
                    }
                }
                // Recomputes with the new factors.
                calc_mix();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_lenghtb.setGravity(Gravity.CENTER);
        ArrayAdapter<CharSequence> adapters_lenghtb = ArrayAdapter.createFromResource(getActivity(), R.array.l2_lenght, R.layout.s_sub_layout);
        adapters_lenghtb.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        spinner_lenghtb.setAdapter(adapters_lenghtb);
        // This selection is not stored, so the spinner starts at its first entry and int_l2 at 4
        // each time the view is created.
        spinner_lenghtb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 4 give lengths of 4, 8, 12, 16 and 20, in steps of 4; formula 4
                // uses the chosen one. Any other position keeps the previous value.
                if (i == 0) {
                    int_l2 = 4;
                }
                if (i == 1) {
                    int_l2 = 8;
                }
                if (i == 2) {
                    int_l2 = 12;
                }
                if (i == 3) {
                    int_l2 = 16;
                }
                if (i == 4) {
                    int_l2 = 20;
                }
                calc_mix();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_price.setGravity(Gravity.CENTER);
        adapter_log_price_type_metric.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        adapter_log_price_type_imp.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
        id_olcu_p = prefs.getInt("last_val_sp", 0);
        spinner_price.setSelection(id_olcu_p);
        spinner_price.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            // Belongs to this listener instance, so only the first selection event after the view
            // is created is treated as the initial one.
            private boolean isSpinnerInitial = true;
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_val_sp",i);
                editor.commit();
                // pkat is set before the initial check, so the first event still leaves a valid
                // price mode even though it does not recompute. Position 0 gives 1 or 3 depending
                // on the unit system, and position 1 gives 2.
                if (i == 0){
                    if(s1_id == "metric"){
                        pkat = 1.0;}
                    else{
                        pkat = 3.0;}}
                if (i == 1){
                    pkat = 2.0;}
                // The first event only records pkat. Later events set it again and recompute the
                // cost.
                if (isSpinnerInitial) {
                    isSpinnerInitial = false;
                    return;}
                else{

                    if (i == 0){
                        if(s1_id == "metric"){
                            pkat = 1.0;}
                        else{
                            pkat = 3.0;}}
                    if (i == 1){
                        pkat = 2.0;}
                    calc_mix();}

            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }});

        // Each keystroke in any input recomputes. calc_mix returns early while the diameter is
        // empty, and the length unless that is optional.
        tv_edt_diameter.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                calc_mix();
            }
            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) { }

        });

        tv_edt_diameter2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                calc_mix();
            }
            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) { }

        });

        tv_edt_diameter3.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                calc_mix();
            }
            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) { }

        });

        tv_edt_lenght.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                calc_mix();
            }

            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) { }

        });

        tv_edt_quantity.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // An empty quantity hides the total-volume row and blanks its text. calc_mix still
                // runs and uses a quantity of 1 for the single-log volume.
                if(tv_edt_quantity.getText().length()==0){
                    total_vol_layout.setVisibility(View.GONE);
                    tv_totalvolume.setText("");
                    calc_mix();
                }else {
                    calc_mix();
                    total_vol_layout.setVisibility(View.VISIBLE);
                }
            }
            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) { }

        });

        tv_edt_price.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Same pattern for price: empty hides the total-cost row, and calc_mix then prices
                // at 0.
                if(tv_edt_price.getText().length()==0){
                    total_cost_layout.setVisibility(View.GONE);
                    tv_totalcost.setText("");
                    calc_mix();
                }else {
                    calc_mix();
                    total_cost_layout.setVisibility(View.VISIBLE);
                }
            }

            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) { }

        });

        // Saves the current calculation as a list entry after checking the required fields, then
        // reloads the list, updates the footer totals and clears the inputs.
        topListVue.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A diameter is always required. Missing fields get an error message and
                    // nothing is saved.
                    if (tv_edt_diameter.getText().length() == 0) {
                        tv_edt_diameter.setError(Menu3.this.getText(R.string.hata));
                        Utils.hideSoftKeyboard2(getActivity());
                    } else {
                        // While the fixed-length row is hidden, a typed length is also required.
                        // The else branch below saves the same way without this check.
                        if(mtablerowl2.getVisibility() == View.GONE ) {
                            if (tv_edt_lenght.getText().length() == 0) {
                                tv_edt_lenght.setError(Menu3.this.getText(R.string.hata));
                                Utils.hideSoftKeyboard2(getActivity());
                            } else {
                                Utils.hideSoftKeyboard2(getActivity());
                                // Builds the size text, for example "30x4" for diameter 30 and
                                // length 4. Under formula 4 the length may be empty, giving "30x".
                                valid_name = tv_edt_diameter.getText().toString() + "x" + tv_edt_lenght.getText().toString();
                                // With no quantity the entry counts as 1 piece and stores the
                                // single-log volume. With a quantity, r_volume is replaced by the
                                // total first, so 0.282744 m3 for 5 pieces is stored as 1.41372.
                                if (tv_edt_quantity.getText().length() == 0) {
                                    valid_mob_number = "1";
                                } else {
                                    valid_mob_number = tv_edt_quantity.getText().toString();
                                    r_volume = r_total_volume;
                                }
                                valid_email = r_volume;
                                // r_price already includes the quantity. An empty price stores 0.0
                                // whatever r_price holds.
                                if (tv_edt_price.getText().length() == 0) {
                                    valid_sonuc = 0.0;
                                } else {
                                    valid_sonuc = r_price;
                                }
                                mlistresultrow.setVisibility(View.VISIBLE);
                                mtitle_res_lay.setVisibility(View.VISIBLE);
                                dbHandler.Add_Contact(new Contact(valid_name, valid_mob_number, valid_email, valid_sonuc));
                                // show_toplams first shows the zeroed sums. Set_Referash_Data then
                                // adds every stored row, including this one, and the totals are
                                // written again below.
                                sum_c1 = 0;
                                sum_c2 = 0;
                                sum_c3 = 0;
                                show_toplams();
                                Set_Referash_Data();
                                toplam_c1.setText(Integer.toString(sum_c1));
                                toplam_c2.setText(new DecimalFormat("0.00").format(sum_c2));
                                // A price total of zero is shown blank here, while show_toplams
                                // would show "0.00".
                                if (sum_c3 > 0) {
                                    toplam_c3.setText(new DecimalFormat("0.00").format(sum_c3));
                                } else {
                                    toplam_c3.setText("");
                                }
                                m_user_birim_bottom.setText(birim);
                                // Clearing the fields fires the text watchers. calc_mix then
                                // returns early on the empty diameter, and the quantity and price
                                // watchers hide the total rows.
                                tv_edt_diameter.setText("");
                                tv_edt_lenght.setText("");
                                tv_edt_quantity.setText("");
                                tv_edt_price.setText("");
                                tv_volume.setText("000");
                                tv_totalvolume.setText("000");
                                tv_result_volume_ft3.setText("000");
                                tv_result_tvolume_ft3.setText("000");
                            }
                        }else{
                            Utils.hideSoftKeyboard2(getActivity());
                            valid_name = tv_edt_diameter.getText().toString()+"x" + tv_edt_lenght.getText().toString() ;
                            if(tv_edt_quantity.getText().length()==0){
                                valid_mob_number = "1";
                            }else{
                                valid_mob_number = tv_edt_quantity.getText().toString();  r_volume=r_total_volume;}
                            valid_email = r_volume;
                            if(tv_edt_price.getText().length()==0){
                                valid_sonuc = 0.0;}
                            else {
                                valid_sonuc = r_price;}
                            mlistresultrow.setVisibility(View.VISIBLE);
                            mtitle_res_lay.setVisibility(View.VISIBLE);
                            dbHandler.Add_Contact(new Contact(valid_name, valid_mob_number, valid_email,valid_sonuc));
                            sum_c1=0;sum_c2=0;sum_c3=0;
                            show_toplams();
                            Set_Referash_Data();
                            toplam_c1.setText(Integer.toString(sum_c1));
                            toplam_c2.setText(new DecimalFormat("0.00").format(sum_c2));
                            if(sum_c3>0) {
                                toplam_c3.setText(new DecimalFormat("0.00").format(sum_c3));}
                            else{
                                toplam_c3.setText("");
                            }m_user_birim_bottom.setText(birim);
                            tv_edt_diameter.setText("");
                            tv_edt_lenght.setText("");
                            tv_edt_quantity.setText("");
                            tv_edt_price.setText("");
                            tv_volume.setText("000");
                            tv_totalvolume.setText("000");
                            tv_result_volume_ft3.setText("000");
                            tv_result_tvolume_ft3.setText("000");}
                    }}catch (NumberFormatException nfe) {
                    // Covers parse failures raised while saving, including Integer.parseInt on a
                    // stored quantity inside Set_Referash_Data.
                    Toast.makeText(getActivity(), "hsata", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });


        // Opens a dialog that asks for a name and creates a named list from it.
        bottomListVue.findViewById(R.id.history_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_givefamilyname);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                final EditText mgivefamily = (EditText) window.findViewById(R.id.edt_familyname);
                // Clears the field whenever its whole text is a single digit, so a typed name
                // cannot start with a digit. The setText("") call fires the watcher again, but
                // with empty text no branch matches, so it does not loop.
                mgivefamily.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        if (mgivefamily.getText().toString().equals("0")){
                            mgivefamily.setText("");}
                        else if (mgivefamily.getText().toString().equals("1")){
                            mgivefamily.setText("");}
                        else if (mgivefamily.getText().toString().equals("2")){
                            mgivefamily.setText("");}
                        else if (mgivefamily.getText().toString().equals("3")){
                            mgivefamily.setText("");}
                        else if (mgivefamily.getText().toString().equals("4")){
                            mgivefamily.setText("");}
                        else if (mgivefamily.getText().toString().equals("5")){
                            mgivefamily.setText("");}
                        else if (mgivefamily.getText().toString().equals("6")){
                            mgivefamily.setText("");}
                        else if (mgivefamily.getText().toString().equals("7")){
                            mgivefamily.setText("");}
                        else if (mgivefamily.getText().toString().equals("8")){
                            mgivefamily.setText("");}
                        else if (mgivefamily.getText().toString().equals("9")){
                            mgivefamily.setText("");}
                    }
                    public void afterTextChanged(Editable s) { }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) { }
                });

                Button b = (Button) window.findViewById(R.id.dialog_positive);
                b.setText(R.string.ok);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                        // Blank or all-space names get an error message and the dialog stays open.
                        if (mgivefamily.getText().toString().trim().length() <= 0) {
                            mgivefamily.setError(Menu3.this.getText(R.string.hata));
                        } else {
                            // The creation time is formatted in the short date and time style of
                            // the default locale and stored under the list's name.
                            Date currentTime = Calendar.getInstance().getTime();
                            String s = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                    DateFormat.SHORT,Locale.getDefault()).format(currentTime);
                            db= new DbHandler(getActivity());
                            familystring = mgivefamily.getText().toString();
                            // Spaces become underscores: "Oak Lot" gives the key "Oak_Lot" for the
                            // date and "Oak_Lotmtp" for the unit.
                            String familystringname = familystring.replace(" ", "_");
                            String familystringtp = familystringname+"mtp";
                            // The converted name is also placed in Conn.storage under the key
                            // "yourImage".
                            savedListName =familystringname; Conn.storage.put("yourImage", savedListName);
                            prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // The date and unit entries are committed after createnewdb runs. If
                            // it throws, they are not stored and the dialog stays open.
                            editor.putString(familystringname, s);
                            editor.putString(familystringtp, "m3");
                            db.createnewdb();
                            editor.commit();
                            dialog.dismiss();
                    }} catch (SQLiteException e) {
                            // Only an "already exists" message shows a toast. Other SQLite errors
                            // are ignored, and in both cases the dialog stays open.
                            if(e.getMessage().contains("already exists")) {
                                Toast.makeText(getActivity(), R.string.tableexist, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                Button c = (Button) window.findViewById(R.id.dialog_negative);
                c.setText(R.string.cancel);
                c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Shares every saved entry as plain text through the system chooser.
        bottomListVue.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newLine = System.getProperty("line.separator");
                StringBuilder sb = new StringBuilder();

                // Chooses the volume unit written after each entry. Metric gives the m3 string,
                // anything else the BF string.
                if(s1_id.equals("metric")) {
                    mvoltype=getString(R.string.m3); wtype =getString(R.string.kg);}
                else  {
                    mvoltype=getString(R.string.bf); wtype =getString(R.string.lb);}

                db= new DbHandler(getActivity());
                // Each line holds the size, the quantity followed by "pcs", the volume with its
                // unit, and the price.
                ArrayList<Contact> contacts = db.Get_Contacts();
                for (int i = 0; i < contacts.size(); i++) {
                    sb.append(newLine);
                    sb.append(newLine);
                    // Volume and price keep two decimals, as in the list, so 0.28 m3 is shared as
                    // "0.28" and 419 BF as "419.00". Every entry, including the first, is preceded
                    // by two line separators.
                    sb.append(contacts.get(i).getName() + "  " + contacts.get(i).getPhoneNumber() + "pcs"
                            + "  " + new DecimalFormat("0.00").format(contacts.get(i).getEmail()) + mvoltype + "  "
                            + new DecimalFormat("0.00").format(contacts.get(i).getSonuc()));
                }
                db.close();
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // With no app to receive the text, a toast is shown in place of the chooser.
                try {
                    startActivity(Intent.createChooser(intent, "Share"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "gönderilecek program bulunamadı", Toast.LENGTH_SHORT).show();
                }
            }
        });



        // Writes every saved entry to a new numbered .xls file in a folder named after the app on
        // external storage, or asks for storage permission first.
        exportbutton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                // Both storage permissions must be granted before the file is written. Below API 23
                // they are granted at install.
                    if(ContextCompat.checkSelfPermission(getActivity(),izinler[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),izinler[1]) == PackageManager.PERMISSION_GRANTED)
                    {
                        prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
                        // The counter advances only after the rows are written, so if writing the
                        // cells fails, the next export reuses the same number. With a stored 2,
                        // this export is named with the app name followed by "3.xls".
                        int filenumbertrack = prefs.getInt("filenumbertrack",0);
                        filenumber = filenumbertrack + 1;
                        String xlsfilename = getString(R.string.app_name) + Integer.toString(filenumber) + ".xls";

                        File sdCard = Environment.getExternalStorageDirectory();
                        File dir = new File(sdCard.getAbsolutePath() + "/"+getString(R.string.app_name));
                        // Creates the folder, including any missing parents, on the first export.
                        if(!dir.isDirectory()) {
                            dir.mkdirs();}
                        File file = new File(dir, xlsfilename);
                        WorkbookSettings wbSettings = new WorkbookSettings();
                        // Sets the workbook locale explicitly instead of taking it from the
                        // device.
                        wbSettings.setLocale(new Locale("en", "EN"));
                        WritableWorkbook workbook;

                        try {
                            workbook = Workbook.createWorkbook(file, wbSettings);
                            //Excel sayfasını kurun
                            WritableSheet sheet = workbook.createSheet("Sheet", 0);
                            WritableFont headerwritableFont = new WritableFont(WritableFont.ARIAL);
                            // cell arkasına yazı biçimi oluşturulması
                            WritableFont headerBackgroundFont = new WritableFont(WritableFont.ARIAL, 12, WritableFont.BOLD, false,UnderlineStyle.NO_UNDERLINE, Colour.WHITE);
                            WritableCellFormat Namecellaformat = new WritableCellFormat(headerBackgroundFont);
                            // Changes the RGB values of these palette colours for this workbook
                            // only. The cell formats below then refer to them by their colour
                            // names.
                            workbook.setColourRGB(Colour.ROSE, 122, 6, 39);
                            //baslik başlangıç  satırı için biçim oluşturma
                            WritableCellFormat mformat_title = new WritableCellFormat(headerwritableFont);
                            workbook.setColourRGB(Colour.LIME, 240, 231, 209);
                            // tek satırlı biçim oluşturma biçimi
                            WritableCellFormat mformat_line = new WritableCellFormat();
                            workbook.setColourRGB(Colour.PLUM, 225, 249, 250);
                            //toplam satırı için biçim oluşturma
                            WritableCellFormat mformat_total = new WritableCellFormat(headerwritableFont);
                            workbook.setColourRGB(Colour.PLUM2, 220,220,220);

                            try {

                                //bildirim bir çubuk üst isim girişi yaratarak
                                Namecellaformat.setBorder(Border.ALL, BorderLineStyle.THICK, Colour.BLACK);
                                Namecellaformat.setBackground(Colour.ROSE);
                                Namecellaformat.setAlignment(Alignment.CENTRE);
                                Namecellaformat.setVerticalAlignment(VerticalAlignment.CENTRE);
                                //başlık satırı
                                mformat_title.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                mformat_title.setBackground(Colour.LIME);
                                mformat_title.setAlignment(Alignment.LEFT);
                                mformat_title.setVerticalAlignment(VerticalAlignment.BOTTOM);


                                // Widens the first column, which holds size text, and gives the
                                // other three the same width.
                                sheet.setColumnView(0,17);
                                sheet.setColumnView(1,12);
                                sheet.setColumnView(2,12);
                                sheet.setColumnView(3,12);

                                headerwritableFont.setBoldStyle(WritableFont.BOLD);

                                //Birleşimlerden arka fon İsim etiketi girilmesi
                                sheet.mergeCells(0, 0, 3, 0);
                                Label namelabel = new Label(0, 0, getString(R.string.log_volume), Namecellaformat);
                                sheet.addCell(namelabel);
                                Label namelabel_list1 = new Label(0, 1, getString(R.string.size_up), mformat_title);
                                sheet.addCell(namelabel_list1);
                                Label namelabel_list2 = new Label(1, 1, getString(R.string.pcs_up), mformat_title);
                                sheet.addCell(namelabel_list2);
                                Label namelabel_list3 = new Label(2, 1, getString(R.string.volume_up)+"("+birim+")", mformat_title);
                                sheet.addCell(namelabel_list3);
                                Label namelabel_list4 = new Label(3, 1, getString(R.string.price_up), mformat_title);
                                sheet.addCell(namelabel_list4);
                                // satır oluşturma için biçimlendirme
                                mformat_line.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                mformat_line.setBackground(Colour.PLUM);
                                mformat_line.setAlignment(Alignment.LEFT);
                                mformat_line.setVerticalAlignment(VerticalAlignment.CENTRE);
                                mformat_line.setWrap(true);
                                //toplam satırı biçimlendirme
                                mformat_total.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                mformat_total.setBackground(Colour.PLUM2);
                                mformat_total.setAlignment(Alignment.LEFT);
                                mformat_total.setVerticalAlignment(VerticalAlignment.CENTRE);

                                db = new DbHandler(getActivity());

                                //Veri tabanında gezinmek ve güncelleme satırları eklemek
                                ArrayList<Contact> contacts = db.Get_Contacts();
                                // Entries go in rows 2 onward, in the order Get_Contacts returns
                                // them.
                                for (int i = 0; i < contacts.size(); i++) {
                                    String name = contacts.get(i).getName();
                                    String phoneNumber = contacts.get(i).getPhoneNumber();
                                    // Every value is written as a text label through
                                    // String.valueOf, so volumes and prices keep their full
                                    // precision, for example "1.41372" and not the "1.41" shown in
                                    // the list.
                                    String email = String.valueOf(contacts.get(i).getEmail());
                                    String sonuc = String.valueOf(contacts.get(i).getSonuc());

                                    Label label = new Label(0, i + 2, name,mformat_line);
                                    sheet.addCell(label);
                                    Label label1 = new Label(1, i + 2, phoneNumber,mformat_line);
                                    sheet.addCell(label1);
                                    Label label2 = new Label(2, i + 2, email,mformat_line);
                                    sheet.addCell(label2);
                                    Label label3 = new Label(3, i + 2, sonuc,mformat_line);
                                    sheet.addCell(label3);


                                }
                                db.close();
                                //Exel satır sayısını al
                                int rowCount = workbook.getSheet(0).getRows();
                                Label labelt = new Label(0, rowCount, getString(R.string.total),mformat_total);
                                sheet.addCell(labelt);
                                Label totallabel = new Label(1, rowCount, "", mformat_total);
                                sheet.addCell(totallabel);
                                // The totals come from the sums last computed by
                                // Set_Referash_Data, written unrounded. The quantity column of the
                                // total row is left blank.
                                Label label10 = new Label(2, rowCount, String.valueOf(sum_c2),mformat_total);
                                sheet.addCell(label10);
                                Label label13 = new Label(3, rowCount, String.valueOf(sum_c3),mformat_total);
                                sheet.addCell(label13);
                                prefs = getActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("filenumbertrack",filenumber);
                                editor.commit();
                                dialog_text = getString(R.string.xlsrecorded) + Integer.toString(filenumber) + ".xls" ;
                                // The confirmation dialog opens before workbook.write and close
                                // run below.
                                show_exported_dialog();

                            } catch (RowsExceededException e) {
                                e.printStackTrace();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }
                            // Runs even if adding a cell threw, because those exceptions are
                            // caught inside the inner try.
                            workbook.write();
                            try {
                                workbook.close();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {


                        // Without both permissions, a dialog explains the request, and its OK
                        // button asks for both.
                        final Dialog dialog = new Dialog(getActivity());
                        Window window = dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_permission);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        TextView ask_text = (TextView) window.findViewById(R.id.ask_text);
                        ask_text.setText(R.string.ask_permission);


                        Button b = (Button) window.findViewById(R.id.dialog_positive);
                        b.setText(R.string.ok);
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Using the fragment's requestPermissions sends the answer to this
                                // fragment's onRequestPermissionsResult.
                                requestPermissions(izinler,izinKodu);
                                dialog.dismiss(); } });
                        dialog.show();


                    }
            }
        });
    }

    /**
     * Shows dialog_text in the permission dialog layout with a single OK button that only
     * dismisses it.
     */
    private void show_exported_dialog() {

        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView ask_text = (TextView) window.findViewById(R.id.ask_text);
        ask_text.setText(dialog_text);


        Button b = (Button) window.findViewById(R.id.dialog_positive);
        b.setText(R.string.ok);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            } });

        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the first permission's result is checked, and on a grant the export is run
            // again through performClick.
            case izinKodu:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    exportbutton.performClick();

                }
                return;
            }
        }
    }

    /**
     * Writes the three sums as they are; a zero price total shows "0.00". It does not reload data,
     * so the sums must already be recomputed.
     */
    public void show_toplams()
    {

        toplam_c1.setText(Integer.toString(sum_c1));
        toplam_c2.setText(new DecimalFormat("0.00").format(sum_c2));
        toplam_c3.setText(new DecimalFormat("0.00").format(sum_c3));
    }

    /**
     * Reloads every stored entry into contact_data and installs a new adapter, adding each entry's
     * quantity, volume and price to the sums as it goes.
     */
    public void Set_Referash_Data()
    {
        contact_data.clear();
        db = new DbHandler(getActivity());
        ArrayList<Contact> contacts = db.Get_Contacts();

        for (int i = 0; i < contacts.size(); i++) {
            int id = contacts.get(i).getID();
            String name = contacts.get(i).getName();
            String phoneNumber = contacts.get(i).getPhoneNumber();
            Double email = contacts.get(i).getEmail();
            Double sonuc = contacts.get(i).getSonuc();
            // Each entry is copied into a new Contact holding the same id, name, quantity, volume
            // and price.
            Contact c = new Contact();
            c.setID(id);
            c.setName(name);
            c.setEmail(email);
            c.setSonuc(sonuc);
            c.setPhoneNumber(phoneNumber);
            contact_data.add(c);

            // Quantities are stored as text and read back with Integer.parseInt, so only
            // whole-number quantities add up here. The other sums are doubles.
            sum_c1=sum_c1+Integer.parseInt(contacts.get(i).getPhoneNumber());
            sum_c2=sum_c2+contacts.get(i).getEmail();
            sum_c3=sum_c3+contacts.get(i).getSonuc();
        }
        db.close();
        // A new adapter is built on every reload and set on the list, so the list always shows the
        // refreshed contact_data.
        cAdapter = new Contact_Adapter(getActivity(),  R.layout.listview_row, contact_data);
        Contact_listview.setAdapter(cAdapter);
        cAdapter.notifyDataSetChanged();
    }

    public void Show_Toast(String message){
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();

    }

    /**
     * Recomputes r_volume, r_total_volume and r_price from the inputs and the factor fields, then
     * shows them. It is called on every edit and spinner change.
     */
    public void calc_mix(){
        try{


            // While the diameter is empty nothing is computed, and the result fields keep their
            // previous text.
            if (tv_edt_diameter.getText().length()==0) {

            }else if (mtablerowl2.getVisibility() != View.GONE || tv_edt_lenght.getText().length() != 0) {
                d = Double.parseDouble(tv_edt_diameter.getText().toString());


                // Empty optional fields take neutral values: 1 for the length, the second and
                // third diameters and the quantity, and 0 for the price.
                if (tv_edt_lenght.getText().length() == 0) {
                    l = 1;
                } else {
                    l = Double.parseDouble(tv_edt_lenght.getText().toString());
                }
                if (tv_edt_diameter2.getText().length() == 0) {
                    d2 = 1;
                } else {
                    d2 = Double.parseDouble(tv_edt_diameter2.getText().toString());
                }
                if (tv_edt_diameter3.getText().length() == 0) {
                    d3 = 1;
                } else {
                    d3 = Double.parseDouble(tv_edt_diameter3.getText().toString());
                }
                if (tv_edt_quantity.getText().length() < 1) {
                    qua = 1;
                } else {
                    qua = Double.parseDouble(tv_edt_quantity.getText().toString());
                }

                if (tv_edt_price.getText().length() < 1) {
                    price = 0;
                } else {
                    price = Double.parseDouble(tv_edt_price.getText().toString());
                }
                // The per-piece cost is computed first. It stays the result only when pkat matches
                // none of the cases at the end.
                r_price = qua * price;

                // Formula 0 is the cylinder, pi times the radius squared times the length. Metric,
                // 30 cm and 4 m: radius 0.15 m, 0.0225 * 3.141592 * 4 gives 0.2827 m3. Imperial,
                // 12 in and 10 ft: radius 0.5 ft, 0.25 * 3.141592 * 10 * 12 gives 94.25, shown as
                // "94".
                if (c_type == 0) {

                    if (s1_id == "metric")
                    {
                        r_volume = (d * (dkat / 100) / 2 * (d * (dkat / 100) / 2) * 3.141592 * l * ukat);

                    }else {
                        r_volume = (d * (smpledkat / 2) * (d * (smpledkat / 2)) * 3.141592 * l * ukat_ters*12);
                    }
                }
                // Formula 1 uses a single constant in place of pi over four and the unit scaling.
                // Metric, 30 cm and 4 m: 30 * 30 * 4 * 0.00007854 gives 0.2827.
                if (c_type == 1) {
                    if (s1_id == "metric") {
                        r_volume = d * dkat * d * dkat * l * ukat * 0.00007854;
                    } else {
                        r_volume = d * dkat * d * dkat * l * ukat_ters * 0.005454*12;
                    }
                }
                // Formula 2 squares a quarter of the diameter less 4 in and multiplies by the
                // length. Imperial, 20 in and 16 ft: ((20 - 4) / 4)^2 = 16, times 16 gives 256.
                // Metric converts first: 50 cm is about 19.69 in, and 5 m is about 16.40 ft,
                // giving about 0.595.
                if (c_type == 2) {
                    if (s1_id == "metric") {
                        r_volume = (((d*dkat_ters) - 4) / 4) * (((d*dkat_ters) - 4) / 4) * l * ukat_ters * 0.0023597;
                    } else {
                        r_volume = (((d*dkat) - 4) / 4) * (((d*dkat) - 4) / 4) * l * ukat;
                    }
                }

                // Formula 3 is quadratic in the diameter. Imperial, 20 in and 16 ft: 0.0494 * 400
                // * 16 - 0.124 * 20 * 16 - 0.269 * 16 = 316.16 - 39.68 - 4.30, giving 272.18.
                // Metric converts the diameter to inches and the length to feet, then scales the
                // result by 0.002359737215765.
                if (c_type == 3) {

                    if (s1_id == "metric") {

                        r_volume = ((d * 0.0494 * dkat * 0.393700787 * d * dkat * 0.393700787 * l * ukat * 3.2808399) - (d * 0.124 * dkat * 0.393700787 * l * ukat * 3.2808399) - (l * 0.269 * ukat * 3.2808399)) * 0.002359737215765;

                    } else {
                        r_volume = (0.0494*d * dkat * d * dkat * l * ukat ) - (0.124*d * dkat * l * ukat ) - (0.269 * l * ukat );
                    }
                }

                // Formula 4 ignores the typed length and uses coefficients chosen by int_l2. Each
                // result is rounded up to a multiple of 5 with Math.ceil(x / 5) * 5. Imperial, 20
                // in with int_l2 16: 400 * 0.796 - 20 * 1.375 - 1.23 = 289.67, which rounds up to
                // 290.
                if (c_type == 4) {


                    if (s1_id == "metric") {


                        if (int_l2 == 4) {
                            // Metric converts the diameter to inches, rounds up to a multiple of 5
                            // in the same way, and only then scales by 0.002359737215765.
                            r_volume = Math.ceil(((d * dkat * 0.393700787 * d * dkat * 0.393700787 * 0.199) - (d * 0.642 * dkat * 0.393700787)) / 5) * 5 * 0.002359737215765;
                        } else if (int_l2 == 8) {
                            r_volume = Math.ceil(((d * dkat * 0.393700787 * d * dkat * 0.393700787 * 0.398) - (d * 1.086 * dkat * 0.393700787) - 0.27) / 5) * 5 * 0.002359737215765;
                        }else if (int_l2 == 12) {
                            r_volume = Math.ceil(((d * dkat * 0.393700787 * d * dkat * 0.393700787 * 0.597) - (d * 1.33 * dkat * 0.393700787) - 0.72) / 5) * 5 * 0.002359737215765;
                        }else if (int_l2 == 16) {
                            r_volume = Math.ceil(((d * dkat * 0.393700787 * d * dkat * 0.393700787 * 0.796) - (d * 1.375 * dkat * 0.393700787) - 1.23) / 5) * 5 * 0.002359737215765;
                        } else {
                            r_volume = Math.ceil(((d * dkat * 0.393700787 * d * dkat * 0.393700787 * 0.995) - (d * 1.221 * dkat * 0.393700787) - 1.719) / 5) * 5 * 0.002359737215765;
                        }

                    } else {
                        if (int_l2 == 4) {
                            r_volume = Math.ceil(((d * dkat * d * dkat * 0.199) - (d * 0.642 * dkat)) / 5) * 5;
                        } else if (int_l2 == 8) {
                            r_volume = Math.ceil(((d * dkat * d * dkat * 0.398) - (d * 1.086 * dkat) - 0.27) / 5) * 5;
                        }else if (int_l2 == 12) {
                            r_volume = Math.ceil(((d * dkat * d * dkat * 0.597) - (d * 1.33 * dkat) - 0.72) / 5) * 5;
                        }else if (int_l2 == 16) {
                            r_volume = Math.ceil(((d * dkat * d * dkat * 0.796) - (d * 1.375 * dkat) - 1.23) / 5) * 5;
                        } else {
                            r_volume = Math.ceil(((d * dkat * d * dkat * 0.995) - (d * 1.221 * dkat) - 1.719) / 5) * 5;
                        }
                    }
                }
                // Formula 5 is a polynomial in the length and the diameter, with terms up to the
                // length cubed. Metric converts both inputs before the polynomial and scales the
                // result by 0.002359737215765 afterwards.
                if (c_type == 5) {
                    if (s1_id == "metric"){
                        r_volume =  (l * 0.04976191 * ukat * 3.2808399 * d * dkat * 0.393700787 * d * dkat * 0.393700787)
                                + (l * 0.006220239 * ukat * 3.2808399 * l * ukat * 3.2808399 * d * dkat * 0.393700787)
                                - (l * 0.1854762 * ukat * 3.2808399 * d * dkat * 0.393700787)
                                + (l * 0.0002591767 * ukat * 3.2808399 * l * ukat * 3.2808399 * l * ukat * 3.2808399)
                                - (l * 0.01159226 * ukat * 3.2808399 * l * ukat * 3.2808399)
                                + (l * 0.04222222 * ukat * 3.2808399) ;
                        r_volume = r_volume *  0.002359737215765;
                    } else{
                        r_volume =  (l * 0.04976191 * ukat_ters * d * dkat * d * dkat)
                                + (l * 0.006220239 * ukat_ters * l * ukat_ters * d * dkat)
                                - (l * 0.1854762 * ukat_ters * d * dkat)
                                + (l * 0.0002591767 * ukat_ters * l * ukat_ters * l * ukat_ters)
                                - (l * 0.01159226 * ukat_ters * l * ukat_ters)
                                + (l * 0.04222222 * ukat_ters) ;
                    }
                }
                // Formula 6 averages the squares of the two end diameters. Metric, 20 cm and 30 cm
                // over 4 m: (900 + 400) / 2 = 650, times 4 * 0.00007854 gives 0.2042.
                if (c_type == 6) {
                    if (s1_id == "metric"){
                        r_volume = (d2 * dkat * d2 * dkat + d * dkat * d * dkat) / 2 * l * ukat * 0.00007854;
                    } else {
                        r_volume = (d * dkat * d * dkat + d2 * dkat * d2 * dkat) * 0.005454 * (l * ukat_ters) / 2 * 12 ;

                    }
                }

                // Formula 7 averages the diameters before squaring. Metric, 20 cm and 30 cm over 4
                // m: temp 25, then 0.7854 * 625 * 4 / 10000 gives 0.1963.
                if (c_type == 7) {
                    if (s1_id == "metric"){
                        double temp = (d + d2) / 2;
                        r_volume = 0.7854  * temp *dkat * temp *dkat * (l*ukat/10000) ;
                    } else {
                        double temp = (d + d2) / 2;
                        r_volume = 0.06545 * temp *dkat * temp *dkat * l * ukat_ters;
                    }
                }


                // Formula 8 weights the middle diameter four times: (d^2 + 4 * d2^2 + d3^2).
                // Metric, 20, 25 and 30 cm over 4 m: 400 + 2500 + 900 = 3800, times 1.309e-5 * 4
                // gives 0.1990.
                if (c_type == 8) {
                    if (s1_id == "metric"){
                        r_volume = (d * d * dkat * dkat + d2 * 4.0 * dkat * dkat * d2 + d3 * d3 * dkat * dkat) * 1.309e-5 * l * ukat;

                    } else {
                        r_volume = (d * d * dkat * dkat + d2 * 4.0 * d2 * dkat * dkat + d3 * d3 * dkat * dkat) * 0.000909 * l * ukat_ters * 12;

                    }
                }


                // Formula 9 rounds the diameter in cm to a whole number before squaring. Metric,
                // 30.4 cm over 4 m: round to 30, then 900 * 4 / 10000 gives 0.36.
                if (c_type == 9) {
                    if (s1_id == "metric"){
                        r_volume = Math.round(d * dkat) * Math.round(d * dkat) * l * ukat / 10000 ;
                    } else {
                        // Imperial converts inches to centimetres and feet to metres, rounds the
                        // diameter the same way, and scales the result by 423.7760007 / 10150.
                        r_volume = Math.round(d * dkat*2.54)
                                * Math.round(d * dkat*2.54)
                                * l * ukat_ters * 0.3048
                                *423.7760007 / 10150 ;

                    }
                }


                // Formula 10 is (0.55 * d^2 - 1.2 * d) times the length over 12. Imperial, 20 in
                // and 12 ft: (220 - 24) * 12 / 12 gives 196.
                if (c_type == 10) {
                    if (s1_id == "metric"){
                        r_volume = (d * dkat * d * dkat * 0.393700787 * 0.393700787 * 0.55 - d * 1.2 * dkat * 0.393700787) * l * ukat * 3.2808399 / 12 * 0.002359737215765 ;
                    } else{
                        r_volume = (d * dkat * d * dkat * 0.55 - d * 1.2 * dkat) * l * ukat_ters / 12;
                    }
                }

                // Formula 11 adds the squares of both end diameters. Imperial, 20 in and 30 in
                // over 10 ft: 1300 * 3.14 * 10 / 1152 * 12 gives about 425.2.
                if (c_type == 11) {
                    if (s1_id == "metric"){
                        r_volume = (d * dkat * 0.393700787 * d * dkat * 0.393700787 + d2 * dkat * 0.393700787 * d2 * dkat * 0.393700787) * 3.14 * l * ukat * 3.2808399 / 1152 * 0.002359737215765 * 12 ;
                    } else {
                        r_volume = (d * dkat * d * dkat + d2 * dkat * d2 * dkat) * 3.14 * l * ukat_ters / 1152 * 12 ;
                    }
                }
                // Formula 12 subtracts 1 in from the diameter before squaring. Imperial, 13 in and
                // 16 ft: 144 * 16 / 20 gives 115.2. Here the imperial branch uses ukat, which
                // equals ukat_ters for imperial.
                if (c_type == 12) {
                    if (s1_id == "metric"){
                        r_volume = (d * dkat * 0.393700787 - 1) * (d * dkat * 0.393700787 - 1) * l * ukat * 3.2808399 / 20 * 0.002359737215765 ;
                    } else{
                        r_volume = (d * dkat - 1) * (d * dkat - 1) * l * ukat / 20;
                    }
                }
                // Formula 13 uses the plain diameter up to 6 length units, and above that adds
                // (round(length) - 4) / 2 to the diameter. Math.round returns a long, so that
                // division truncates: 9 m gives (9 - 4) / 2 = 2, and 30 cm becomes 32, so 32 * 32
                // * 9 / 10000 gives 0.9216.
                if (c_type == 13) {
                    if (s1_id == "metric"){
                        r_volume = (l * ukat <= 6) ?  d * dkat * d * dkat * l * ukat / 10000 : (d * dkat + (Math.round(l * ukat) - 4) / 2) * (d * dkat + (Math.round(l * ukat) - 4) / 2) * (l * ukat / 10000) ;
                    }else {
                        r_volume = (l * ukat_ters * 0.3048 <= 6) ?  d * dkat * 2.54 * d * dkat * 2.54 * 423.7760007 * l * ukat_ters * 0.3048 / 10000 :  (d * dkat*2.54 + (Math.round(l * ukat_ters*0.3048) -4)/2) * 423.7760007 * (d * dkat*2.54 + (Math.round(l * ukat_ters*0.3048) - 4) / 2) * (l * ukat_ters*0.3048 / 10000) ;
                    }
                }
                // Formula 14 adds 0.5 to the diameter and 0.05 to the length before computing.
                // Metric, 30 cm and 4 m: 30.5^2 * 4.05 * 0.00007854 gives about 0.2959.
                if (c_type == 14) {
                    if (s1_id == "metric"){
                        r_volume = ((d * dkat + 0.5) * (d * dkat + 0.5) * (l * ukat + 0.05))*0.00007854;
                    } else{
                        r_volume = (d * dkat * 2.54 + 0.5) * (d * dkat * 2.54 + 0.5) * (l * ukat_ters * 0.3048 + 0.05) * 0.00007854 * 423.7760007;
                    }
                }
                // Formula 15 squares a quarter of the diameter and scales by 120 / 144. Imperial,
                // 16 in and 12 ft: 16 * 12 / 144 * 120 gives 160.
                if (c_type == 15) {
                    if (s1_id == "metric"){
                        r_volume = d * dkat * 0.393700787 / 4 * (d * dkat * 0.393700787 / 4) * l * ukat * 3.2808399 / 144 * 120 * 0.002359737215765 ;
                    }else{
                        r_volume = d * dkat / 4 * (d * dkat / 4) * l * ukat_ters / 144 * 120 ;
                    }
                }

                // Volume pricing (pkat 1 or 3) multiplies volume, quantity and price, so 0.2827 m3
                // * 10 pieces * 100 gives 282.74. Piece pricing (pkat 2) gives 10 * 100 = 1000.
                if(pkat==1)
                {
                    r_price = r_volume * qua * price;
                }else if(pkat==2){
                    r_price =  qua * price;
                }else if(pkat==3){
                    r_price = r_volume * qua * price;
                }
                // The total is always the single-log volume times the quantity, which is 1 when
                // the field is empty.
                r_total_volume = r_volume * qua;
                // Metric shows two decimals. Imperial rounds to a whole number through the "0"
                // pattern, which uses DecimalFormat's default half-even rounding.
                if (s1_id == "metric"){
                    tv_volume.setText(new DecimalFormat("0.00").format(r_volume));
                    tv_totalvolume.setText(new DecimalFormat("0.00").format(r_total_volume));
                }
                else{
                    tv_volume.setText(new DecimalFormat("0").format(r_volume));
                    tv_totalvolume.setText(new DecimalFormat("0").format(r_total_volume));
                }
                tv_totalcost.setText(new DecimalFormat("0.00").format(r_price));
                // The secondary fields show one twelfth of each volume. Their rows are visible
                // only in imperial.
                tv_result_volume_ft3.setText(new DecimalFormat("0.00").format(r_volume/12));
                tv_result_tvolume_ft3.setText(new DecimalFormat("0.00").format(r_total_volume/12));
            } }catch (NumberFormatException nfe){
            Toast.makeText(getActivity(), "hsata", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onPause(){
        // Forwards the lifecycle to the ad view, pausing it before the fragment pauses and
        // resuming it after the fragment resumes.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume(){
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }


    @Override
    public void onDestroy(){
        // Releases the ad view before the fragment is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }






    /**
     * Binds saved entries to list rows and gives each row a delete button that removes the entry
     * and recomputes the totals through the fragment's methods.
     */
    public class Contact_Adapter extends ArrayAdapter<Contact> {

        Activity activity;
        ArrayList<Contact> data = new ArrayList<Contact>();
        Contact user;
        int layoutResourceId;

        public Contact_Adapter(Activity act, int resource, ArrayList<Contact> arrayList) {
            super(act, resource, arrayList);
            layoutResourceId = resource;
            activity = act;
            // Keeps the same list object passed in, which is the fragment's contact_data.
            data = arrayList;
            notifyDataSetChanged();
        }

        /**
         * Rows are recycled: a new row is inflated only when convertView is null, and its views
         * are cached in a UserHolder stored as the row's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            UserHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new UserHolder();
                holder.name = (TextView) row.findViewById(R.id.user_name_txt);
                holder.email = (TextView) row.findViewById(R.id.user_email_txt);
                holder.birim =  (TextView) row.findViewById(R.id.user_birim_txt);
                holder.sonuc = (TextView) row.findViewById(R.id.sonuc_txt);
                holder.number = (TextView) row.findViewById(R.id.user_mob_txt);
                holder.delete = (ImageButton) row.findViewById(R.id.btn_delete);
                row.setTag(holder);
            } else {
                holder = (UserHolder) row.getTag();
            }

            // This field is overwritten on each bind. The delete listener reads the id from the
            // button's tag, not from this field.
            user = data.get(position);

            // The entry's database id travels on the button so the listener can find the row to
            // delete.
            holder.delete.setTag(user.getID());
            holder.name.setText(user.getName());
            holder.email.setText(new DecimalFormat("0.00").format(user.getEmail()));
            holder.sonuc.setText(new DecimalFormat("0.00").format(user.getSonuc()));
            holder.number.setText(user.getPhoneNumber());
            // Every row shows the fragment's current unit label, not a unit stored with the entry.
            holder.birim.setText(birim);


            // A new listener is attached on every bind, replacing the one from the row's previous
            // entry.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sums are zeroed first because Set_Referash_Data adds every remaining row
                    // back into them.
                    sum_c1 =0;sum_c2 =0;sum_c3 =0;
                    // Reads back the integer id set on the tag during binding.
                    int contactID = Integer.parseInt(v.getTag().toString());


                    DbHandler db = new DbHandler(activity.getApplicationContext());
                    db.Delete_Contact(contactID);


                    // Reloading installs a new adapter. show_toplams then shows the recomputed
                    // sums, with a zero price total shown as "0.00".
                    Set_Referash_Data();
                    show_toplams();

                }});

            return row;
        }

        /**
         * Cached views of one row, found once when the row is inflated and reused on every later
         * bind.
         */
        class UserHolder {
            TextView birim;
            TextView name;
            TextView email;
            TextView number;
            TextView sonuc;
            ImageButton delete;

        }
    }

}
