/*
 * Shows a log-weight calculator screen: the user picks a species, which sets two multipliers, and
 * a volume unit (m3 or BF), types a volume, and sees that volume times the multiplier for the
 * unit, labelled kg or lb. Saved entries go through DbHandler, and Set_Referash_Data reloads them
 * into the list, rebuilding its adapter and adding their volumes and weights into sum_c2 and
 * sum_c3, so every caller zeroes those sums first. The footer buttons then archive the entries
 * under a name, share them as plain text, or write them with the totals to an .xls file on
 * external storage, asking for storage permission first when it is missing. Spinner choices and
 * the export counter are kept in SharedPreferences.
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
import android.support.annotation.NonNull;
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
 * The fields below are shared by the listeners set up in onViewCreated and by the inner adapter,
 * so a value one handler sets is read by the others.
 */
public class Menu4 extends Fragment {
    /**
     * Message text for show_exported_dialog, set by the export handler just before it calls that
     * method.
     */
    String dialog_text;
    String birim;
    ListView Contact_listview;
    /**
     * Replaced with a fresh DbHandler in several handlers before use; dbHandler below is a
     * separate instance, used for the insert in the save button.
     */
    DbHandler db;
    Contact_Adapter cAdapter;
    /**
     * Number of the xls file being written: the stored counter plus one, worked out again on each
     * export.
     */
    int filenumber=1;
    Button exportbutton;
    public String familystring,savedListName;
    /**
     * Running totals of saved volumes (sum_c2) and weights (sum_c3). Set_Referash_Data only adds
     * into them, so each caller zeroes them first or the totals would count entries twice.
     */
    double sum_c3,sum_c2;
    private EditText tv_edt_volume;
    private TextView tv_volume,res_vol_birim_text_show;
    /**
     * r_volume is the last result of calc_mix; the save button stores it as the entry's weight
     * instead of recomputing.
     */
    double r_volume,r_total_volume;
    /**
     * Multipliers for the selected species: calc_mix applies log_d to m3 input and log_d_bf to BF
     * input.
     */
    double log_d,log_d_bf;
    private LinearLayout tv_vol_layout,total_vol_layout,total_cost_layout,mtitle_res_lay,mlistresultrow;
    /**
     * voltype is "m3" or "BF", set by the unit spinner and tested by calc_mix, the save button and
     * the share button.
     */
    String voltype,birim_son,wtype,mvoltype;
    private TextView m_user_birim_bottom,m_user_sonbirim_bottom,toplam_c2,toplam_c3;
    AdView adView;
    private DbHandler dbHandler;
    /**
     * Both storage permissions, asked for together under izinKodu.
     */
    String izinler[]={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code that onRequestPermissionsResult matches to know an answer belongs to the
     * storage request.
     */
    final int izinKodu=67;
    /**
     * Backing list handed to each new Contact_Adapter; Set_Referash_Data clears and refills it on
     * every reload.
     */
    ArrayList<Contact> contact_data = new ArrayList<Contact>();
    String valid_family = null;
    /**
     * Temporaries filled by the save button: valid_name takes the species text and
     * valid_mob_number the constant "1".
     */
    String valid_name = null, valid_mob_number = null, valid_user_id = "";
    /**
     * valid_email holds the typed volume and valid_sonuc the computed weight; they go into the
     * Contact's email and sonuc slots.
     */
    Double valid_email = null,valid_sonuc=null;
    private SharedPreferences prefs;
    /**
     * Name of the SharedPreferences file that holds the last spinner positions, the export counter
     * and the archive entries.
     */
    private String prefName = "spinner_value";
    int id_tree = 0,id_olcu_vol=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; every view lookup and listener is wired in onViewCreated once
        // the view exists.
        return inflater.inflate(R.layout.fragment_menu_4, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // dbHandler is used only by the save button's insert; the other handlers build their own
        // DbHandler.
        dbHandler = new DbHandler(getActivity());

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.log_weight);
        // ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard opens over
        // the input.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        //reklamın ada taımlanması yeri
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts loading the banner; onPause, onResume and onDestroy below keep it in step with
        // the fragment.
        adView.loadAd(adRequest);

        db = new DbHandler(getActivity());
        // kitapSil runs on every view creation, before the first Set_Referash_Data, so the list
        // shown at start is whatever the database returns after that call.
        db.kitapSil();

        //XLS list
        Contact_listview = (ListView) view.findViewById(R.id.list);

        // Loads saved entries into contact_data and the sums before the header and footer views
        // are attached and before any footer TextView is looked up.
        Set_Referash_Data();
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.listview_lay_top_log_wei, null, false);
        // The header carries the volume input, the unit spinner, the live result and the save
        // button.
        Contact_listview.addHeaderView(headerView);

        //XLS_list_bottom_row
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.list_lay_bottom_log_wei, null, false);
        // The footer carries the totals row and the archive, share and export buttons.
        Contact_listview.addFooterView(footerView);
        exportbutton = (Button) footerView.findViewById(R.id.export_button);

        toplam_c2= (TextView) footerView.findViewById(R.id.m_sonuc_c2);
        toplam_c3= (TextView) footerView.findViewById(R.id.m_sonuc_c3);

        res_vol_birim_text_show= (TextView) headerView.findViewById(R.id.res_vol_birim_text);
        m_user_birim_bottom= (TextView) footerView.findViewById(R.id.user_birim_txt_bottom);
        m_user_sonbirim_bottom= (TextView) footerView.findViewById(R.id.user_sonbirim_txt_bottom);
        tv_volume = (TextView) headerView.findViewById(R.id.result_volume);
        tv_edt_volume = (EditText) headerView.findViewById(R.id.edt_volume);
        tv_vol_layout=(LinearLayout) headerView.findViewById(R.id.vol_lay);
        total_vol_layout=(LinearLayout) headerView.findViewById(R.id.total_vol_lay);
        total_cost_layout=(LinearLayout) headerView.findViewById(R.id.total_cost_lay);
        // mlistresultrow and mtitle_res_lay are made visible by the save button and hidden again
        // whenever the unit changes.
        mlistresultrow=(LinearLayout) footerView.findViewById(R.id.listresultlayout);
        mtitle_res_lay=(LinearLayout) headerView.findViewById(R.id.title_res_lay);

        //TREETYPE
        final Spinner sptreetype = (Spinner) view.findViewById(R.id.spinner_tree_type);
        sptreetype.setGravity(Gravity.CENTER);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(getActivity().getBaseContext(), R.array.tree_kind_type_log_wei, R.layout.s_sub_layout);
        adapter.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        sptreetype.setAdapter(adapter);
        ///spinner son hali///
        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Restores the last species position; 0 when nothing has been stored yet.
        id_tree = prefs.getInt("last_log_wei", 0);
        // Set before the listener is attached; a Spinner still reports its selection to the
        // listener once it is laid out, which fills log_d and log_d_bf for the first calculation.
        sptreetype.setSelection(id_tree);

        sptreetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Each pick is committed at once so the next visit restores it.
                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_log_wei", pos);
                editor.commit();
                // Each species position sets both multipliers together; a position outside 0..129
                // keeps whatever pair was set before. Example: position 0 gives log_d 920, so 2 m3
                // of input yields 1840.
                if (pos == 0 )   {log_d=920;log_d_bf=4.786094541;}
                if (pos == 1 )   {log_d=999.4;log_d_bf=5.199155308;}
                if (pos == 2 )   {log_d=864.1;log_d_bf=4.495287274;}
                if (pos == 3 )   {log_d=1034.1;log_d_bf=5.379674309;}
                if (pos == 4 )   {log_d=854;log_d_bf=4.44274428;}
                if (pos == 5 )   {log_d=753.7;log_d_bf=3.920955930;}
                if (pos == 6 )   {log_d=934.6;log_d_bf=4.862047780;}
                if (pos == 7 )   {log_d=730;log_d_bf=3.797661972;}
                if (pos == 8 )   {log_d=625;log_d_bf=3.251422922;}
                if (pos == 9 )   {log_d=1007.5;log_d_bf=5.241293750;}
                if (pos == 10 )   {log_d=1020;log_d_bf=5.306322208;}
                if (pos == 11 )   {log_d=765.6;log_d_bf=3.982863022;}
                if (pos == 12 )   {log_d=860;log_d_bf=4.473957940;}
                if (pos == 13 )   {log_d=951.7;log_d_bf=4.951006711;}
                if (pos == 14 )   {log_d=898.7;log_d_bf=4.675286047;}

                if (pos == 15 )   {log_d=860;log_d_bf=4.473957940;}
                if (pos == 16 )   {log_d=846.6;log_d_bf=4.404247433;}
                if (pos == 17 )   {log_d=766.3;log_d_bf=3.986504616;}
                if (pos == 18 )   {log_d=848.8;log_d_bf=4.415692441;}
                if (pos == 19 )   {log_d=925.9;log_d_bf=4.816787973;}
                if (pos == 20 )   {log_d=796;log_d_bf=4.141012233;}
                if (pos == 21 )   {log_d=1025;log_d_bf=5.332333591;}
                if (pos == 22 )   {log_d=1039.5;log_d_bf=5.407766603;}
                if (pos == 23 )   {log_d=1009.7;log_d_bf=5.252738758;}
                if (pos == 24 )  {log_d=842.5;log_d_bf=4.382918098;}
                if (pos == 25 )  {log_d=900;log_d_bf=4.682049007;}
                if (pos == 26 )   {log_d=900;log_d_bf=4.682049007;}
                if (pos == 27 )   {log_d=1140.3;log_d_bf=5.932156092;}
                if (pos == 28 )   {log_d=971.6;log_d_bf=5.054532017;}
                if (pos == 29 )   {log_d=1042.8;log_d_bf=5.424934116;}
                if (pos == 30 )   {log_d=859.1;log_d_bf=4.469275891;}

                if (pos == 31 )   {log_d=861.7;log_d_bf=4.482801810;}
                if (pos == 32 )   {log_d=880;log_d_bf=4.578003474;}
                if (pos == 33 )   {log_d=1026.6;log_d_bf=5.340657234;}
                if (pos == 34 )   {log_d=839.9;log_d_bf=4.369392179;}
                if (pos == 35 )  {log_d=909.1;log_d_bf=4.729389725;}
                if (pos == 36 )   {log_d=949.8;log_d_bf=4.941122385;}
                if (pos == 37 )   {log_d=1027.4;log_d_bf=5.344819055;}
                if (pos == 38 )   {log_d=1020;log_d_bf=5.306322208;}
                if (pos == 39 )   {log_d=649.6;log_d_bf=3.379398928;}
                if (pos == 40 )   {log_d=621.1;log_d_bf=3.231134043;}
                if (pos == 41 )   {log_d=900;log_d_bf=4.682049007;}
                if (pos == 42 )   {log_d=979.1;log_d_bf=5.093549092;}
                if (pos == 43 )   {log_d=942.8;log_d_bf=4.904706449;}

                if (pos == 44 )   {log_d=1031.1;log_d_bf=5.364067479;}
                if (pos == 45 )   {log_d=900;log_d_bf=4.682049007;}
                if (pos == 46 )   {log_d=880;log_d_bf=4.578003474;}
                if (pos == 47 )   {log_d=820;log_d_bf=4.265866873;}
                if (pos == 48 )   {log_d=993;log_d_bf=5.165860738;}
                if (pos == 49 )   {log_d=993;log_d_bf=5.165860738;}
                if (pos == 50 )  {log_d=1121.1;log_d_bf=5.832272380;}
                if (pos == 51 )   {log_d=900;log_d_bf=4.682049007;}
                if (pos == 52 )   {log_d=860;log_d_bf=4.473957940;}
                if (pos == 53 )   {log_d=840;log_d_bf=4.369912407;}
                if (pos == 54 )   {log_d=1089.1;log_d_bf=5.665799526;}
                if (pos == 55 )   {log_d=1009;log_d_bf=5.249097165;}
                if (pos == 56 )   {log_d=1070;log_d_bf=5.566436042;}
                if (pos == 57 )   {log_d=1000;log_d_bf=5.202276674;}
                if (pos == 58 )   {log_d=1057;log_d_bf=5.498806445;}
                if (pos == 59 )   {log_d=961;log_d_bf=4.999387884;}
                if (pos == 60 )   {log_d=1020;log_d_bf=5.306322208;}

                if (pos == 61 )   {log_d=920;log_d_bf=4.786094541;}
                if (pos == 62 )   {log_d=1025;log_d_bf=5.332333591;}
                if (pos == 63 )   {log_d=1050;log_d_bf=5.462390508;}
                if (pos == 64 )   {log_d=961;log_d_bf=4.999387884;}
                if (pos == 65 )   {log_d=960;log_d_bf=4.994185607;}
                if (pos == 66 )   {log_d=912.9;log_d_bf=4.749158376;}
                if (pos == 67 )   {log_d=820;log_d_bf=4.265866873;}
                if (pos == 68 )   {log_d=880.9;log_d_bf=4.582685523;}
                if (pos == 69 )   {log_d=832.8;log_d_bf=4.332456015;}
                if (pos == 70 )   {log_d=993;log_d_bf=5.165860738;}
                if (pos == 71 )   {log_d=930;log_d_bf=4.838117307;}
                if (pos == 72 )   {log_d=1121.1;log_d_bf=5.832272380;}
                if (pos == 73 )   {log_d=1025;log_d_bf=5.332333591;}
                if (pos == 74 )   {log_d=944.9;log_d_bf=4.915631230;}
                if (pos == 75 )   {log_d=1041;log_d_bf=5.415570018;}
                if (pos == 76 )   {log_d=1089.1;log_d_bf=5.665799526;}
                if (pos == 77 )   {log_d=960;log_d_bf=4.994185607;}
                if (pos == 78 )   {log_d=993;log_d_bf=5.165860738;}
                if (pos == 79 )   {log_d=840;log_d_bf=4.369912407;}

                if (pos == 80 )   {log_d=944.9;log_d_bf=4.915631230;}
                if (pos == 81 )   {log_d=944.9;log_d_bf=4.915631230;}
                if (pos == 82 )   {log_d=800;log_d_bf=4.161821340;}
                if (pos == 83 )   {log_d=864.9;log_d_bf=4.499449096;}
                if (pos == 84 )  {log_d=1185.2;log_d_bf=6.165738315;}
                if (pos == 85 )   {log_d=1100;log_d_bf=5.722504342;}
                if (pos == 86 )   {log_d=1217.2;log_d_bf=6.332211168;}
                if (pos == 87 )   {log_d=1249.2;log_d_bf=6.498684022;}
                if (pos == 88 )   {log_d=1249.2;log_d_bf=6.498684022;}
                if (pos == 89 )   {log_d=1249.2;log_d_bf=6.498684022;}
                if (pos == 90 )   {log_d=1050;log_d_bf=5.462390508;}
                if (pos == 91 )   {log_d=1153.1;log_d_bf=5.998745233;}
                if (pos == 92 )   {log_d=1080;log_d_bf=5.618458808;}
                if (pos == 93 )   {log_d=1185.2;log_d_bf=6.165738315;}
                if (pos == 94 )   {log_d=1050;log_d_bf=5.462390508;}
                if (pos == 95 )   {log_d=880;log_d_bf=4.578003474;}
                if (pos == 96 )   {log_d=896.9;log_d_bf=4.665921949;}
                if (pos == 97 )   {log_d=1000;log_d_bf=5.202276674;}
                if (pos == 98 )   {log_d=1000;log_d_bf=5.202276674;}
                if (pos == 99 )   {log_d=700;log_d_bf=3.641593672;}

                if (pos == 100 )   {log_d=600;log_d_bf=3.121366005;}
                if (pos == 101 )   {log_d=900;log_d_bf=4.682049007;}
                if (pos == 102 )   {log_d=1025;log_d_bf=5.332333591;}
                if (pos == 103 )   {log_d=1300;log_d_bf=6.762959677;}
                if (pos == 104 )   {log_d=1000;log_d_bf=5.202276674;}
                if (pos == 105 )   {log_d=1325;log_d_bf=6.893016594;}
                if (pos == 106 )   {log_d=900;log_d_bf=4.682049007;}
                if (pos == 107 )   {log_d=900;log_d_bf=4.682049007;}
                if (pos == 108 )   {log_d=775;log_d_bf=4.031764423;}
                if (pos == 109 )   {log_d=1150;log_d_bf=5.982618176;}

                if (pos == 110 )   {log_d=1100;log_d_bf=5.722504342;}
                if (pos == 111 )   {log_d=1150;log_d_bf=5.982618176;}
                if (pos == 112 )   {log_d=800;log_d_bf=4.161821340;}
                if (pos == 113 )   {log_d=1050;log_d_bf=5.462390508;}
                if (pos == 114 )   {log_d=1100;log_d_bf=5.722504342;}
                if (pos == 115 )   {log_d=1075;log_d_bf=5.592447425;}
                if (pos == 116 )   {log_d=1050;log_d_bf=5.462390508;}
                if (pos == 117 )   {log_d=700;log_d_bf=3.641593672;}
                if (pos == 118 )   {log_d=1450;log_d_bf=7.543301178;}
                if (pos == 119 )   {log_d=1200;log_d_bf=6.242732009;}
                if (pos == 120 )   {log_d=1250;log_d_bf=6.502845843;}
                if (pos == 121 )   {log_d=1050;log_d_bf=5.462390508;}
                if (pos == 122 )   {log_d=1125;log_d_bf=5.852561259;}
                if (pos == 123 )   {log_d=600;log_d_bf=3.121366005;}
                if (pos == 124 )   {log_d=925;log_d_bf=4.812105924;}
                if (pos == 125 )   {log_d=850;log_d_bf=4.421935173;}
                if (pos == 126 )   {log_d=762.5;log_d_bf=3.966735964;}
                if (pos == 127 )   {log_d=750;log_d_bf=3.901707506;}
                if (pos == 128 )   {log_d=625;log_d_bf=3.251422922;}
                if (pos == 129 )   {log_d=1100;log_d_bf=5.722504342;}

               // Recomputes with the new pair so the shown result follows a species change without
               // retyping.
               calc_mix();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Volume TYPE m3, BF spinner
        final Spinner sptotype = (Spinner) headerView.findViewById(R.id.spinner_volume);
        sptotype.setGravity(Gravity.CENTER);
        ArrayAdapter<CharSequence> adapterv = ArrayAdapter
                .createFromResource(getActivity(), R.array.vol_type,R.layout.s_sub_layout);
        adapterv.setDropDownViewResource(R.layout.s_sub_dropdown_layout);

        sptotype.setAdapter(adapterv);
        ///spinner son hali///
        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Restores the last unit position; 0, which is m3, when nothing has been stored.
        id_olcu_vol = prefs.getInt("last_val_vol", 0);
        sptotype.setSelection(id_olcu_vol);

        sptotype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_val_vol", pos);
                editor.commit();
                // Position 0 selects m3 with kg labels and 1 selects BF with lb labels; birim and
                // birim_son also feed the list rows and the footer.
                if (pos==0){voltype="m3";res_vol_birim_text_show.setText(getString(R.string.kg));birim=getString(R.string.m3);birim_son=getString(R.string.kg);}
                if (pos==1){voltype="BF";res_vol_birim_text_show.setText(getString(R.string.lb));birim=getString(R.string.bf);birim_son=getString(R.string.lb);}
                // A unit change runs kitapSil on a fresh handler, zeroes both sums and hides the
                // result rows before the list is reloaded.
                db=new DbHandler(getActivity());
                db.kitapSil();
                sum_c2 = 0.0; sum_c3 = 0.0;
                mlistresultrow.setVisibility(View.INVISIBLE);
                mtitle_res_lay.setVisibility(View.INVISIBLE);

                // Order matters: the sums must be zero before Set_Referash_Data adds into them,
                // then show_toplams prints them and calc_mix redoes the header result in the new
                // unit.
                Set_Referash_Data();
                show_toplams();
                calc_mix();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Every text change recomputes, which keeps r_volume in step with the text the save button
        // parses.
        tv_edt_volume.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calc_mix();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }

        });


        //mlistview_save_buton
        headerView.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Empty input only flags the field and hides the keyboard; nothing is stored.
                    if(tv_edt_volume.getText().length()==0) {
                        tv_edt_volume.setError(getText(R.string.hata));
                        Utils.hideSoftKeyboard2(getActivity());
                    } else {
                        Utils.hideSoftKeyboard2(getActivity());
                        valid_name = sptreetype.getSelectedItem().toString();
                        valid_mob_number="1";
                        // Text like "." passes the length check but fails to parse here, landing
                        // in the NumberFormatException toast with nothing saved.
                        valid_email = Double.parseDouble(tv_edt_volume.getText().toString());
                        // Taken from the last calc_mix run; the text watcher keeps it current with
                        // the field.
                        valid_sonuc = r_volume;

                        //insert into db.
                        mlistresultrow.setVisibility(View.VISIBLE);
                        mtitle_res_lay.setVisibility(View.VISIBLE);


                        // Inserted through dbHandler, the instance made in onActivityCreated, with
                        // "1" in the mobile-number slot and the volume in the email slot.
                        dbHandler.Add_Contact(new Contact(valid_name, valid_mob_number, valid_email,valid_sonuc));
                        // Zeroed before the reload because Set_Referash_Data adds into the totals.
                        sum_c2 = 0.0;
                        sum_c3 = 0.0;
                        Set_Referash_Data();
                        toplam_c2.setText(new DecimalFormat("0.##").format(sum_c2));

                        // m3 totals show as whole numbers with at least two digits, e.g. 1840.6
                        // prints as "1841"; BF totals keep two decimals, e.g. 4.786 prints as
                        // "4.79". A total of zero or less clears the cell.
                        if ((sum_c3 > 0) & (voltype=="m3")){
                            toplam_c3.setText(new DecimalFormat("00").format(sum_c3));
                        }else if ((sum_c3 > 0) & (voltype=="BF")) {
                            toplam_c3.setText(new DecimalFormat("0.00").format(sum_c3));
                        }else {toplam_c3.setText("");}

                        // Footer unit labels follow the unit chosen at the time of saving.
                        m_user_birim_bottom.setText(birim);
                        m_user_sonbirim_bottom.setText(birim_son);

                        //Clearing fields for new entry
                        tv_edt_volume.setText("");
                        tv_volume.setText("000");
                      }
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(),"olmadı",Toast.LENGTH_SHORT).show();
                }

            }
        });

        //savearchive button if clicked
        footerView.findViewById(R.id.history_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //on click get a dialog box to ask formilyname
                final Dialog dialog = new Dialog(getActivity());
                final Window window = dialog.getWindow();
                //remowe title
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                //set view
                dialog.setContentView(R.layout.dialog_givefamilyname);
                //set bg
                window.setBackgroundDrawableResource(android.R.color.transparent);
                final EditText mgivefamily = (EditText) window.findViewById(R.id.edt_familyname);

                mgivefamily.addTextChangedListener(new TextWatcher() {
                    // Only text equal to one single digit is cleared; anything with two or more
                    // characters, digits included, is kept. Clearing from inside this callback
                    // calls the watcher again with empty text, which matches no case, so it stops
                    // after one pass.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // a name may not consist of a single digit
                        if(mgivefamily.getText().toString().equals("0")){mgivefamily.setText("");}
                        else if(mgivefamily.getText().toString().equals("1")){mgivefamily.setText("");}
                        else if(mgivefamily.getText().toString().equals("2")){mgivefamily.setText("");}
                        else if(mgivefamily.getText().toString().equals("3")){mgivefamily.setText("");}
                        else if(mgivefamily.getText().toString().equals("4")){mgivefamily.setText("");}
                        else if(mgivefamily.getText().toString().equals("5")){mgivefamily.setText("");}
                        else if(mgivefamily.getText().toString().equals("6")){mgivefamily.setText("");}
                        else if(mgivefamily.getText().toString().equals("7")){mgivefamily.setText("");}
                        else if(mgivefamily.getText().toString().equals("8")){mgivefamily.setText("");}
                        else if(mgivefamily.getText().toString().equals("9")){mgivefamily.setText("");}
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                //set ok button/////////////////
                Button button=(Button)window.findViewById(R.id.dialog_positive);
                button.setText(R.string.ok);
                // The OK button validates the name and creates the archive; the dialog closes only
                // on success.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A name of only spaces counts as empty thanks to trim and is flagged
                        // without closing the dialog.
                        try
                        {
                            //check if field is empty
                            if(mgivefamily.getText().toString().trim().length() <= 0 ){
                                //if input string family name is empty
                                mgivefamily.setError(getText(R.string.hata));
                            }
                            else{
                                //date and time
                                Date today = Calendar.getInstance().getTime();
                                // The archive date uses the device locale's short date and time
                                // style.
                                String reportDate = DateFormat.getDateTimeInstance(
                                        DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(today);

                                db=new DbHandler(getActivity());
                                //make a save and pass db
                                familystring = mgivefamily.getText().toString();
                                // Spaces become underscores: "North Yard" becomes "North_Yard",
                                // which is also stored in savedListName and put into Conn.storage
                                // under "yourImage" ahead of createnewdb.
                                String savedFamilyName = familystring.replace(" ", "_");
                                //key of the calculator type
                                String familystringtp = savedFamilyName + "mtp";
                                savedListName = savedFamilyName;
                                //set up storage
                                com.welbenor.lumbertimber.Conn.storage.put("yourImage",savedFamilyName);

                                // These preferences are committed after createnewdb runs, so they
                                // are not written when that call throws.
                                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                // Two keys per archive: the underscored name maps to the date
                                // string and the name plus "mtp" maps to "m4", e.g. "North_Yard"
                                // and "North_Yardmtp".
                                editor.putString(savedFamilyName,reportDate);
                                editor.putString(familystringtp,"m4");//for tree volume calculator

                                //create the table inside the xls_db
                                db.createnewdb();
                                editor.commit();


                                // Reached only when createnewdb and the commit succeed; on
                                // SQLiteException the dialog stays open.
                                dialog.dismiss();
                            }
                        } catch (SQLiteException e) {
                            // An "already exists" message marks the name as taken; any other
                            // SQLite error leaves the dialog open with no message.
                            String message = e.getMessage();
                            if(message.contains("already exists")){
                                mgivefamily.setError(getText(R.string.tableexist));
                            }
                        }

                    }
                });

                //set close button//////////////
                Button button2=(Button)window.findViewById(R.id.dialog_negative);
                button2.setText(R.string.cancel);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes the dialog without touching the database or the
                        // preferences.
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        //share_btn_listener
        footerView.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //newline character
                String eol = System.getProperty("line.separator");

                StringBuilder sb = new StringBuilder();
                // Unit words for the text follow voltype: m3 with kg, anything else with BF and
                // lb.
                if (voltype.equals("m3")){mvoltype=getString(R.string.m3);wtype=getString(R.string.kg);}else {mvoltype=getString(R.string.bf);wtype=getString(R.string.lb);}
                    db=new DbHandler(getActivity());
                    ArrayList<Contact> data = db.Get_Contacts();
                    for (int i = 0; i < data.size(); i++) {
                        // Each entry is preceded by two line breaks and reads: name, the stored
                        // "1" followed by "%", the raw volume with its unit, then the weight as a
                        // whole number of at least two digits with its unit.
                        sb.append(eol).append(eol).append(data.get(i).getName() + "  " + data.get(i).getPhoneNumber() + "%  " + data.get(i).getEmail() + mvoltype + "  " + new DecimalFormat("00").format(data.get(i).getSonuc())  + wtype);
                    }
                // Closes this handler after reading; the text is already built.
                db.close();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, sb.toString());
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                try {
                    // Lets the user pick the app; when no app can take text/plain, a toast is
                    // shown instead.
                    startActivity(Intent.createChooser(i, "Share"));
                }catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),"gönderilecek program bulunamadı",Toast.LENGTH_SHORT).show();
                }
            }
        });


        //XLS FILE EXPORT BUTTON
        exportbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both storage permissions must already be granted, otherwise the ask dialog
                // appears. Below API 23 they are granted at install.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        //onceki filenumber alınacak
                        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        // Export counter: a stored value of 3 gives filenumber 4 and a file named
                        // after the app with "4.xls" appended.
                        int filenumbertrack = prefs.getInt("filenumbertrack", 0);
                        filenumber = filenumbertrack + 1;

                        //create empty file for saving
                        String xlsfilename = getString(R.string.app_name) + Integer.toString(filenumber) + ".xls";

                        // Get SD card directory
                        File sdCard = Environment.getExternalStorageDirectory();
                        // The folder is named after the app and sits under the external storage
                        // root.
                        File directory = new File(sdCard.getAbsolutePath() + "/" + getString(R.string.app_name));

                        // create directory if does not
                        if (!directory.isDirectory()) {
                            // Creates the folder and any missing parents only when it is not
                            // already a directory.
                            directory.mkdirs();
                        }

                        // Create a new file And WorkBook
                        File file = new File(directory, xlsfilename);
                        WorkbookSettings wbSettings = new WorkbookSettings();
                        // Fixes the workbook locale rather than using the device one.
                        wbSettings.setLocale(new Locale("en", "EN"));

                        WritableWorkbook workbook;

                        try {
                            // Creating the workbook can throw IOException, caught by the outer
                            // handler, so no sheet is written and the counter is not advanced.
                            workbook = Workbook.createWorkbook(file, wbSettings);

                            // Create workbook
                            WritableSheet sheet = workbook.createSheet("Sheet", 0);

                            //Create Text formats for cells
                            WritableFont my_font = new WritableFont (WritableFont.ARIAL);
                            WritableFont my_header_font = new WritableFont(WritableFont.ARIAL, 12, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.WHITE);
                            WritableCellFormat cellFormat_header = new WritableCellFormat(my_header_font);
                            // setColourRGB redefines the palette slots ROSE, LIME, PLUM and PLUM2
                            // for this workbook, so the formats below that name those colours
                            // render with the given RGB values instead.
                            workbook.setColourRGB(Colour.ROSE, 0x7a, 0x06, 0x27);
                            WritableCellFormat cellFormat_lebal = new WritableCellFormat(my_font);
                            workbook.setColourRGB(Colour.LIME, 0xf0, 0xe7, 0xd1);
                            WritableCellFormat cellFormat = new WritableCellFormat();
                            workbook.setColourRGB(Colour.PLUM, 0xe1, 0xf9, 0xfa);
                            WritableCellFormat totalFormat = new WritableCellFormat(my_font);
                            workbook.setColourRGB(Colour.PLUM2, 0xDC, 0xDC, 0xDC);

                            // Cell errors are caught here, so write and close below still run on
                            // whatever was added.
                            try {

                                // border for titre
                                cellFormat_header.setBorder(Border.ALL, BorderLineStyle.THICK, Colour.BLACK);
                                cellFormat_header.setBackground(Colour.ROSE);
                                cellFormat_header.setAlignment(Alignment.CENTRE);
                                cellFormat_header.setVerticalAlignment(VerticalAlignment.CENTRE);

                                //border for basliklar_stil
                                cellFormat_lebal.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                cellFormat_lebal.setBackground(Colour.LIME);
                                cellFormat_lebal.setAlignment(Alignment.LEFT);
                                cellFormat_lebal.setVerticalAlignment(VerticalAlignment.CENTRE);

                                //Collumn width
                                sheet.setColumnView(0,17);
                                sheet.setColumnView(1,12);
                                sheet.setColumnView(2,12);

                                my_font.setBoldStyle(WritableFont.BOLD);

                                // merge ve baslik
                                sheet.mergeCells(0, 0, 2, 0);
                                // Row 0 is a title spanning columns 0 to 2 after the merge.
                                sheet.addCell(new Label(0, 0,getString(R.string.log_weight),cellFormat_header));

                                // baslik_stil
                                sheet.addCell(new Label(0,1,getString(R.string.species_up),cellFormat_lebal));
                                // Row 1 holds the three column headings: species, volume, weight.
                                sheet.addCell(new Label(1,1,getString(R.string.volume_up),cellFormat_lebal));
                                sheet.addCell(new Label(2,1,getString(R.string.weight_up),cellFormat_lebal));

                                //list stili
                                cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                cellFormat.setBackground(Colour.PLUM);
                                cellFormat.setAlignment(Alignment.LEFT);
                                cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
                                cellFormat.setWrap(true);

                                //toplam_stili
                                totalFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                totalFormat.setBackground(Colour.PLUM2);
                                totalFormat.setAlignment(Alignment.LEFT);
                                totalFormat.setVerticalAlignment(VerticalAlignment.CENTRE);

                                db=new DbHandler(getActivity());
                                ArrayList<Contact> data = db.Get_Contacts();
                                // Data rows start at row 2, below the title and headings. Values
                                // are written as text Labels via String.valueOf, so a weight of
                                // 1840.0 appears as "1840.0".
                                for (int i = 0; i < data.size(); i++) {
                                    String c1=data.get(i).getName();

                                    String c3= String.valueOf(data.get(i).getEmail());
                                    String c4=String.valueOf(data.get(i).getSonuc());

                                    sheet.addCell(new Label(0, i + 2,c1,cellFormat));
                                    sheet.addCell(new Label(1, i + 2, c3, cellFormat));
                                    sheet.addCell(new Label(2, i + 2, c4, cellFormat));
                                }
                                db.close();

                                //setup the len recorded
                                jxl.Sheet sheetc = workbook.getSheet(0);
                                // getRows counts the title, heading and data rows, so with 3
                                // entries in rows 2 to 4 it returns 5 and the total row lands
                                // right after the last entry.
                                int excellength=sheetc.getRows();
                                sheet.addCell(new Label(0, excellength, getString(R.string.total), totalFormat));
                                // Totals come from sum_c2 and sum_c3 as last refreshed, not from
                                // the rows just read.
                                sheet.addCell(new Label(1, excellength, String.valueOf(sum_c2), totalFormat));
                                sheet.addCell(new Label(2, excellength, String.valueOf(sum_c3), totalFormat));
                                prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                // The counter is stored only after every cell was added; an
                                // exception before this leaves it unchanged, so the next export
                                // reuses the same number.
                                editor.putInt("filenumbertrack", filenumber);
                                editor.commit();
                                dialog_text=getString(R.string.xlsrecorded) + Integer.toString(filenumber) + ".xls";
                                // The success dialog opens here, before workbook.write below puts
                                // the data in the file.
                                show_exported_dialog();
                            } catch (RowsExceededException e) {
                                e.printStackTrace();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }

                            // write flushes the workbook to the file and close releases it;
                            // IOException from either goes to the outer handler.
                            workbook.write();
                            try {
                                workbook.close();

                            } catch (WriteException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without both permissions, a dialog explains the need before the system
                        // request is made.
                        final Dialog dialog = new Dialog(getActivity());
                        //instantiate temp window//
                        final Window window = dialog.getWindow();
                        //remowe title
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        //set view
                        dialog.setContentView(R.layout.dialog_permission);
                        //set bg
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        //write custom text on text^
                        TextView etv=(TextView)window.findViewById(R.id.ask_text);
                        etv.setText(R.string.ask_permission);
                        //set ok button/////////////////
                        Button button=(Button)window.findViewById(R.id.dialog_positive);
                        button.setText(R.string.ok);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // onRequestPermissionsResult handles the answer under izinKodu.
                                requestPermissions(izinler,izinKodu);
                                // Dismissed right after the request; the system dialog takes over
                                // from here.
                                dialog.dismiss();
                            }
                        });
                        //open the dialog///////////

                        dialog.show();
                    }

            }
        });
    }

    //XLS_Done_dialog_show!
    private void show_exported_dialog() {
        //instantiate temp window
        final Dialog dialog = new Dialog(getActivity());
        // Reuses the permission dialog layout, showing dialog_text in place of the ask text.
        final Window window = dialog.getWindow();
        //remowe title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set view
        dialog.setContentView(R.layout.dialog_permission);
        //set bg
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView etv=(TextView)window.findViewById(R.id.ask_text);
        etv.setText(dialog_text);
        //set ok button/////////////////
        Button button=(Button)window.findViewById(R.id.dialog_positive);
        button.setText(R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK only closes the dialog; the file is already written by then.
                dialog.dismiss();
            }
        });
        //open the dialog///////////

        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // Only grantResults[0], the write permission by izinler order, is checked. performClick
        // re-runs the export handler, which checks both permissions again and shows the ask dialog
        // once more if the read one is still missing.
        switch (requestCode){
            case izinKodu:

                if(grantResults.length>0 && grantResults[0] ==PackageManager.PERMISSION_GRANTED){
                    exportbutton.performClick();
                }
                return;
        }
    }

    //show toplam fonksiyonu
    public void show_toplams(){
        // Both totals use up to two decimals here, e.g. 1840.5 prints as "1840.5", unlike the
        // unit-dependent formats the save button uses.
        toplam_c2.setText(new DecimalFormat("0.##").format(sum_c2));
        toplam_c3.setText(new DecimalFormat("0.##").format(sum_c3));

    }
    //List Set Referash Data...
    public void Set_Referash_Data() {
        // Rebuilds the list from the database: contact_data is cleared first, but the sums are
        // not, so callers zero them.
        contact_data.clear();
        db = new DbHandler(getActivity());

        ArrayList<Contact> data = db.Get_Contacts();
        for (int i = 0; i < data.size(); i++) {

            // Each stored entry is copied field by field into a new Contact for the list.
            int ID_ = data.get(i).getID();
            String name_ = data.get(i).getName();
            String mob_number_ = data.get(i).getPhoneNumber();
            Double mob_email_ = data.get(i).getEmail();
            Double mob_sonuc_ = data.get(i).getSonuc();

            Contact contact = new Contact();
            contact.setID(ID_);
            contact.setName(name_);
            contact.setEmail(mob_email_);
            contact.setSonuc(mob_sonuc_);
            contact.setPhoneNumber(mob_number_);

            // After each copy the entry's volume and weight are added into sum_c2 and sum_c3; with
            // entries of 2 and 3 m3 and zeroed sums, sum_c2 ends at 5.
            contact_data.add(contact);

            //for Total sonuc_2/////////////////////////////////////////////////
            sum_c2=sum_c2+(data.get(i).getEmail());
            //for Total sonuc_3
            sum_c3=sum_c3+(data.get(i).getSonuc());
        }
        // Closes the handler opened for this reload; the copies in contact_data stay usable.
        db.close();

        // A new adapter is built on each refresh over the same contact_data list, picking up the
        // current birim and birim_son labels.
        cAdapter = new Contact_Adapter(getActivity(), R.layout.listview_row_log_wei, contact_data);
        Contact_listview.setAdapter(cAdapter);
        cAdapter.notifyDataSetChanged();
    }

    public void Show_Toast(String message) {

        // Uses the application context so the toast does not depend on the fragment's activity
        // view.
        Toast.makeText(getActivity().getApplicationContext(), message,
                Toast.LENGTH_LONG).show();
    }

    //MAIN CALCULATION FUNCTION!!
    public void calc_mix(){
        try {
        // Empty input leaves r_volume and the shown result as they were.
        if(tv_edt_volume.getText().length()==0) {
            //do nothing
        } else {
            double volume = Double.parseDouble(tv_edt_volume.getText().toString());
            // Any voltype other than "m3" uses the BF multiplier: 10 BF at position 0 gives 10 ×
            // 4.786094541 = 47.86094541.
            if (voltype=="m3") {
                r_volume = volume * log_d;//mesure
            } else {
                r_volume = volume * log_d_bf;//mesure
            }

            // Shows at least two integer digits and up to two decimals: 47.86094541 prints as
            // "47.86" and 5.5 as "05.5".
            tv_volume.setText(new DecimalFormat("00.##").format(r_volume));
        }
        } catch (NumberFormatException e) {
            // Unparsable text shows a toast and keeps the previous result.
            Toast.makeText(getActivity(),"hsata",Toast.LENGTH_SHORT).show();
        }
    }

    //reklam döngüyle baglı
    @Override
    public void onPause() {
        // Pauses the banner before the fragment pauses; adView is null only if the view was never
        // set up.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the banner after the fragment resumes.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner before the fragment is destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Binds each Contact to a row showing species, volume, weight and the current unit labels,
     * with a delete button per row.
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
            // The list passed in is the fragment's contact_data, so a later refill is seen through
            // this adapter.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when offered; its holder saves the findViewById lookups.
            View row = convertView;
            UserHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);

                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new UserHolder();
                holder.name = (TextView) row.findViewById(R.id.user_name_txt);
                holder.email = (TextView) row.findViewById(R.id.user_email_txt);
                holder.birim = (TextView) row.findViewById(R.id.user_birim_txt);
                holder.son_birim = (TextView) row.findViewById(R.id.user_sonbirim_txt);
                holder.sonuc = (TextView) row.findViewById(R.id.sonuc_txt);
                holder.delete = (ImageButton) row.findViewById(R.id.btn_delete);
                row.setTag(holder);

            } else {
                holder = (UserHolder) row.getTag();
            }
            // user is overwritten on each call and only read while binding this row.
            user = data.get(position);
            // The row's database ID rides on the delete button's tag so the click handler knows
            // which entry to remove.
            holder.delete.setTag(user.getID());
            holder.name.setText(user.getName());

            holder.email.setText(new DecimalFormat("0.##").format(user.getEmail()));
            holder.sonuc.setText(new DecimalFormat("0.##").format(user.getSonuc()));
            // Unit labels come from the fragment's fields, so every row shows the unit current at
            // refresh, not the one used when saved.
            holder.birim.setText(birim);
            holder.son_birim.setText(birim_son);

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Delete flow: zero both sums, remove the entry by ID, reload the list so the
                    // sums are rebuilt, then print the new totals.
                    sum_c2=0.0;
                    sum_c3=0.0;
                    // The tag was set from getID, so parsing its string form gives back that ID.
                    int idtodelete = Integer.parseInt(v.getTag().toString());
                    DbHandler dbH = new DbHandler(activity.getApplicationContext());
                    dbH.Delete_Contact(idtodelete);
                    Set_Referash_Data();
                    show_toplams();

                }
            });

            return row;
        }

        /**
         * Caches the row's views so a recycled row skips its lookups.
         */
        class UserHolder {
            TextView name,birim,son_birim;
            TextView email,sonuc;
            ImageButton delete;
        }

    }


}
