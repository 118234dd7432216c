/*
 * Runs a lumber weight screen: a species spinner picks a pair of factors, a moisture spinner picks
 * a percentage, a header spinner picks cubic metres or BF, and calc_mix multiplies the chosen
 * factor, raised by the moisture share, by the volume typed in the header field. Saving stores
 * that row through DbHandler. Set_Referash_Data then reloads every stored row into contact_data
 * and the list adapter, adding volumes into sum_c2 and weights into sum_c3, and the footer shows
 * both totals. Footer buttons save the list under a typed name, share it as plain text, or export
 * it to a numbered .xls file with jxl once storage permissions are granted. Spinner positions, the
 * export counter and saved names all live in the "spinner_value" preferences.
 */
package com.welbenor.lumbertimber;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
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

import jxl.Sheet;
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
 * All state below is shared between the listeners wired in onViewCreated and the list adapter, so
 * a value set by one handler, such as voltype or the sums, is what the next handler reads.
 */
public class Menu2 extends Fragment {
    /**
     * Weight last computed by calc_mix. The save button stores this value as it stands, so it
     * matches whatever inputs were current at the most recent recalculation.
     */
    double r_volume;
    double r_total_volume;
    /**
     * Footer text views for the volume total (c2) and the weight total (c3), found in
     * onViewCreated once the footer has been inflated.
     */
    private TextView toplam_c2;
    private TextView toplam_c3;
    /**
     * Factor used by calc_mix when voltype is "m3". The species spinner sets it, and until its
     * first selection event it is 0, which makes every computed weight 0.
     */
    double tree_d;
    /**
     * Factor used by calc_mix for any other voltype, including "BF" and a voltype that is still
     * null before the volume spinner reports.
     */
    double tree_d_bf;
    private TextView tv_volume;
    private TextView res_vol_birim_text_show;
    private TextView res_tvol_birim_text_show;
    /**
     * Moisture percentage from the moisture spinner, between 10 and 100. calc_mix adds
     * moisture_d/100 of the factor, and the save button stores it as "00"-formatted text.
     */
    double moisture_d;
    private LinearLayout mlistresultrow;
    private LinearLayout mtitle_res_lay;
    private LinearLayout tv_vol_layout;
    private EditText tv_edt_volume;
    ListView Contact_listview;
    Contact_Adapter cAdapter;
    private TextView m_user_birim_bottom;
    private TextView m_user_sonbirim_bottom;
    Button exportbutton;
    ProgressDialog progressDialog;
    private LinearLayout total_cost_layout;
    private LinearLayout total_vol_layout;
    /**
     * Unit labels for the share text, chosen from voltype each time the share button is pressed.
     */
    String mvoltype;
    String wtype;
    public String familystring;
    /**
     * Number of the file being exported, always one above the "filenumbertrack" preference read at
     * click time; the starting 1 is replaced on every export click.
     */
    int filenumber = 1;
    /**
     * Both storage permissions are requested together under izinKodu when the export button finds
     * either one missing.
     */
    String[] izinler = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    final int izinKodu = 67;
    /**
     * Saved list name after spaces have been replaced by underscores; the name dialog sets it and
     * puts it into Conn.storage.
     */
    public String savedListName;
    /**
     * Created in onActivityCreated, which the support Fragment calls after onViewCreated. Only the
     * save button uses it, and a click can only arrive after both callbacks have run.
     */
    private DbHandler dbHandler;
    /**
     * Backing list handed by reference to Contact_Adapter. Set_Referash_Data clears and refills
     * it, so the adapter's data and this list are the same object.
     */
    ArrayList<Contact> contact_data = new ArrayList<Contact>();
    /**
     * Values for the row being saved: the name slot holds the species label, the mobile number
     * slot the moisture text, the email slot the typed volume and sonuc the weight, in the order
     * the Contact constructor takes them.
     */
    String valid_name = null;
    String valid_mob_number = null;
    String valid_user_id = "";
    Double valid_email = null;
    Double valid_sonuc = null;
    /**
     * Reassigned to a new DbHandler by each handler that reads, clears or creates tables, so it
     * only refers to the most recently created handler.
     */
    DbHandler db;
    /**
     * Running totals of stored volumes (c2) and weights (c3). Set_Referash_Data only adds to them,
     * so each caller zeroes them first; rows with volumes 2 and 3 give sum_c2 = 5 only if it
     * started from 0.
     */
    double sum_c2;
    double sum_c3;
    /**
     * Holds the literal "m3" or "BF" as set by the volume spinner; calc_mix and the share button
     * branch on it.
     */
    String voltype;
    /**
     * Localized volume unit label and, below, weight unit label, both picked with voltype; list
     * rows, the footer and the export header show them.
     */
    String birim;
    String birim_son;
    AdView adView;
    /**
     * One preferences file holds the three spinner positions, the export counter and, from the
     * name dialog, a date and a marker for each saved list name.
     */
    private SharedPreferences prefs;
    private String prefName = "spinner_value";
    /**
     * Last stored spinner positions, read once in onViewCreated to restore each spinner's
     * selection.
     */
    int id_moisture = 0;
    int id_tree = 0;
    int id_olcu_vol = 0;
    /**
     * Message for show_exported_dialog, built after an export names the written file.
     */
    String dialog_text;
    Bitmap bitmap;

    /**
     * Only inflates the layout; every lookup and listener is wired in onViewCreated, which
     * receives the view returned here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_2, container, false);
    }

    /**
     * Runs after onViewCreated in the support Fragment lifecycle, so the save button's DbHandler
     * exists before any click can reach it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dbHandler = new DbHandler(getActivity());
    }

    /**
     * Builds the screen in a fixed order: load stored rows into the list, attach header and
     * footer, find their views, then wire the spinners, the volume watcher and the buttons.
     * Spinner selection events arrive after layout, when every view their handlers touch has
     * already been found.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.lumber_weight);
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens over
        // the volume field in the list header.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The ad view is loaded here and paused, resumed and destroyed by the lifecycle methods at
        // the end of the class.
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //listview burda tanımlanacak
        Contact_listview = (ListView) view.findViewById(R.id.list);
        // Sets the list adapter from the stored rows before any header or footer is attached. The
        // sums start at zero here, so this first load adds each stored row once.
        Set_Referash_Data();
//listview header
        View headerView = getActivity().getLayoutInflater().inflate(
                R.layout.listview_lay_top_lumb_wei, null, false);
        // The header carries the volume field, the live result, the volume spinner and the save
        // button; they are looked up through headerView because they are not part of the fragment
        // layout itself.
        Contact_listview.addHeaderView(headerView);
//listview footer
        View footerview = getActivity().getLayoutInflater().inflate(
                R.layout.list_lay_bottom, null, false);
        // The footer carries the totals, their unit labels and the export, history and share
        // buttons.
        Contact_listview.addFooterView(footerview);
//farklı layoutlardaki textview leri burda tanımlıyorum
        toplam_c2 = (TextView) footerview.findViewById(R.id.m_sonuc_c2);
        // Each view is searched in the layout that actually contains it; looking a header view up
        // in the footer would return null.
        toplam_c3 = (TextView) footerview.findViewById(R.id.m_sonuc_c3);
        res_vol_birim_text_show = (TextView) headerView.findViewById(R.id.res_vol_birim_text);
        res_tvol_birim_text_show = (TextView) headerView.findViewById(R.id.res_tvol_birim_text);
        m_user_birim_bottom = (TextView) footerview.findViewById(R.id.user_birim_txt_bottom);
        m_user_sonbirim_bottom = (TextView) footerview.findViewById(R.id.user_sonbirim_txt_bottom);
        //listeresultlayout
        mlistresultrow = (LinearLayout) footerview.findViewById(R.id.listresultlayout);
        // The result title and result row are shown by the save button and hidden again whenever
        // the volume unit changes.
        mtitle_res_lay = (LinearLayout) headerView.findViewById(R.id.title_res_lay);
        tv_volume = (TextView) headerView.findViewById(R.id.result_volume);
        tv_edt_volume = (EditText) headerView.findViewById(R.id.edt_volume);
        tv_vol_layout = (LinearLayout) headerView.findViewById(R.id.vol_lay);
        total_vol_layout = (LinearLayout) headerView.findViewById(R.id.total_vol_lay);
        total_cost_layout = (LinearLayout) headerView.findViewById(R.id.total_cost_lay);
        exportbutton = (Button) footerview.findViewById(R.id.export_button);
        //spinner
        final Spinner sptreetype = (Spinner) view.findViewById(R.id.spinner_tree_type);
        // Species spinner entries come from R.array.tree_kind_type, and the listener's position
        // chain assumes that array's order, position 0 mapping to the first pair of factors.
        sptreetype.setGravity(Gravity.CENTER);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity().getBaseContext(), R.array.tree_kind_type, R.layout.s_sub_layout);
        adapter.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        sptreetype.setAdapter(adapter);
        //get last spinner value
        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Restores the last chosen species, falling back to position 0 when nothing was stored.
        // The listener then receives this restored selection and sets the factors from it.
        id_tree = prefs.getInt("last_val_tree", 0);
        sptreetype.setSelection(id_tree);
        sptreetype.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            @SuppressWarnings("deprecation")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //set last spinner value
                prefs = getActivity().getSharedPreferences(
                        prefName, Context.MODE_PRIVATE);
                // commit() writes synchronously on the UI thread, so the position is on disk
                // before the factors change; the next screen start restores it.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_val_tree", position);
                editor.commit();
                // Each position sets both tree_d and tree_d_bf. Every position is tested in turn,
                // so one outside 0 to 293 leaves both factors as they were. For position 0 with
                // moisture 10 and volume 2 in m3, calc_mix gives (360 + 360*10/100)*2 = 792.
                if (position == 0) {
                    tree_d = 360.0;
                    tree_d_bf=1.872727273;
                }
                if (position == 1) {
                    tree_d = 330.0;
                    tree_d_bf=1.716363636;
                }
                if (position == 2) {
                    tree_d = 350.0;
                    tree_d_bf=1.820909091;
                }
                if (position == 3) {
                    tree_d = 370.0;
                    tree_d_bf=1.924545455;
                }
                if (position == 4) {
                    tree_d = 400.0;
                    tree_d_bf=2.080909091;
                }
                if (position == 5) {
                    tree_d = 353.0;
                    tree_d_bf=1.836363636;
                }
                if (position == 6) {
                    tree_d = 310.0;
                    tree_d_bf=1.612727273;
                }
                if (position == 7) {
                    tree_d = 370.0;
                    tree_d_bf=1.924545455;
                }
                if (position == 8) {
                    tree_d = 350.0;
                    tree_d_bf=1.820909091;
                }
                if (position == 9) {
                    tree_d = 410.0;
                    tree_d_bf=2.132727273;
                }
                if (position == 10) {
                    tree_d = 420.0;
                    tree_d_bf=2.184545455;
                }
                if (position == 11) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 12) {
                    tree_d = 390.0;
                    tree_d_bf=2.029090909;
                }
                if (position == 13) {
                    tree_d = 310.0;
                    tree_d_bf=1.612727273;
                }
                if (position == 14) {
                    tree_d = 517.0;
                    tree_d_bf=2.69;
                }
                if (position == 15) {
                    tree_d = 440.0;
                    tree_d_bf=2.289090909;
                }
                if (position == 16) {
                    tree_d = 474.0;
                    tree_d_bf=2.465454545;
                }
                if (position == 17) {
                    tree_d = 490.0;
                    tree_d_bf=2.549090909;
                }
                if (position == 18) {
                    tree_d = 414.0;
                    tree_d_bf=2.153636364;
                }
                if (position == 19) {
                    tree_d = 480.0;
                    tree_d_bf=2.497272727;
                }
                if (position == 20) {
                    tree_d = 419.0;
                    tree_d_bf=2.18;
                }
                if (position == 21) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 22) {
                    tree_d = 330.0;
                    tree_d_bf=1.716363636;
                }
                if (position == 23) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 24) {
                    tree_d = 330.0;
                    tree_d_bf=1.716363636;
                }
                if (position == 25) {
                    tree_d = 330.0;
                    tree_d_bf=1.716363636;
                }
                if (position == 26) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 27) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 28) {
                    tree_d = 370.0;
                    tree_d_bf=1.924545455;
                }
                if (position == 29) {
                    tree_d = 350.0;
                    tree_d_bf=1.820909091;
                }
                if (position == 30) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 31) {
                    tree_d = 470.0;
                    tree_d_bf=2.445454545;
                }
                if (position == 32) {
                    tree_d = 540.0;
                    tree_d_bf=2.809090909;
                }
                if (position == 33) {
                    tree_d = 340.0;
                    tree_d_bf=1.769090909;
                }
                if (position == 34) {
                    tree_d = 350.0;
                    tree_d_bf=1.820909091;
                }
                if (position == 35) {
                    tree_d = 410.0;
                    tree_d_bf=2.132727273;
                }
                if (position == 36) {
                    tree_d = 550.0;
                    tree_d_bf=2.860909091;
                }
                if (position == 37) {
                    tree_d = 540.0;
                    tree_d_bf=2.809090909;
                }
                if (position == 38) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 39) {
                    tree_d = 400.0;
                    tree_d_bf=2.080909091;
                }
                if (position == 40) {
                    tree_d = 410.0;
                    tree_d_bf=2.132727273;
                }
                if (position == 41) {
                    tree_d = 470.0;
                    tree_d_bf=2.445454545;
                }
                if (position == 42) {
                    tree_d = 510.0;
                    tree_d_bf=2.652727273;
                }
                if (position == 43) {
                    tree_d = 400.0;
                    tree_d_bf=2.080909091;
                }
                if (position == 44) {
                    tree_d = 422.0;
                    tree_d_bf=2.195454545;
                }
                if (position == 45) {
                    tree_d = 470.0;
                    tree_d_bf=2.445454545;
                }
                if (position == 46) {
                    tree_d = 450.0;
                    tree_d_bf=2.340909091;
                }
                if (position == 47) {
                    tree_d = 340.0;
                    tree_d_bf=1.587272727;
                }
                if (position == 48) {
                    tree_d = 450.0;
                    tree_d_bf=2.340909091;
                }
                if (position == 49) {
                    tree_d = 370.0;
                    tree_d_bf=1.924545455;
                }
                if (position == 50) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 51) {
                    tree_d = 420.0;
                    tree_d_bf=2.184545455;
                }
                if (position == 52) {
                    tree_d = 551.0;
                    tree_d_bf=2.866363636;
                }
                if (position == 53) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 54) {
                    tree_d = 474.0;
                    tree_d_bf=2.465454545;
                }
                if (position == 55) {
                    tree_d = 520.0;
                    tree_d_bf=2.705454545;
                }
                if (position == 56) {
                    tree_d = 290.0;
                    tree_d_bf=1.509090909;
                }
                if (position == 57) {
                    tree_d = 310.0;
                    tree_d_bf=1.612727273;
                }
                if (position == 58) {
                    tree_d = 422.0;
                    tree_d_bf=2.195454545;
                }
                if (position == 59) {
                    tree_d = 422.0;
                    tree_d_bf=2.195454545;
                }
                if (position == 60) {
                    tree_d = 370.0;
                    tree_d_bf=1.924545455;
                }
                if (position == 61) {
                    tree_d = 420.0;
                    tree_d_bf=2.184545455;
                }
                if (position == 62) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 63) {
                    tree_d = 420.0;
                    tree_d_bf=2.184545455;
                }
                if (position == 64) {
                    tree_d = 420.0;
                    tree_d_bf=2.184545455;
                }
                if (position == 65) {
                    tree_d = 525.0;
                    tree_d_bf=2.730909091;
                }
                if (position == 66) {
                    tree_d = 440.0;
                    tree_d_bf=2.289090909;
                }
                if (position == 67) {
                    tree_d = 416.0;
                    tree_d_bf=2.164545455;
                }
                if (position == 68) {
                    tree_d = 520.0;
                    tree_d_bf=2.705454545;
                }
                if (position == 69) {
                    tree_d = 670.0;
                    tree_d_bf=3.485454545;
                }
                if (position == 70) {
                    tree_d = 440.0;
                    tree_d_bf=2.289090909;
                }
                if (position == 71) {
                    tree_d = 508.0;
                    tree_d_bf=2.642727273;
                }
                if (position == 72) {
                    tree_d = 504.0;
                    tree_d_bf=2.621818182;
                }
                if (position == 73) {
                    tree_d = 490.0;
                    tree_d_bf=2.549090909;
                }
                if (position == 74) {
                    tree_d = 440.0;
                    tree_d_bf=2.289090909;
                }
                if (position == 75) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 76) {
                    tree_d = 347.0;
                    tree_d_bf=1.805454545;
                }
                if (position == 77) {
                    tree_d = 465.0;
                    tree_d_bf=2.419090909;
                }
                if (position == 78) {
                    tree_d = 330.0;
                    tree_d_bf=1.716363636;
                }
                if (position == 79) {
                    tree_d = 521.0;
                    tree_d_bf=2.71;
                }
                if (position == 80) {
                    tree_d = 439.0;
                    tree_d_bf=2.283636364;
                }
                if (position == 81) {
                    tree_d = 439.0;
                    tree_d_bf=2.283636364;
                }
                if (position == 82) {
                    tree_d = 370.0;
                    tree_d_bf=1.924545455;
                }
                if (position == 83) {
                    tree_d = 580.0;
                    tree_d_bf=3.017272727;
                }
                if (position == 84) {
                    tree_d = 550.0;
                    tree_d_bf=2.860909091;
                }
                if (position == 85) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 86) {
                    tree_d = 500.0;
                    tree_d_bf=2.600909091;
                }
                if (position == 87) {
                    tree_d = 530.0;
                    tree_d_bf=2.757272727;
                }
                if (position == 88) {
                    tree_d = 490.0;
                    tree_d_bf=2.549090909;
                }
                if (position == 89) {
                    tree_d = 480.0;
                    tree_d_bf=2.497272727;
                }
                if (position == 90) {
                    tree_d = 525.0;
                    tree_d_bf=2.730909091;
                }
                if (position == 91) {
                    tree_d = 505.0;
                    tree_d_bf=2.627272727;
                }
                if (position == 92) {
                    tree_d = 736.0;
                    tree_d_bf=3.829090909;
                }
                if (position == 93) {
                    tree_d = 598.0;
                    tree_d_bf=3.110909091;
                }
                if (position == 94) {
                    tree_d = 660.0;
                    tree_d_bf=3.433636364;
                }
                if (position == 95) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 96) {
                    tree_d = 640.0;
                    tree_d_bf=3.329090909;
                }
                if (position == 97) {
                    tree_d = 640.0;
                    tree_d_bf=3.329090909;
                }
                if (position == 98) {
                    tree_d = 620.0;
                    tree_d_bf=3.225454545;
                }
                if (position == 99) {
                    tree_d = 400.0;
                    tree_d_bf=2.080909091;
                }
                if (position == 100) {
                    tree_d = 440.0;
                    tree_d_bf=2.289090909;
                }
                if (position == 101) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 102) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 103) {
                    tree_d = 410.0;
                    tree_d_bf=2.132727273;
                }
                if (position == 104) {
                    tree_d = 490.0;
                    tree_d_bf=2.549090909;
                }
                if (position == 105) {
                    tree_d = 640.0;
                    tree_d_bf=3.329090909;
                }
                if (position == 106) {
                    tree_d = 680.0;
                    tree_d_bf=3.537272727;
                }
                if (position == 107) {
                    tree_d = 526.0;
                    tree_d_bf=2.736363636;
                }
                if (position == 108) {
                    tree_d = 800.0;
                    tree_d_bf=4.161818182;
                }
                if (position == 109) {
                    tree_d = 700.0;
                    tree_d_bf=3.641818182;
                }
                if (position == 110) {
                    tree_d = 670.0;
                    tree_d_bf=3.485454545;
                }
                if (position == 111) {
                    tree_d = 550.0;
                    tree_d_bf=2.860909091;
                }
                if (position == 112) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 113) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 114) {
                    tree_d = 550.0;
                    tree_d_bf=2.860909091;
                }
                if (position == 115) {
                    tree_d = 499.0;
                    tree_d_bf=2.596363636;
                }
                if (position == 116) {
                    tree_d = 540.0;
                    tree_d_bf=2.809090909;
                }
                if (position == 117) {
                    tree_d = 587.0;
                    tree_d_bf=3.053636364;
                }
                if (position == 118) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 119) {
                    tree_d = 500.0;
                    tree_d_bf=2.600909091;
                }
                if (position == 120) {
                    tree_d = 450.0;
                    tree_d_bf=2.340909091;
                }
                if (position == 121) {
                    tree_d = 530.0;
                    tree_d_bf=2.757272727;
                }
                if (position == 122) {
                    tree_d = 530.0;
                    tree_d_bf=2.757272727;
                }
                if (position == 123) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 124) {
                    tree_d = 500.0;
                    tree_d_bf=2.600909091;
                }
                if (position == 125) {
                    tree_d = 360.0;
                    tree_d_bf=1.872727273;
                }
                if (position == 126) {
                    tree_d = 440.0;
                    tree_d_bf=2.289090909;
                }
                if (position == 127) {
                    tree_d = 510.0;
                    tree_d_bf=2.652727273;
                }
                if (position == 128) {
                    tree_d = 551.0;
                    tree_d_bf=2.866363636;
                }
                if (position == 129) {
                    tree_d = 460.0;
                    tree_d_bf=2.392727273;
                }
                if (position == 130) {
                    tree_d = 400.0;
                    tree_d_bf=2.080909091;
                }
                if (position == 131) {
                    tree_d = 440.0;
                    tree_d_bf=2.289090909;
                }
                if (position == 132) {
                    tree_d = 460.0;
                    tree_d_bf=2.392727273;
                }
                if (position == 133) {
                    tree_d = 450.0;
                    tree_d_bf=2.340909091;
                }
                if (position == 134) {
                    tree_d = 610.0;
                    tree_d_bf=3.173636364;
                }
                if (position == 135) {
                    tree_d = 577.0;
                    tree_d_bf=3.001818182;
                }
                if (position == 136) {
                    tree_d = 588.0;
                    tree_d_bf=3.059090909;
                }
                if (position == 137) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 138) {
                    tree_d = 620.0;
                    tree_d_bf=3.225454545;
                }
                if (position == 139) {
                    tree_d = 460.0;
                    tree_d_bf=2.392727273;
                }
                if (position == 140) {
                    tree_d = 480.0;
                    tree_d_bf=2.497272727;
                }
                if (position == 141) {
                    tree_d = 720.0;
                    tree_d_bf=3.745454545;
                }
                if (position == 142) {
                    tree_d = 520.0;
                    tree_d_bf=2.705454545;
                }
                if (position == 143) {
                    tree_d = 460.0;
                    tree_d_bf=2.392727273;
                }
                if (position == 144) {
                    tree_d = 480.0;
                    tree_d_bf=2.497272727;
                }
                if (position == 145) {
                    tree_d = 310.0;
                    tree_d_bf=1.612727273;
                }
                if (position == 146) {
                    tree_d = 370.0;
                    tree_d_bf=1.924545455;
                }
                if (position == 147) {
                    tree_d = 360.0;
                    tree_d_bf=1.872727273;
                }
                if (position == 148) {
                    tree_d = 353.0;
                    tree_d_bf=1.836363636;
                }
                if (position == 149) {
                    tree_d = 387.0;
                    tree_d_bf=2.013636364;
                }
                if (position == 150) {
                    tree_d = 350.0;
                    tree_d_bf=1.820909091;
                }
                if (position == 151) {
                    tree_d = 310.0;
                    tree_d_bf=1.612727273;
                }
                if (position == 152) {
                    tree_d = 350.0;
                    tree_d_bf=1.820909091;
                }
                if (position == 153) {
                    tree_d = 353.0;
                    tree_d_bf=1.836363636;
                }
                if (position == 154) {
                    tree_d = 390.0;
                    tree_d_bf=2.029090909;
                }
                if (position == 155) {
                    tree_d = 500.0;
                    tree_d_bf=2.600909091;
                }
                if (position == 156) {
                    tree_d = 610.0;
                    tree_d_bf=3.173636364;
                }
                if (position == 157) {
                    tree_d = 500.0;
                    tree_d_bf=2.600909091;
                }
                if (position == 158) {
                    tree_d = 470.0;
                    tree_d_bf=2.445454545;
                }
                if (position == 159) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 160) {
                    tree_d = 620.0;
                    tree_d_bf=3.225454545;
                }
                if (position == 161) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 162) {
                    tree_d = 520.0;
                    tree_d_bf=2.705454545;
                }
                if (position == 163) {
                    tree_d = 690.0;
                    tree_d_bf=3.59;
                }
                if (position == 164) {
                    tree_d = 510.0;
                    tree_d_bf=2.652727273;
                }
                if (position == 165) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 166) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 167) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 168) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 169) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 170) {
                    tree_d = 580.0;
                    tree_d_bf=3.017272727;
                }
                if (position == 171) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 172) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 173) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 174) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 175) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 176) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 177) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 178) {
                    tree_d = 800.0;
                    tree_d_bf=4.161818182;
                }
                if (position == 179) {
                    tree_d = 555.0;
                    tree_d_bf=2.887272727;
                }
                if (position == 180) {
                    tree_d = 660.0;
                    tree_d_bf=3.433636364;
                }
                if (position == 181) {
                    tree_d = 340.0;
                    tree_d_bf=1.769090909;
                }
                if (position == 182) {
                    tree_d = 396.0;
                    tree_d_bf=2.06;
                }
                if (position == 183) {
                    tree_d = 360.0;
                    tree_d_bf=1.872727273;
                }
                if (position == 184) {
                    tree_d = 340.0;
                    tree_d_bf=1.769090909;
                }
                if (position == 185) {
                    tree_d = 360.0;
                    tree_d_bf=1.872727273;
                }
                if (position == 186) {
                    tree_d = 360.0;
                    tree_d_bf=1.872727273;
                }
                if (position == 187) {
                    tree_d = 460.0;
                    tree_d_bf=2.392727273;
                }
                if (position == 188) {
                    tree_d = 360.0;
                    tree_d_bf=1.872727273;
                }
                if (position == 189) {
                    tree_d = 360.0;
                    tree_d_bf=1.872727273;
                }
                if (position == 190) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 191) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 192) {
                    tree_d = 420.0;
                    tree_d_bf=2.184545455;
                }
                if (position == 193) {
                    tree_d = 642.0;
                    tree_d_bf=3.34;
                }
                if (position == 194) {
                    tree_d = 629.0;
                    tree_d_bf=3.271818182;
                }
                if (position == 195) {
                    tree_d = 611.0;
                    tree_d_bf=3.178181818;
                }
                if (position == 196) {
                    tree_d = 770.0;
                    tree_d_bf=4.005454545;
                }
                if (position == 197) {
                    tree_d = 430.0;
                    tree_d_bf=2.237272727;
                }
                if (position == 198) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 199) {
                    tree_d = 460.0;
                    tree_d_bf=2.392727273;
                }
                if (position == 200) {
                    tree_d = 590.0;
                    tree_d_bf=3.069090909;
                }
                if (position == 201) {
                    tree_d = 550.0;
                    tree_d_bf=2.860909091;
                }
                if (position == 202) {
                    tree_d = 551.0;
                    tree_d_bf=2.866363636;
                }
                if (position == 203) {
                    tree_d = 551.0;
                    tree_d_bf=2.866363636;
                }
                if (position == 204) {
                    tree_d = 442.0;
                    tree_d_bf=2.299090909;
                }
                if (position == 205) {
                    tree_d = 460.0;
                    tree_d_bf=2.392727273;
                }
                if (position == 206) {
                    tree_d = 480.0;
                    tree_d_bf=2.497272727;
                }
                if (position == 207) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 208) {
                    tree_d = 510.0;
                    tree_d_bf=2.652727273;
                }
                if (position == 209) {
                    tree_d = 723.0;
                    tree_d_bf=3.760909091;
                }
                if (position == 210) {
                    tree_d = 670.0;
                    tree_d_bf=3.485454545;
                }
                if (position == 211) {
                    tree_d = 800.0;
                    tree_d_bf=4.17;
                }
                if (position == 212) {
                    tree_d = 610.0;
                    tree_d_bf=3.173636364;
                }
                if (position == 213) {
                    tree_d = 460.0;
                    tree_d_bf=2.392727273;
                }
                if (position == 214) {
                    tree_d = 690.0;
                    tree_d_bf=3.59;
                }
                if (position == 215) {
                    tree_d = 370.0;
                    tree_d_bf=1.924545455;
                }
                if (position == 216) {
                    tree_d = 680.0;
                    tree_d_bf=3.537272727;
                }
                if (position == 217) {
                    tree_d = 850.0;
                    tree_d_bf=4.421818182;
                }
                if (position == 218) {
                    tree_d = 1170.0;
                    tree_d_bf=6.086363636;
                }
                if (position == 219) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 220) {
                    tree_d = 670.0;
                    tree_d_bf=3.485454545;
                }
                if (position == 221) {
                    tree_d = 562.0;
                    tree_d_bf=2.923636364;
                }
                if (position == 222) {
                    tree_d = 650.0;
                    tree_d_bf=3.381818182;
                }
                if (position == 223) {
                    tree_d = 550.0;
                    tree_d_bf=2.860909091;
                }
                if (position == 224) {
                    tree_d = 985.0;
                    tree_d_bf=5.124545455;
                }
                if (position == 225) {
                    tree_d = 380.0;
                    tree_d_bf=2.886363636;
                }
                if (position == 226) {
                    tree_d = 750.0;
                    tree_d_bf=3.901818182;
                }
                if (position == 227) {
                    tree_d = 815.0;
                    tree_d_bf=4.24;
                }
                if (position == 228) {
                    tree_d = 973.0;
                    tree_d_bf=5.061818182;
                }
                if (position == 229) {
                    tree_d = 676.0;
                    tree_d_bf=3.516363636;
                }
                if (position == 230) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 231) {
                    tree_d = 900.0;
                    tree_d_bf=4.681818182;
                }
                if (position == 232) {
                    tree_d = 890.0;
                    tree_d_bf=4.63;
                }
                if (position == 233) {
                    tree_d = 900.0;
                    tree_d_bf=4.681818182;
                }
                if (position == 234) {
                    tree_d = 740.0;
                    tree_d_bf=3.85;
                }
                if (position == 235) {
                    tree_d = 640.0;
                    tree_d_bf=3.329090909;
                }
                if (position == 236) {
                    tree_d = 910.0;
                    tree_d_bf=4.733636364;
                }
                if (position == 237) {
                    tree_d = 580.0;
                    tree_d_bf=3.017272727;
                }
                if (position == 238) {
                    tree_d = 360.0;
                    tree_d_bf=1.872727273;
                }
                if (position == 239) {
                    tree_d = 600.0;
                    tree_d_bf=3.121818182;
                }
                if (position == 240) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 241) {
                    tree_d = 780.0;
                    tree_d_bf=4.058181818;
                }
                if (position == 242) {
                    tree_d = 720.0;
                    tree_d_bf=3.745454545;
                }
                if (position == 243) {
                    tree_d = 680.0;
                    tree_d_bf=3.537272727;
                }
                if (position == 244) {
                    tree_d = 670.0;
                    tree_d_bf=3.485454545;
                }
                if (position == 245) {
                    tree_d = 700.0;
                    tree_d_bf=3.641818182;
                }
                if (position == 246) {
                    tree_d = 420.0;
                    tree_d_bf=2.184545455;
                }
                if (position == 247) {
                    tree_d = 520.0;
                    tree_d_bf=2.705454545;
                }
                if (position == 248) {
                    tree_d = 290.0;
                    tree_d_bf=1.509090909;
                }
                if (position == 249) {
                    tree_d = 650.0;
                    tree_d_bf=3.381818182;
                }
                if (position == 250) {
                    tree_d = 970.0;
                    tree_d_bf=5.046363636;
                }
                if (position == 251) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 252) {
                    tree_d = 615.0;
                    tree_d_bf=3.199090909;
                }
                if (position == 253) {
                    tree_d = 760.0;
                    tree_d_bf=3.953636364;
                }
                if (position == 254) {
                    tree_d = 650.0;
                    tree_d_bf=3.381818182;
                }
                if (position == 255) {
                    tree_d = 850.0;
                    tree_d_bf=4.421818182;
                }
                if (position == 256) {
                    tree_d = 550.0;
                    tree_d_bf=2.860909091;
                }
                if (position == 257) {
                    tree_d = 800.0;
                    tree_d_bf=4.161818182;
                }
                if (position == 258) {
                    tree_d = 680.0;
                    tree_d_bf=3.537272727;
                }
                if (position == 259) {
                    tree_d = 420.0;
                    tree_d_bf=2.184545455;
                }
                if (position == 260) {
                    tree_d = 720.0;
                    tree_d_bf=3.745454545;
                }
                if (position == 261) {
                    tree_d = 550.0;
                    tree_d_bf=2.860909091;
                }
                if (position == 262) {
                    tree_d = 760.0;
                    tree_d_bf=3.953636364;
                }
                if (position == 263) {
                    tree_d = 1050.0;
                    tree_d_bf=5.462727273;
                }
                if (position == 264) {
                    tree_d = 860.0;
                    tree_d_bf=4.473636364;
                }
                if (position == 265) {
                    tree_d = 850.0;
                    tree_d_bf=4.421818182;
                }
                if (position == 266) {
                    tree_d = 700.0;
                    tree_d_bf=3.641818182;
                }
                if (position == 267) {
                    tree_d = 740.0;
                    tree_d_bf=3.85;
                }
                if (position == 268) {
                    tree_d = 780.0;
                    tree_d_bf=4.058181818;
                }
                if (position == 269) {
                    tree_d = 630.0;
                    tree_d_bf=3.277272727;
                }
                if (position == 270) {
                    tree_d = 153.0;
                    tree_d_bf=0.523636364;
                }
                if (position == 271) {
                    tree_d = 812.0;
                    tree_d_bf=4.224545455;
                }
                if (position == 272) {
                    tree_d = 650.0;
                    tree_d_bf=3.381818182;
                }
                if (position == 273) {
                    tree_d = 830.0;
                    tree_d_bf=4.318181818;
                }
                if (position == 274) {
                    tree_d = 560.0;
                    tree_d_bf=2.913636364;
                }
                if (position == 275) {
                    tree_d = 840.0;
                    tree_d_bf=4.37;
                }
                if (position == 276) {
                    tree_d = 530.0;
                    tree_d_bf=2.757272727;
                }
                if (position == 277) {
                    tree_d = 390.0;
                    tree_d_bf=2.029090909;
                }
                if (position == 278) {
                    tree_d = 485.0;
                    tree_d_bf=2.522727273;
                }
                if (position == 279) {
                    tree_d = 910.0;
                    tree_d_bf=4.733636364;
                }
                if (position == 280) {
                    tree_d = 461.0;
                    tree_d_bf=2.398181818;
                }
                if (position == 281) {
                    tree_d = 540.0;
                    tree_d_bf=2.809090909;
                }
                if (position == 282) {
                    tree_d = 526.0;
                    tree_d_bf=2.736363636;
                }
                if (position == 283) {
                    tree_d = 570.0;
                    tree_d_bf=2.965454545;
                }
                if (position == 284) {
                    tree_d = 580.0;
                    tree_d_bf=3.017272727;
                }
                if (position == 285) {
                    tree_d = 920.0;
                    tree_d_bf=4.786363636;
                }
                if (position == 286) {
                    tree_d = 550.0;
                    tree_d_bf=2.860909091;
                }
                if (position == 287) {
                    tree_d = 380.0;
                    tree_d_bf=1.977272727;
                }
                if (position == 288) {
                    tree_d = 420.0;
                    tree_d_bf=2.184545455;
                }
                if (position == 289) {
                    tree_d = 420.0;
                    tree_d_bf=2.184545455;
                }
                if (position == 290) {
                    tree_d = 300.0;
                    tree_d_bf=1.560909091;
                }
                if (position == 291) {
                    tree_d = 630.0;
                    tree_d_bf=3.277272727;
                }
                if (position == 292) {
                    tree_d = 710.0;
                    tree_d_bf=3.693636364;
                }
                // Position 293 is the last one handled; any species entry added after it gets no
                // pair here and keeps the previous factors.
                if (position==293) {
                    tree_d = 730.0;
                    tree_d_bf=3.797272727;
                }
                // Recalculates at once so the shown weight follows the new species without
                // retyping the volume.
                calc_mix();
            }

            // Nothing is reset when no item is selected; the last factors stay in use.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Moisture spinner, filled from R.array.moisture_type; its position chain below assumes
        // that array's order.
        Spinner spinner1 = (Spinner) view.findViewById(R.id.spinner_moisture);
        spinner1.setGravity(Gravity.CENTER);
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity().getBaseContext(), R.array.moisture_type, R.layout.s_sub_layout);
        adapter1.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        spinner1.setAdapter(adapter1);
        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Restores the last moisture position under "last_val_moist", defaulting to 0, which the
        // chain maps to 10.
        id_moisture = prefs.getInt("last_val_moist", 0);
        spinner1.setSelection(id_moisture);
        spinner1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            @SuppressWarnings("deprecation")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs = getActivity().getSharedPreferences(
                        prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_val_moist", position);
                editor.commit();
                // Positions 0 to 8 step by 5 from 10 to 50, and 9 to 13 step by 10 from 60 to 100.
                // Position 9 gives 60, which raises the factor by 60% in calc_mix; other positions
                // leave moisture_d unchanged.
                if (position == 0)
                    moisture_d = 10.0;
                if (position == 1)
                    moisture_d = 15.0;
                if (position == 2)
                    moisture_d = 20.0;
                if (position == 3)
                    moisture_d = 25.0;
                if (position == 4)
                    moisture_d = 30.0;
                if (position == 5)
                    moisture_d = 35.0;
                if (position == 6)
                    moisture_d = 40.0;
                if (position == 7)
                    moisture_d = 45.0;
                if (position == 8)
                    moisture_d = 50.0;
                if (position == 9)
                    moisture_d = 60.0;
                if (position == 10)
                    moisture_d = 70.0;
                if (position == 11)
                    moisture_d = 80.0;
                if (position == 12)
                    moisture_d = 90.0;
                if (position == 13)
                    moisture_d = 100.0;
                // Recomputes so the header weight follows the new moisture without retyping the
                // volume.
                calc_mix();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The volume spinner lives in the list header, so it is found through headerView rather
        // than the fragment view.
        Spinner spinner2 = (Spinner) headerView.findViewById(R.id.spinner_volume);
        spinner2.setGravity(Gravity.CENTER);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.vol_type, R.layout.s_sub_layout);
        adapter2.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        spinner2.setAdapter(adapter2);
        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Restores the last unit under "last_val_vol"; the listener then sets voltype and the unit
        // labels from it.
        id_olcu_vol = prefs.getInt("last_val_vol", 0);
        spinner2.setSelection(id_olcu_vol);
        spinner2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            @SuppressWarnings("deprecation")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs = getActivity().getSharedPreferences(
                        prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_val_vol", position);
                editor.commit();
                // Position 0 selects cubic metres with the kg weight label; position 1 selects BF
                // with the lb label. Other positions leave voltype and the labels unchanged.
                if (position == 0) {
                    voltype = "m3";
                    res_vol_birim_text_show.setText(getString(R.string.kg));
                    res_tvol_birim_text_show.setText(getString(R.string.kg));
                    birim=getString(R.string.m3);
                    birim_son=getString(R.string.kg);
                }
                if (position == 1) {
                    voltype = "BF";
                    res_vol_birim_text_show.setText(R.string.lb);
                    res_tvol_birim_text_show.setText(R.string.lb);
                    birim=getString(R.string.bf);
                    birim_son=getString(R.string.lb);
                }
                //delete all contatcs
                db = new DbHandler(getActivity());
                // Every selection, including the one reported after layout when the screen opens,
                // calls kitapSil, then zeroes the sums, hides the result rows and reloads the list
                // from the database, so list and totals are rebuilt after each unit change.
                db.kitapSil();
                // Sums must be zeroed before Set_Referash_Data, which only adds each row's values
                // to them.
                sum_c2 = 0.00; sum_c3 = 0.00;
                mlistresultrow.setVisibility(View.INVISIBLE);
                mtitle_res_lay.setVisibility(View.INVISIBLE);
                Set_Referash_Data();
                // Shows the rebuilt totals with two decimals, then calc_mix recomputes the header
                // weight with the new voltype and factor.
                show_toplams();
                calc_mix();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //listener ile calculate yerine kaydet ye basmadan toplam degeri göstersin
        tv_edt_volume.addTextChangedListener(new TextWatcher() {

            // Recomputes on every keystroke so the header shows the weight before saving. An empty
            // field leaves the last shown result untouched, and input that does not parse, such as
            // ".", reaches calc_mix's toast.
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
        //save button
        headerView.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            // Saves one row from the current inputs, reloads the list and totals, then clears the
            // volume field for the next entry.
            @Override
            public void onClick(View v) {
                try {
                    // An empty field only shows the error marker; no row is written and the totals
                    // stay as they are.
                    if (tv_edt_volume.getText().length() == 0) {
                        tv_edt_volume.setError(getText(R.string.hata));
                        Utils.hideSoftKeyboard2(getActivity());
                    } else {
                        Utils.hideSoftKeyboard2(getActivity());
                        //Get Valid Data
                        valid_name = sptreetype.getSelectedItem().toString();
                        // The "00" pattern keeps at least two digits and no decimals; moisture
                        // 10.0 becomes "10" and 100.0 becomes "100".
                        valid_mob_number = new DecimalFormat("00").format(moisture_d);
                        // The volume is parsed again because calc_mix kept only the result; text
                        // that is not a valid double jumps to the catch below before anything is
                        // stored.
                        valid_email = Double.parseDouble(tv_edt_volume.getText().toString());
                        // r_volume comes from the last calc_mix run, which the text watcher
                        // triggered on the latest edit of this same field.
                        valid_sonuc = r_volume;
                        // The result rows are shown before the insert, then the new Contact is
                        // written through dbHandler.
                        mlistresultrow.setVisibility(View.VISIBLE);
                        mtitle_res_lay.setVisibility(View.VISIBLE);
                        //Insert Current Contact to database
                        dbHandler.Add_Contact(new Contact(valid_name,
                                valid_mob_number, valid_email, valid_sonuc));
                        // Zeroed so the reload below adds every stored row, including the new one,
                        // exactly once.
                        sum_c2 = 0.00;
                        sum_c3 = 0.00;
                        // show_toplams runs while the sums are still zero; after the reload the
                        // lines below replace both totals with whole-number text.
                        show_toplams();
                        Set_Referash_Data();
                        // "00" rounds to a whole number with at least two digits under half-even
                        // rounding, e.g. a volume total of 4.5 shows "04" and 5.25 shows "05".
                        toplam_c2.setText(new DecimalFormat("00").format(sum_c2));
                        // The weight total is only shown when positive; a zero total leaves the
                        // text empty.
                        if(sum_c3>0)
                        toplam_c3.setText(new DecimalFormat("00").format(sum_c3));
                    else
                            toplam_c3.setText("");
                        m_user_birim_bottom.setText(birim);
                        m_user_sonbirim_bottom.setText(birim_son);
                        // Clearing the field fires the watcher, and calc_mix returns early on
                        // empty text, so the "000" placeholder set next stays visible.
                        tv_edt_volume.setText("");
                        tv_volume.setText("000");
                    }
                } catch (NumberFormatException e) {
                    // A volume that cannot be parsed only shows a short toast; no row is saved and
                    // the field keeps its text.
                    Toast.makeText(getActivity(), "olmadı", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //history button
        footerview.findViewById(R.id.history_btn).setOnClickListener(new View.OnClickListener() {
            // Opens a dialog that asks for a list name and saves the current rows under it through
            // createnewdb.
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_givefamilyname);
                window.setBackgroundDrawableResource
                        (android.R.color.transparent);
                // The name field is looked up in the dialog window, which holds the inflated
                // dialog_givefamilyname layout.
                final EditText mgivefamily = (EditText) window.findViewById(R.id.edt_familyname);
                mgivefamily.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // A field whose whole text is one digit is cleared, so a name typed from
                        // empty cannot begin with a digit. setText("") fires this watcher again,
                        // but an empty text matches none of the tests.
                        if(mgivefamily.getText().toString().equals("0"))
                            mgivefamily.setText("");
                        if(mgivefamily.getText().toString().equals("1"))
                            mgivefamily.setText("");
                        if(mgivefamily.getText().toString().equals("2"))
                            mgivefamily.setText("");
                        if(mgivefamily.getText().toString().equals("3"))
                            mgivefamily.setText("");
                        if(mgivefamily.getText().toString().equals("4"))
                            mgivefamily.setText("");
                        if(mgivefamily.getText().toString().equals("5"))
                            mgivefamily.setText("");
                        if(mgivefamily.getText().toString().equals("6"))
                            mgivefamily.setText("");
                        if(mgivefamily.getText().toString().equals("7"))
                            mgivefamily.setText("");
                        if(mgivefamily.getText().toString().equals("8"))
                            mgivefamily.setText("");
                        if(mgivefamily.getText().toString().equals("9"))
                            mgivefamily.setText("");
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // The OK button validates the name, records it in preferences and creates the
                // table; the dialog closes only when every step succeeds.
                Button b = (Button) window.findViewById(R.id.dialog_positive);
                b.setText(R.string.ok);
                b.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        try {
                            // Names that are empty or only spaces are rejected with the error
                            // marker and the dialog stays open.
                            if (mgivefamily.getText().toString().trim().length() <= 0) {
                                mgivefamily.setError(getText(R.string.hata));
                            } else {
                                // Save time formatted with short date and short time in the
                                // device's default locale; it becomes the preference value for the
                                // list name.
                                Date c = Calendar.getInstance().getTime();
                                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
                                        java.util.Locale.getDefault());
                                String formattedDate = df.format(c);
                                //get user given familyname
                                db = new DbHandler(getActivity());
                                // Spaces are replaced by underscores, so "My List" becomes
                                // "My_List"; that form is the preference key, the stored list name
                                // and, with "mtp" appended, a second key.
                                familystring = mgivefamily.getText().toString();
                                String tableName = familystring.replace(" ", "_");
                                String familystringtp = tableName + "mtp";
                                savedListName = tableName;
                                Conn.storage.put("yourImage",
                                        savedListName);
                                //save to shared preferences
                                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                // The name is placed in Conn.storage under "yourImage" before
                                // createnewdb runs.
                                SharedPreferences.Editor editor = prefs.edit();
                                // Preferences are committed after createnewdb, so a name in use
                                // keeps its own entries when it throws.
                                editor.putString(tableName, formattedDate);
                                // The name's second key, name plus "mtp", is given the value "m2".
                                editor.putString(familystringtp, "m2");
                                db.createnewdb();
                                editor.commit();
                                // Reached only after createnewdb returns without throwing, so a
                                // failure leaves the dialog open for another name.
                                dialog.dismiss();
                            }
                        } catch (SQLiteException e) {
                            // Only messages containing "already exists" get the tableexist toast;
                            // other SQLite failures leave the dialog open without a message.
                            if (e.getMessage().contains("already exists")) {
                                Toast toast = Toast.makeText(getActivity(), R.string.tableexist, Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    }
                });

                // Cancel closes the dialog without touching preferences, Conn.storage or the
                // database.
                Button c = (Button) window.findViewById(R.id.dialog_negative);
                c.setText(R.string.cancel);
                c.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        //share button
        footerview.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            // Builds one text block from all stored rows and hands it to any app that accepts
            // plain text.
            @Override
            public void onClick(View v) {
                String newline = System.getProperty("line.separator");
                StringBuilder builder = new StringBuilder();
                // Unit labels follow the current voltype: the m3 and kg strings for "m3", the bf
                // and lb strings otherwise.
                if(voltype.equals("m3"))
                {
                    mvoltype=getString(R.string.m3);
                    wtype=getString(R.string.kg);
                }
                else
                {   mvoltype=getString(R.string.bf);
                    wtype=getString(R.string.lb);
                }
                db = new DbHandler(getActivity());
                ArrayList<Contact> shareArrayList = db.Get_Contacts();
                // Each row is preceded by two line separators and reads species, moisture with
                // "%", volume with its unit and the weight rounded by "00" with its unit, e.g.
                // name  10%  2.0 followed by the volume unit, then 792 followed by the weight
                // unit.
                for (int i = 0; i < shareArrayList.size(); i++) {
                        builder.append(newline).append(newline).append(shareArrayList.get(i).getName() + "  " +
                            shareArrayList.get(i).getPhoneNumber() + "%  " + shareArrayList.get(i).getEmail()+
                                mvoltype+"  "+new DecimalFormat("00").format(shareArrayList.get(i).getSonuc())+wtype);
                }
                // The handler is closed once the rows are in the builder; the intent below uses
                // only the built string.
                db.close();
                // ACTION_SEND with type text/plain carries the rows as EXTRA_TEXT and the app name
                // as the subject.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, builder.toString());
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.app_name));
                // The chooser lets the user pick the receiving app; when no activity can take the
                // intent, a toast is shown instead.
                try {
                    startActivity(Intent.createChooser(i, "Share"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "gönderilecek program bulunamadı", Toast.LENGTH_SHORT).show();
                }
            }
        });
//export button
        exportbutton.setOnClickListener(new View.OnClickListener() {
            // Writes the stored rows to a new numbered .xls file under the app's folder on
            // external storage, or asks for the storage permissions first.
            @Override
            public void onClick(View v) {
                // Both storage permissions are checked at run time, as required from Android 6.0
                // on. Below it they are granted at install, so the check passes.
                    int writepermission = ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int readpermission = ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    // Export only proceeds when both permissions are granted; otherwise the else
                    // branch explains and requests them.
                    if (writepermission == PackageManager.PERMISSION_GRANTED && readpermission == PackageManager.PERMISSION_GRANTED) {
                        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        // The counter starts at 0 when never stored, so the first export is number
                        // 1; a stored value of 4 gives file number 5 and the name app name plus
                        // "5.xls".
                        int prefFileNumber = prefs.getInt("filenumbertrack", 0);
                        filenumber = prefFileNumber + 1;
                        String xlsfilename = getString(R.string.app_name) + Integer.toString(filenumber) + ".xls";
                        File sd = Environment.getExternalStorageDirectory();
                        // The folder is named after the app and sits at the root of the external
                        // storage directory.
                        File directory = new File(sd.getAbsolutePath() + "/" + getString(R.string.app_name));
                        //create directory if not exist
                        if (!directory.isDirectory()) {
                            // Creates the folder and any missing parents when the path is not
                            // already a directory.
                            directory.mkdirs();
                        }
                        File file = new File(directory, xlsfilename);
                        WorkbookSettings wbSettings = new WorkbookSettings();
                        // Locale handed to jxl through WorkbookSettings when the workbook is
                        // created.
                        wbSettings.setLocale(new Locale("en", "EN"));
                        try {
                            WritableWorkbook workbook1;
                            // Creates a new workbook at the file path; together with write(), an
                            // I/O failure here lands in the outer IOException catch.
                            workbook1 = Workbook.createWorkbook(file, wbSettings);
                            WritableSheet sheet = workbook1.createSheet("Sheet", 0);
                            WritableFont myfont = new WritableFont(WritableFont.ARIAL);
                            WritableFont myfontHeader = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
                                    Colour.GRAY_80);
                            WritableCellFormat headerformat = new WritableCellFormat(
                                    myfontHeader);
                            // setColourRGB redefines the palette entries ROSE, LIME, PLUM and
                            // PLUM2 for this workbook, so formats that name those colours show the
                            // RGB values given here.
                            workbook1.setColourRGB(Colour.ROSE, 236, 203, 212);
                            WritableCellFormat cellFormat1 = new WritableCellFormat(
                                    myfont);
                            workbook1.setColourRGB(Colour.LIME, 240, 231, 209);
                            // cellFormat2 uses jxl's default font rather than myfont; it formats
                            // every data cell.
                            WritableCellFormat cellFormat2 = new WritableCellFormat();
                            workbook1.setColourRGB(Colour.PLUM, 225, 249, 250);
                            WritableCellFormat cellFormat3 = new WritableCellFormat(
                                    myfont);
                            workbook1.setColourRGB(Colour.PLUM2, 220, 220, 220);

                            try {
                                // The header format frames the merged title cell with a thin grey
                                // border, a ROSE background and centred text.
                                headerformat.setBorder(Border.ALL,
                                        BorderLineStyle.THIN, Colour.GRAY_80);
                                headerformat.setBackground(Colour.ROSE);
                                headerformat.setAlignment(Alignment.CENTRE);
                                headerformat
                                        .setVerticalAlignment(VerticalAlignment.CENTRE);

                                // cellFormat1 styles the column heading row on row 1: black thin
                                // border, LIME background, left aligned.
                                cellFormat1.setBorder(Border.ALL,
                                        BorderLineStyle.THIN, Colour.BLACK);
                                cellFormat1.setBackground(Colour.LIME);/// make lime color
                                cellFormat1.setAlignment(Alignment.LEFT);
                                cellFormat1
                                        .setVerticalAlignment(VerticalAlignment.CENTRE);
                                // Column adjusting
                                sheet.setColumnView(0, 17);
                                // Column 0 is set to 17 character widths and columns 1 to 3 to 12
                                // each.
                                sheet.setColumnView(1, 12);
                                sheet.setColumnView(2, 12);
                                sheet.setColumnView(3, 12);

                                myfont.setBoldStyle(WritableFont.BOLD);
                                //birleştir
                                sheet.mergeCells(0, 0, 3, 0);
                                // Row 0 holds the title merged across columns 0 to 3; row 1 holds
                                // the column headings; data starts on row 2.
                                sheet.addCell(new Label(0, 0, getString(R.string.lumber_weight), headerformat));
                                sheet.addCell(new Label(0, 1, getString(R.string.species_up), cellFormat1));
                                sheet.addCell(new Label(1, 1, getString(R.string.moisture_up), cellFormat1));
                                // The volume heading carries the current unit label, so an export
                                // matches the unit the rows were entered in.
                                sheet.addCell(new Label(2, 1, getString(R.string.volume_up)+"("+birim+")", cellFormat1));
                                sheet.addCell(new Label(3, 1, getString(R.string.weight_up), cellFormat1));
                                cellFormat2.setBorder(Border.ALL,
                                        BorderLineStyle.THIN, Colour.BLACK);
                                cellFormat2.setBackground(Colour.PLUM);
                                cellFormat2.setAlignment(Alignment.LEFT);
                                cellFormat2.setVerticalAlignment(VerticalAlignment.CENTRE);
                                cellFormat2.setWrap(true);

                                //total sütunu için renk 2
                                cellFormat3.setBorder(Border.ALL,
                                        BorderLineStyle.THIN, Colour.BLACK);
                                // cellFormat3, with the PLUM2 background, marks the totals row.
                                cellFormat3.setBackground(Colour.PLUM2);
                                cellFormat3.setAlignment(Alignment.LEFT);
                                cellFormat3.setVerticalAlignment(VerticalAlignment.CENTRE);

                                // A fresh handler reads every stored row; each becomes one sheet
                                // row with the same four fields as the list.
                                db = new DbHandler(getActivity());
                                ArrayList<Contact> exportArrayList = db.Get_Contacts();
                                // Row i is written to sheet row i + 2. Volume and weight go in as
                                // text labels via String.valueOf, so a volume of 2 appears as
                                // "2.0" and the weight keeps full precision.
                                for (int i = 0; i < exportArrayList.size(); i++) {
                                    String name = exportArrayList.get(i).getName();
                                    String moisture = exportArrayList.get(i).getPhoneNumber();
                                    String volume = String.valueOf(exportArrayList.get(i).getEmail());
                                    String weight = String.valueOf(exportArrayList.get(i).getSonuc());
                                    sheet.addCell(new Label(0, (i + 2), name, cellFormat2));
                                    sheet.addCell(new Label(1, (i + 2), moisture, cellFormat2));
                                    sheet.addCell(new Label(2, (i + 2), volume, cellFormat2));
                                    sheet.addCell(new Label(3, (i + 2), weight, cellFormat2));
                                }
                                db.close();
                                // getRows returns the highest used row plus one, so the totals
                                // land right under the data; with three rows the data fills rows 2
                                // to 4 and the totals go to row 5.
                                Sheet sheet3 = workbook1.getSheet(0);
                                int Sheet3Rows = sheet3.getRows();
                                //calculate label total sütunu
                                sheet.addCell(new Label(0,
                                        Sheet3Rows, getString(R.string.total), cellFormat3));
                                // Totals are the sum fields as they stand, written in full
                                // precision; the moisture column of this row stays empty.
                                sheet.addCell(new Label(1,
                                        Sheet3Rows, "", cellFormat3));
                                sheet.addCell(new Label(2,
                                        Sheet3Rows, String.valueOf(sum_c2), cellFormat3));
                                sheet.addCell(new Label(3,
                                        Sheet3Rows, String.valueOf(sum_c3), cellFormat3));
                                //update and save file number
                                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                // The counter is committed and the success dialog shown before
                                // write() runs, so the next export takes the following number.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("filenumbertrack", filenumber);
                                editor.commit();
                                // The message joins the xlsrecorded string with the file number
                                // and ".xls".
                                dialog_text = getString(R.string.xlsrecorded) + Integer.
                                        toString(filenumber) + ".xls";
                                show_exported_dialog();
                            } catch (RowsExceededException e) {
                                // Cell or row errors are printed and the export carries on to
                                // write() and close() with whatever cells were added.
                                e.printStackTrace();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }
                            // Writes the workbook to the file; close() then finishes it and
                            // releases the file.
                            workbook1.write();
                            try {
                                workbook1.close();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            // Any I/O failure from creating, writing or closing the workbook is
                            // only printed to the log.
                            e.printStackTrace();
                        }
                    } else {
                        // Shown when either permission is missing: the dialog explains the
                        // request, and its OK button asks for both permissions and closes.
                        final Dialog dialog = new Dialog(getActivity());
                        Window window = dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_permission);
                        window.setBackgroundDrawableResource
                                (android.R.color.transparent);
                        TextView textView = (TextView) window.findViewById(R.id.ask_text);
                        textView.setText(R.string.ask_permission);
                        Button b = (Button) window.findViewById(R.id.dialog_positive);
                        b.setText(R.string.ok);
                        b.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // onRequestPermissionsResult handles the answer under izinKodu.
                                requestPermissions(izinler, izinKodu);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

            }
        });
    }

    /**
     * Shows dialog_text in the permission dialog layout, whose only action here is dismissing it.
     */
    private void show_exported_dialog() {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        window.setBackgroundDrawableResource
                (android.R.color.transparent);
        TextView textView = (TextView) window.findViewById(R.id.ask_text);
        textView.setText(dialog_text);
        Button b = (Button) window.findViewById(R.id.dialog_positive);
        b.setText(R.string.ok);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles the answer to the storage request made from the export flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {

        switch (requestCode) {
            // Only the first result is checked, which is the write permission given the order in
            // izinler; the export click then re-checks both permissions.
            case izinKodu: {
                // An empty result array, as on a cancelled request, does nothing. Otherwise a
                // grant re-runs the export through performClick, so the user need not press the
                // button again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    exportbutton.performClick();
                }
                return;
            }
        }
    }

    /**
     * Shows both sums with two decimals under half-even rounding, e.g. 792 shows "792.00" and
     * 0.125 shows "0.12".
     */
    public void show_toplams() {
        //floatformat decimal
        toplam_c2.setText(new DecimalFormat("0.00").format(sum_c2));
        toplam_c3.setText(new DecimalFormat("0.00").format(sum_c3));
    }

    /**
     * Rebuilds contact_data from every stored row and sets a new adapter, adding each row's volume
     * and weight to the sums. Callers zero the sums first; otherwise each call adds onto the
     * previous totals.
     */
    public void Set_Referash_Data() {
        contact_data.clear();
        db = new DbHandler(getActivity());
        ArrayList<Contact> arrayList = db.Get_Contacts();
        for (int i = 0; i < arrayList.size(); i++) {
            int id = arrayList.get(i).getID();
            String name = arrayList.get(i).getName();
            String phonenumber = arrayList.get(i).getPhoneNumber();
            Double mail = arrayList.get(i).getEmail();
            Double sonuc = arrayList.get(i).getSonuc();
            // A new Contact is filled field by field from the stored row before being added to the
            // shown list.
            Contact contact = new Contact();
            contact.setID(id);
            contact.setName(name);
            contact.setEmail(mail);
            contact.setSonuc(sonuc);
            contact.setPhoneNumber(phonenumber);
            contact_data.add(contact);

            // Each row adds its volume (email slot) to sum_c2 and its weight (sonuc slot) to
            // sum_c3.
            sum_c2 += arrayList.get(i).getEmail();
            sum_c3 += arrayList.get(i).getSonuc();
        }
        db.close();
        // A new adapter is set on each call; the list view then shows exactly the rows just
        // loaded.
        cAdapter = new Contact_Adapter(getActivity(), R.layout.listview_row, contact_data);
        Contact_listview.setAdapter(cAdapter);
        cAdapter.notifyDataSetChanged();
    }

    /**
     * Computes weight = (factor + factor * moisture_d / 100) * volume and shows it rounded; an
     * empty field leaves the result as it is.
     */
    public void calc_mix() {
        try {
            if (tv_edt_volume.getText().length() == 0) {
            } else {
                double volume = Double.parseDouble(tv_edt_volume.getText().toString());
                // Uses tree_d when voltype is the "m3" literal set by the volume spinner,
                // otherwise tree_d_bf. With tree_d_bf 1.872727273, moisture 20 and volume 100, the
                // result is 1.872727273 * 1.2 * 100, about 224.7, shown as "225".
                if (voltype == "m3") {
                    r_volume = ((tree_d) + (tree_d) * moisture_d / 100.0) * volume;
                } else {
                    r_volume = ((tree_d_bf) + (tree_d_bf) * moisture_d / 100.0) * volume;
                }
                // The "00" pattern drops decimals and keeps at least two digits, so a weight of
                // 5.3 shows "05".
                tv_volume.setText(new DecimalFormat("00").format(r_volume));
            }

        } catch (NumberFormatException e) {
            // Input that does not parse as a double shows only a toast; r_volume keeps its
            // previous value.
            Toast.makeText(getActivity(), "hsata", Toast.LENGTH_SHORT).show();
        }
    }

    ///pause
    @Override
    public void onPause() {
        // Pauses the ad view before the fragment pauses; the null check covers a fragment whose
        // view was never created.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /// resume
    @Override
    public void onResume() {
        // Resumes the ad view after the fragment resumes, mirroring onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    // destroy
    @Override
    public void onDestroy() {
        // Destroys the ad view before the fragment itself is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * List adapter for the stored rows. It reads the fragment's birim and birim_son when binding,
     * and its delete button reloads the fragment's list and totals.
     */
    public class Contact_Adapter extends ArrayAdapter<Contact> {
        Contact user;
        Activity activity;
        int layoutResourceId;

        /**
         * Replaced in the constructor by the list passed in, which is the fragment's contact_data.
         */
        ArrayList<Contact> data = new ArrayList<Contact>();

        /**
         * Keeps the row layout id and activity for inflating rows in getView.
         */
        public Contact_Adapter(Activity act, int layoutResourceId,
                               ArrayList<Contact> data) {
            super(act, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.activity = act;
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Binds one stored row: species, moisture with "%", volume and weight rounded by "00", and
         * the current unit labels.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View row = convertView;
            UserHolder holder = null;

            // A new row view is inflated only when none is offered for reuse; its child views are
            // found once and kept in a UserHolder set as the row's tag.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new UserHolder();
                // contact name & number
                holder.name = (TextView) row.findViewById(R.id.user_name_txt);
                holder.email = (TextView) row.findViewById(R.id.user_email_txt);
                holder.birim = (TextView) row.findViewById(R.id.user_birim_txt);
                holder.son_birim = (TextView) row.findViewById(R.id.user_sonbirim_txt);

                holder.sonuc = (TextView) row.findViewById(R.id.sonuc_txt);

                holder.number = (TextView) row.findViewById(R.id.user_mob_txt);
                // button delete only
                holder.delete = (ImageButton) row
                        .findViewById(R.id.btn_delete);
                row.setTag(holder);
            } else {
                // A reused row brings back the UserHolder stored in its tag, so no lookups are
                // repeated.
                holder = (UserHolder) row.getTag();
            }
            // user is a shared field reassigned for each bound row, so it only holds the row bound
            // last.
            user = data.get(position);
            // set tag then we can get this id to delete method

            holder.delete.setTag(user.getID());
            // The delete button's tag is set to the row's database id just above; its click
            // handler reads it back from the tag.
            holder.name.setText(user.getName());
            // Volume and weight are rounded to whole numbers with at least two digits, e.g. 2.0
            // shows "02" and 792.4 shows "792".
            holder.email.setText(new DecimalFormat("00").format(user.getEmail()));
            holder.sonuc.setText(new DecimalFormat("00").format(user.getSonuc()));

            holder.number.setText(user.getPhoneNumber() + "%");
            // Unit labels come from the fragment fields at bind time, so rebound rows show the
            // unit that is current then.
            holder.birim.setText(birim);
            holder.son_birim.setText(birim_son);
            // delete button setOnClickListener
            holder.delete.setOnClickListener(new View.OnClickListener() {
                // Deletes the tapped row by id, then zeroes the sums, reloads the list and shows
                // the new totals with two decimals.
                @Override
                public void onClick(View view) {
                    sum_c2 = 0.00;
                    sum_c3 = 0.00;
                    // The tag holds the id boxed as an object; it is turned back into an int
                    // through its text form.
                    int idtodelete = Integer.parseInt(view.getTag().toString());
                    new DbHandler(activity.getApplicationContext()).Delete_Contact(idtodelete);

                    Set_Referash_Data();
                    show_toplams();

                }
            });
            return row;
        }

        /**
         * Holds one row's child views so a reused row needs no repeated findViewById calls.
         */
        class UserHolder {
            TextView name;
            TextView number;
            TextView email;
            TextView birim;
            TextView son_birim;
            TextView sonuc;
            ImageButton delete;

        }
    }
}
