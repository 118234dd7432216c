/*
 * Computes the weight of board panels from either an entered volume, or an area and a thickness,
 * using a multiplier chosen by panel type and unit system. It lists saved results from the
 * DbHandler table with running totals, and can share them as plain text or write them to an .xls
 * file on external storage. Radio groups, the spinner and the text fields sit in a list header;
 * the totals and buttons sit in a footer. The radio-group and spinner listeners set the shared
 * fields (tkat, wkat, ikat, s1_id, calc_type), calc_mix reads them, and Set_Referash_Data rebuilds
 * the list and adds to sum_c1..sum_c3. The last choices are kept in the "spinner_value"
 * preferences and restored after each listener is attached, so the restore itself can fire them.
 */
package com.welbenor.lumbertimber;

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

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Context.MODE_PRIVATE;

/**
 * Fragment screen whose fields are shared by the anonymous listeners in onViewCreated, calc_mix,
 * Set_Referash_Data and the inner Contact_Adapter, so a value set by one handler is what the next
 * handler reads.
 */
public class Menu6 extends Fragment {

    /**
     * Number of the next export file. Each export click sets it to the stored "filenumbertrack"
     * plus one, and it is written back only after every sheet cell was added without an exception.
     */
    int filenumber=1;

    /**
     * Both storage permissions are requested together; izinKodu tags that request so
     * onRequestPermissionsResult can recognise the answer.
     */
    String[] izinler = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    final int izinKodu = 67;

    /**
     * birim and birim_son hold the volume and weight unit labels for the current unit system; the
     * adapter and the footer read them when they draw. dialog_text is built just before
     * show_exported_dialog displays it.
     */
    String birim, birim_son, dialog_text;

    Button exportbutton;

    /**
     * Unit suffixes for the shared text, recomputed from s1_id on every share click.
     */
    String wtype, mvoltype;

    AdView adView;
    private RadioGroup choice, inputtype;
    /**
     * db is replaced by a new DbHandler before each read or reset; rows are added through the
     * separate dbHandler field created in onActivityCreated.
     */
    DbHandler db;
    ListView Contact_listview;
    Contact_Adapter cAdapter;

    /**
     * Rows shown by the list. Set_Referash_Data clears and refills it and hands this same list
     * object to each new Contact_Adapter.
     */
    ArrayList<Contact> contact_data = new ArrayList<Contact>();

    /**
     * Staging values for one saved row, whose meaning depends on the input mode: in area mode name
     * is the area text, mob_number the thickness text and valid_email the computed volume; in
     * volume mode name is the panel type, mob_number is "0" and valid_email the entered volume.
     * valid_sonuc is always the weight.
     */
    String valid_family =null;
    String valid_name= null;
    String valid_mob_number = null;
    String valid_user_id="";
    Double valid_email= null;
    Double valid_sonuc=null;

    /**
     * calc_type is 0 for volume input and 1 for area input. r_volume holds the last computed
     * weight, and r_first_vol the last area-times-thickness volume, which is updated only in area
     * mode.
     */
    int calc_type;
    double r_volume, r_first_vol;
    /**
     * tv_edt_diameter takes the volume or the area, depending on the mode; tv_edt_width takes the
     * thickness and is inside tv_tablerowa2, whose visibility calc_mix and the save button use to
     * tell the two modes apart.
     */
    private EditText tv_edt_diameter,tv_edt_width;
    private TextView tv_volume,tv_first_volume,res_vol_birim_text_show,res_firstvol_birim_show;
    private TableRow tv_tablerowa2;
    private TextView tv_text_a,ma2show,ma1show;
    private LinearLayout total_vol_layout,mlistresultrow,mtitle_res_lay;
    private TextView toplam_c1,toplam_c2, toplam_c3;
    private TextView m_user_birim_bottom,m_user_sonbirim_bottom, mtext5,mtext9,mtext10;

    /**
     * Either "metric" or "imp"; it picks wkat or ikat in calc_mix and the unit suffixes in the
     * share text.
     */
    String s1_id;

    /**
     * tkat scales the thickness before it is multiplied by the area (0.001 for metric, 1.0 for
     * imperial). wkat and ikat are the per-panel-type weight multipliers set from the spinner
     * position; they stay 0 until the spinner listener has run once.
     */
    double tkat;
    double wkat;
    double ikat;


    public String familystring;
    public String savedListName;
    /**
     * Preferences file name. Keys used here are last_valrid (1 metric, 2 imperial), last_valitype
     * (1 volume, 2 area), last_val_mdf (spinner position), filenumbertrack, and one pair of keys
     * per saved list name.
     */
    private String prefName = "spinner_value";
    private SharedPreferences prefs;




    /**
     * Values read back from last_valrid and last_valitype. Any value other than 1 or 2 leaves both
     * radio buttons as the layout sets them.
     */
    int mid = 0;//koyma hesabı item
    int imid = 0;//hacim veya alan item

    /**
     * Positions read from preferences: id_olcu from last_val_sa with default 0, id_olcu_b from
     * last_val_sb with default 0 for metric and 1 for imperial, and id_mdf from last_val_mdf with
     * default 0.
     */
    int id_olcu = 0;
    int id_olcu_b = 0;
    int id_mdf = 0;

    /**
     * Column totals: sum_c1 adds the thickness text of each row, sum_c2 the volume and sum_c3 the
     * weight. Set_Referash_Data only adds to them, so each caller sets all three to 0 first or
     * rows would be counted twice.
     */
    double sum_c1;
    double sum_c2;
    double sum_c3;

    private DbHandler dbHandler;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_menu_6,container,false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, once the activity exists; the save button uses this instance to add rows.
        dbHandler = new DbHandler(getActivity());
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.panelweight);
        // ADJUST_NOTHING lets the soft keyboard cover the screen without resizing it, so the list
        // header with the inputs keeps its place.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Instance of our database
        db = new DbHandler(getActivity());
        //açılışta veritabanını sıfırla
        db.kitapSil();

        // Instance ListView
        Contact_listview = (ListView) view.findViewById(R.id.list);
        // Refresh ListView data
        Set_Referash_Data();


        // The inputs live in a list header and the totals and buttons in a footer, so every lookup
        // below goes through listheader1 or listBottom rather than the fragment view. The first
        // Set_Referash_Data call above ran before either was added.
        View listheader1 = getActivity().getLayoutInflater().inflate(R.layout.listview_lay_top_panel_wei, null, false);
        Contact_listview.addHeaderView(listheader1);

        View listBottom = getActivity().getLayoutInflater().inflate(R.layout.list_lay_bottom_panel_vol, null, false);
        Contact_listview.addFooterView(listBottom);

        // Kept as a field so onRequestPermissionsResult can click it again once access is granted.
        exportbutton =(Button) listBottom.findViewById(R.id.export_button);

        // The three footer totals: toplam_c1 shows sum_c1 (thickness, shown only in area mode),
        // toplam_c2 sum_c2 and toplam_c3 sum_c3.
        toplam_c1 = (TextView)listBottom.findViewById(R.id.m_sonuc_c1);
        toplam_c2 = (TextView)listBottom.findViewById(R.id.m_sonuc_c2);
        toplam_c3 = (TextView)listBottom.findViewById(R.id.m_sonuc_c3);

        m_user_birim_bottom =(TextView)listBottom.findViewById(R.id.user_birim_txt_bottom);
        m_user_sonbirim_bottom =(TextView)listBottom.findViewById(R.id.user_sonbirim_txt_bottom);
        mlistresultrow =(LinearLayout)listBottom.findViewById(R.id.listresultlayout);

        tv_volume = (TextView) listheader1.findViewById(R.id.result_volume);
        tv_first_volume = (TextView) listheader1.findViewById(R.id.result_totalvolume);

        res_vol_birim_text_show = (TextView) listheader1.findViewById(R.id.res_vol_birim_text);
        res_firstvol_birim_show = (TextView) listheader1.findViewById(R.id.res_tvol_birim_text);
        total_vol_layout =(LinearLayout)listheader1.findViewById(R.id.total_vol_lay);
        tv_tablerowa2 =(TableRow)listheader1.findViewById(R.id.tableRowa2);

        ma2show = (TextView) listheader1.findViewById(R.id.a2_show);
        ma1show = (TextView) listheader1.findViewById(R.id.a1_show);
        tv_text_a = (TextView) listheader1.findViewById(R.id.textview_a);
        tv_edt_diameter = (EditText) listheader1.findViewById(R.id.edt_diameter);
        tv_edt_width = (EditText) listheader1.findViewById(R.id.edt_width);
        mtitle_res_lay = (LinearLayout)listheader1.findViewById(R.id.title_res_lay);
        mtext9 = (TextView) listheader1.findViewById(R.id.textView9);
        mtext10 = (TextView) listheader1.findViewById(R.id.textView10);
        mtext5 =(TextView)listheader1.findViewById(R.id.textView5);

        Spinner sp_panel_type = (Spinner) view.findViewById(R.id.spinner_moisture);
        // Declared before the radio listener because both the unit listener and the spinner setup
        // further down use this adapter.
        final ArrayAdapter adapter_panel_type = ArrayAdapter.createFromResource(getActivity().getBaseContext(), R.array.array_panel_type, R.layout.s_sub_layout);

        choice = (RadioGroup)  listheader1.findViewById(R.id.ch);
        RadioButton rb2= (RadioButton)listheader1.findViewById(R.id.bay);
        RadioButton rb3= (RadioButton) listheader1.findViewById(R.id.bayan);

        // Unit-system listener. For either choice it stores the choice, sets tkat and the unit
        // labels, clears both inputs and the results, resets the spinner to position 0, calls
        // kitapSil, zeroes the sums, reloads the list and hides the totals row.
        choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected

                //shared  d:+++
                prefs = getActivity().getSharedPreferences(prefName,MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                switch(checkedId) {
                    case R.id.bay:
                        //shared  d:+++
                        editor.putInt("last_valrid", 1);
                        editor.commit();

                        // With tkat 0.001 a thickness of 18 becomes 0.018 in calc_mix, so 2 (area)
                        // × 0.018 = 0.036 volume.
                        tkat = 1 * 0.001;
                        ma1show.setText(R.string.m2);
                        ma2show.setText(R.string.mm);
                        s1_id = "metric";

                        res_vol_birim_text_show.setText(R.string.kg);
                        res_firstvol_birim_show.setText(R.string.m3);

                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");

                        // Replaces the label set two lines earlier: the first field shows a volume
                        // unit in volume mode and an area unit in area mode.
                        if(calc_type==0){
                            ma1show.setText(R.string.m3);
                        }else{
                            ma1show.setText(R.string.m2);
                        }

                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");

                        tv_volume.setText("0.00");
                        tv_first_volume.setText("0.00");


                        adapter_panel_type.notifyDataSetChanged();
                        // If the spinner was elsewhere, this fires its listener, which resets wkat
                        // and ikat for position 0, stores position 0 and clears the inputs again.
                        sp_panel_type.setSelection(0);

                        // Instance of our database
                        db = new DbHandler(getActivity());
                        //açılışta veritabanını sıfırla
                        db.kitapSil();
                        sum_c1=0;sum_c2=0;sum_c3=0;
                        Set_Referash_Data();

                        // INVISIBLE rather than GONE, so the footer keeps its height while the
                        // totals row is empty; the save button shows it again.
                        mlistresultrow.setVisibility(View.INVISIBLE);
                        mtitle_res_lay.setVisibility(View.INVISIBLE);

                        //tvol dialog için
                        //birim değiştirince göstergeleri değiş
                        birim = getString(R.string.m3);
                        birim_son = getString(R.string.kg);


                        break;
                    case R.id.bayan:
                        //shared  d:+++
                        editor.putInt("last_valrid", 2);
                        editor.commit();

                        // Imperial thickness is used as entered: area 10 and thickness 0.75 give a
                        // volume of 7.5.
                        tkat = 1.0;
                        ma1show.setText(R.string.ft2);
                        ma2show.setText(R.string.inc);
                        s1_id = "imp";

                        res_vol_birim_text_show.setText(R.string.lb);
                        res_firstvol_birim_show.setText(R.string.bf);

                        // As in the metric case, this replaces the ft2 label set above when volume
                        // input is active.
                        if(calc_type==0){
                            ma1show.setText(R.string.bf);
                        }else{
                            ma1show.setText(R.string.ft2);
                        }

                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");

                        tv_volume.setText("0.00");
                        tv_first_volume.setText("0.00");

                        adapter_panel_type.notifyDataSetChanged();
                        sp_panel_type.setSelection(0);

                        // Instance of our database
                        db = new DbHandler(getActivity());
                        //açılışta veritabanını sıfırla
                        db.kitapSil();
                        sum_c1=0;sum_c2=0;sum_c3=0;
                        Set_Referash_Data();

                        mlistresultrow.setVisibility(View.INVISIBLE);
                        mtitle_res_lay.setVisibility(View.INVISIBLE);

                        //tvol dialog için
                        //birim değiştirince göstergeleri değiş
                        birim = getString(R.string.bf);
                        birim_son = getString(R.string.lb);

                        break;
                }

            }

        });

        //shared  d:+++
        prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
        // The unit listener is already attached, so a setChecked below that changes the checked
        // button runs it, clearing the table and the inputs as it does for a user tap. A missing
        // key defaults to 1, metric.
        mid = prefs.getInt("last_valrid",1);

        if (mid==1){
            rb2.setChecked(true);
            s1_id = "metric";
            //tvol dialog için
            //birim değiştirince id al id_olcu
            prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
            // The last_val_sb default differs by unit system: 0 for metric, 1 for imperial.
            id_olcu = prefs.getInt("last_val_sa",0);
            id_olcu_b = prefs.getInt("last_val_sb",0);

            birim = getString(R.string.m3);
            birim_son = getString(R.string.kg);
        }
        else if (mid==2){
            rb3.setChecked(true);
            s1_id = "imp";
            //tvol dialog için
            //birim değiştirince id al id_olcu
            prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
            id_olcu = prefs.getInt("last_val_sa",0);
            id_olcu_b = prefs.getInt("last_val_sb",1);

            birim = getString(R.string.bf);
            birim_son = getString(R.string.lb);
        }


        inputtype = (RadioGroup)  listheader1.findViewById(R.id.ch_input_type);
        RadioButton rb4= (RadioButton)listheader1.findViewById(R.id.input_vol);
        RadioButton rb5= (RadioButton)listheader1.findViewById(R.id.input_area);

        // Input-type listener. Volume mode (calc_type 0) hides the thickness row; area mode
        // (calc_type 1) shows it. calc_mix and the save button test that row's visibility rather
        // than calc_type, so the two stay in step only because both are set here together. Each
        // switch also clears the inputs, calls kitapSil, zeroes the sums and reloads the list.
        inputtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected

                //shared  d:+++
                prefs = getActivity().getSharedPreferences(prefName,MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                switch(checkedId) {
                    case R.id.input_vol:
                        //shared  d:+++
                        editor.putInt("last_valitype", 1);
                        editor.commit();

                        tv_tablerowa2.setVisibility(View.GONE);
                        tv_text_a.setText(R.string.volume);
                        calc_type = 0;

                        if(s1_id=="metric"){
                            ma1show.setText(R.string.m3);
                        }else{
                            ma1show.setText(R.string.bf);
                        }

                        // In volume mode the entered value is the volume, so the computed-volume
                        // display and the thickness total column are hidden.
                        total_vol_layout.setVisibility(View.GONE);

                        mtext9.setText(R.string.species_up);
                        mtext10.setVisibility(View.GONE);
                        toplam_c1.setVisibility(View.GONE);

                        // With one column fewer in volume mode, the footer labels are centred
                        // instead of end-aligned, matching the row gravity chosen in getView.
                        mtext5.setGravity(Gravity.CENTER);
                        toplam_c3.setGravity(Gravity.CENTER);

                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");

                        tv_first_volume.setText("");
                        tv_volume.setText("");


                        // Instance of our database
                        db = new DbHandler(getActivity());
                        //açılışta veritabanını sıfırla
                        db.kitapSil();
                        sum_c1=0;sum_c2=0;sum_c3=0;
                        Set_Referash_Data();

                        mlistresultrow.setVisibility(View.INVISIBLE);
                        mtitle_res_lay.setVisibility(View.INVISIBLE);

                        break;
                    case R.id.input_area:
                        //shared  d:+++
                        editor.putInt("last_valitype", 2);
                        editor.commit();

                        tv_tablerowa2.setVisibility(View.VISIBLE);
                        tv_text_a.setText(R.string.area);

                        if(s1_id=="metric"){
                            ma1show.setText(R.string.m2);
                        }else{
                            ma1show.setText(R.string.ft2);
                        }

                        calc_type = 1;

                        total_vol_layout.setVisibility(View.VISIBLE);
                        mtext9.setText(R.string.area_up);
                        mtext10.setVisibility(View.VISIBLE);
                        toplam_c1.setVisibility(View.VISIBLE);

                        mtext5.setGravity(Gravity.END);
                        toplam_c3.setGravity(Gravity.END);

                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");

                        tv_first_volume.setText("");
                        tv_volume.setText("");


                        // Instance of our database
                        db = new DbHandler(getActivity());
                        //açılışta veritabanını sıfırla
                        db.kitapSil();
                        sum_c1=0;sum_c2=0;sum_c3=0;
                        Set_Referash_Data();

                        mlistresultrow.setVisibility(View.INVISIBLE);
                        mtitle_res_lay.setVisibility(View.INVISIBLE);

                        break;
                }

            }

        });

        //shared  d:+++
        prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
        // Restored after the listener is attached, as with the unit choice; a missing key defaults
        // to 1, volume input.
        imid = prefs.getInt("last_valitype",1);

        if (imid==1){
            rb4.setChecked(true);
        }
        else if (imid==2){
            rb5.setChecked(true);
        }

        sp_panel_type.setGravity(Gravity.CENTER);
        adapter_panel_type.setDropDownViewResource(R.layout.s_sub_dropdown_layout);

        sp_panel_type.setAdapter(adapter_panel_type);

        //shared  d:+++
        prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
        id_mdf = prefs.getInt("last_val_mdf",0);

        // The spinner reports this restored position to its listener once it is laid out, which
        // sets wkat and ikat before the first calculation can use them.
        sp_panel_type.setSelection(id_mdf);

        // Stores the chosen position, sets both multipliers for it, then recalculates with the
        // current input.
        sp_panel_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                //shared  d:+++
                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_val_mdf",position);

                editor.commit();

                // panel tipine göre metrik (wkat) ve imperial (ikat) ağırlık katsayıları
                if(position==0){
                    // Each position sets both the metric and the imperial multiplier, so a later
                    // unit switch needs no new selection. Positions 7 and 8 give the same pair,
                    // and a position past 8 keeps the previous values.
                    wkat = 770;
                    ikat = 4.0062 ;
                }
                if(position==1){
                    wkat = 660;
                    ikat = 3.43388 ;
                }
                if(position==2){
                    wkat = 670;
                    ikat = 3.48591;
                }
                if(position==3){
                    wkat = 750;
                    ikat = 3.90214 ;
                }
                if(position==4){
                    wkat = 650;
                    ikat = 3.38186 ;
                }
                if(position==5){
                    wkat = 530;
                    ikat = 2.75751 ;
                }
                if(position==6){
                    wkat = 580;
                    ikat = 3.01766 ;
                }
                if(position==7){
                    wkat = 460;
                    ikat = 2.39331 ;
                }
                if(position==8){
                    wkat = 460;
                    ikat = 2.39331 ;
                }

                // Recalculates with the old input under the new multipliers, then clears the
                // inputs; clearing fires the text watchers, whose calc_mix call returns at once on
                // the empty field, so the recomputed weight stays on screen.
                calc_mix();

                tv_edt_diameter.setText("");
                tv_edt_width.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Recalculates on every keystroke. A partial entry that Double.parseDouble rejects, such
        // as "." or "-", makes calc_mix show a short toast instead of a result.
        tv_edt_diameter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                calc_mix();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_edt_width.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                calc_mix();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //btn_add_volume kaydet butonu
        listheader1.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The first field is always required, the thickness only when its row is
                    // shown; on either error nothing is saved and the totals are left as they are.
                    if (tv_edt_diameter.getText().length() == 0) {
                        tv_edt_diameter.setError(getText(R.string.hata));
                        Utils.hideSoftKeyboard2(getActivity());
                    }
                    else  if (tv_tablerowa2.getVisibility()==View.VISIBLE && tv_edt_width.getText().length() == 0 ) {
                        tv_edt_width.setError(getText(R.string.hata));
                        Utils.hideSoftKeyboard2(getActivity());
                    }
                    else{

                        Utils.hideSoftKeyboard2(getActivity());

                        // Example in area mode: inputs "2" and "18" store name "2", number "18"
                        // and volume 0.036. In volume mode with input "1.5", the spinner text is
                        // the name, "0" the number (so it adds nothing to sum_c1) and 1.5 the
                        // volume.
                        if(tv_tablerowa2.getVisibility()==View.VISIBLE){
                            valid_name = tv_edt_diameter.getText().toString();
                            valid_mob_number = tv_edt_width.getText().toString();
                            valid_email = r_first_vol;
                        }else{
                            valid_name = sp_panel_type.getSelectedItem().toString();
                            valid_mob_number = "0";
                            valid_email = Double.parseDouble(tv_edt_diameter.getText().toString());
                        }

                        // Weight as last computed by calc_mix for the current input; the save
                        // handler does not recompute it.
                        valid_sonuc = r_volume;

                        //listviewresult satırını görünür yap
                        mlistresultrow.setVisibility(View.VISIBLE);
                        mtitle_res_lay.setVisibility(View.VISIBLE);

                        // Add data
                        dbHandler.Add_Contact(new Contact(valid_name, valid_mob_number, valid_email , valid_sonuc));

                        //sifirla ve verilere tekrar atama yap
                        sum_c1=0;sum_c2=0;sum_c3=0;
                        // Refresh ListView after adding new volume
                        Set_Referash_Data();

                        // sum_c1 drops trailing zeros, so 36.50 is shown as "36.5", while volume
                        // and weight totals always show two decimals.
                        toplam_c1.setText(new DecimalFormat("0.##").format(sum_c1));
                        // Display the current totals in the bottom row

                        DecimalFormat df = new DecimalFormat("0.00");
                        toplam_c2.setText(df.format(sum_c2));
                        toplam_c3.setText(df.format(sum_c3));

                        //tvol dialog için
                        m_user_birim_bottom.setText(birim);
                        m_user_sonbirim_bottom.setText(birim_son);

                        // Clearing fires calc_mix, which returns without computing because the
                        // first field is empty; the weight display is then set to a placeholder.
                        tv_edt_diameter.setText("");
                        tv_edt_width.setText("");

                        tv_volume.setText("000");
                    }
                }  catch (NumberFormatException e) {
                    // Reached when the volume entry does not parse, or when Set_Referash_Data
                    // meets a stored thickness text that does not parse.
                    Toast.makeText(getActivity(), "hsata", Toast.LENGTH_SHORT).show();
                }

            }

        });

        //listview bottom layout
        //btn_history kaydet butonu
        listBottom.findViewById(R.id.history_btn).setOnClickListener(new View.OnClickListener() {
            // Opens a dialog that asks for a name under which the current list is kept as a new
            // table.
            @Override
            public void onClick(View v) {

                // custom dialog
                final Dialog dialog = new Dialog(getActivity());
                final Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_givefamilyname);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                final EditText mgivefamily = (EditText) window.findViewById(R.id.edt_familyname);

                mgivefamily.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clears the field whenever its whole text is a single digit, so a name
                        // typed one character at a time cannot begin with a digit. The setText
                        // here fires this watcher again with empty text, which matches no branch.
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
                        }}

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                Button positive = (Button) window.findViewById(R.id.dialog_positive);
                positive.setText(R.string.ok);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            // A name made only of spaces counts as empty and gets the error mark;
                            // the dialog stays open.
                            if (mgivefamily.getText().toString().trim().length()>0) {

                                // Date
                                Date currentTime = Calendar.getInstance().getTime();
                                // Creation time as a short date and short time in the device
                                // locale; it is stored under the list name.
                                String mcreatetime = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT, Locale.getDefault()).format(currentTime);

                                //prefName ismindeki shrcontext'e
                                //gir, ve değerleri yine bu isimdeki veritabanına yaz.
                                db = new DbHandler(getActivity());

                                //familystring, private değişken dışarıdaki fonksiyona değer geçisi için kullandım.
                                familystring  = mgivefamily.getText().toString();
                                // Spaces become underscores in both keys: "oak boards" gives list
                                // key "oak_boards" and type key "oak_boardsmtp".
                                String familystringtp = familystring.replace(" ", "_");
                                familystringtp = familystringtp +"mtp";
                                savedListName = familystring.replace(" ", "_");

                                // Conn.storage receives the underscore form of the name under the
                                // key "yourImage".
                                Conn.storage.put("yourImage", savedListName);

                                //shared  d:+++
                                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();

                                editor.putString(savedListName,mcreatetime);
                                // The type key records the input mode of the list, "m61" for
                                // volume and "m62" for area; the mode then in use decides which
                                // value is written.
                                if (calc_type ==0) {
                                    editor.putString(familystringtp,"m61");
                                }else if(calc_type ==1){
                                    editor.putString(familystringtp,"m62");
                                }

                                // These entries are committed after createnewdb, so they are not
                                // written when that call throws.

                                //tablo oluştur
                                db.createnewdb();
                                editor.commit();

                                dialog.dismiss();
                            }else{
                                mgivefamily.setError(getText(R.string.hata));
                            }
                        }catch(SQLiteException e){
                            // tablo varsa yapacağı işlem
                            if(e.getMessage().contains("already exists")){
                                Toast.makeText(getActivity(), R.string.tableexist, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                });

                Button negative = (Button) window.findViewById(R.id.dialog_negative);
                negative.setText(R.string.cancel);
                // Cancel closes the dialog without touching the preferences or the database.
                negative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }

        });

        //paylaş butonu
        listBottom.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String newline = System.getProperty("line.separator");
                StringBuilder builder = new StringBuilder();

                // The unit suffixes follow the current unit system, not the one the rows were
                // saved under.
                if(s1_id.equals("metric")){
                    mvoltype = getString(R.string.m3);
                    wtype = getString(R.string.kg);
                }else{
                    mvoltype = getString(R.string.bf);
                    wtype = getString(R.string.lb);
                }

                //oturumu aç
                db = new DbHandler(getActivity());
                ArrayList<Contact> contacts = db.Get_Contacts();

                // Each row becomes two line breaks, then the name, two spaces, the volume with the
                // volume unit appended, two spaces, and the weight rounded to a whole number with
                // at least two digits (27.72 gives "28", 5.4 gives "05") with the weight unit.
                for (int cn=0;cn<contacts.size();cn++){
                    builder.append(newline).append(newline);
                    builder.append(contacts.get(cn).getName() + "  " + contacts.get(cn).getEmail() + mvoltype + "  " +  new DecimalFormat("00").format(contacts.get(cn).getSonuc()) +wtype);
                }

                //oturumu kapat
                db.close();

                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                shareintent.setType("text/plain");
                shareintent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                // The chooser lets the user pick any app that accepts plain text; if none exists,
                // a toast is shown instead.
                try {
                    startActivity(Intent.createChooser(shareintent, "Share"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "gönderilecek program bulunamadı", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // btn_export_dialog
        exportbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // Both storage permissions must already be granted; otherwise the else branch
                    // explains why and requests them.
                    if((ContextCompat.checkSelfPermission(getActivity(),WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(getActivity(),READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
                            ){

                        //shared  d:+++
                        prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                        // The counter starts at 0 when unset, so the first export is app name +
                        // "1.xls", the next "2.xls", and so on.
                        filenumber = prefs.getInt("filenumbertrack",0)+1;

                        String mfilename = getString(R.string.app_name) + Integer.toString(filenumber) + ".xls" ;

                        //xls dosyasını external storage altında uygulama adındaki
                        //klasörde oluşturmak istediğimiz için önce dizin oluşturuyoruz.
                        File sdCard = Environment.getExternalStorageDirectory();
                        // The folder named after the app is created under the external storage
                        // root if it is missing.
                        File dir = new File(sdCard.getAbsolutePath() + "/"+getString(R.string.app_name));
                        if (!dir.isDirectory()) {
                            dir.mkdirs();
                        }
                        File file = new File(dir, mfilename);

                        WorkbookSettings wbSettings = new WorkbookSettings();

                        // The workbook locale is fixed to English rather than taken from the
                        // device.
                        wbSettings.setLocale(new Locale("en", "EN"));

                        try {
                            WritableWorkbook workbook;
                            workbook = Workbook.createWorkbook(file, wbSettings);
                            WritableSheet sheet = workbook.createSheet("Sheet",0); //Row-Column

                            WritableFont cfont = new WritableFont(WritableFont.ARIAL);
                            WritableFont titlefont = new WritableFont(WritableFont.ARIAL, 12,WritableFont.BOLD, false,UnderlineStyle.NO_UNDERLINE,Colour.WHITE);
                            WritableCellFormat titlecellFormat = new WritableCellFormat(titlefont);
                            // setColourRGB changes the RGB value of a built-in palette entry for
                            // this workbook only, so the ROSE, LIME, PLUM and PLUM2 backgrounds
                            // below show these custom colours.
                            workbook.setColourRGB(Colour.ROSE, 122, 6, 39);

                            WritableCellFormat labelcellFormat = new WritableCellFormat(cfont);
                            workbook.setColourRGB(Colour.LIME, 240, 231, 209);

                            WritableCellFormat cellFormat = new WritableCellFormat();
                            workbook.setColourRGB(Colour.PLUM, 225, 249, 250);

                            WritableCellFormat totallabelcellFormat = new WritableCellFormat(cfont);
                            workbook.setColourRGB(Colour.PLUM2, 220, 220, 220);

                            //üstbaşlık yazı stili başlama
                            try {
                                // Title cells get a thick border and the ROSE background; column
                                // headers get thin borders and the LIME background.
                                titlecellFormat.setBorder(Border.ALL, BorderLineStyle.THICK,Colour.BLACK); // border style
                                titlecellFormat.setBackground(Colour.ROSE); // cell internal color
                                titlecellFormat.setAlignment(Alignment.CENTRE);
                                titlecellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);

                                labelcellFormat.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.BLACK); // border style
                                labelcellFormat.setBackground(Colour.LIME); // cell internal color
                                labelcellFormat.setAlignment(Alignment.LEFT);
                                labelcellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);

                                // Column widths are given in characters; the first column is wider
                                // for names or areas.
                                sheet.setColumnView(0, 17); // ilk sayı sütun no
                                sheet.setColumnView(1, 12); //ikinci sayi genişlik
                                sheet.setColumnView(2, 12);
                                sheet.setColumnView(3, 12);

                                cfont.setBoldStyle(WritableFont.BOLD); // Toplam footer satırı için

                                //ilk sütun 0 ilk satır 0
                                //  baslik sütun arası birleştirme

                                sheet.mergeCells(0, 0, 3, 0);

                                // Row 0 holds the title, merged across columns 0 to 3; row 1 holds
                                // the headers, and data starts at row 2.
                                sheet.addCell(new Label(0, 0, getString(R.string.panelweight), titlecellFormat));

                                cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.BLACK); // border style
                                cellFormat.setBackground(Colour.PLUM); // cell internal color
                                cellFormat.setAlignment(Alignment.LEFT);
                                cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
                                cellFormat.setWrap(true);

                                totallabelcellFormat.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.BLACK); // border style
                                totallabelcellFormat.setBackground(Colour.PLUM2); // cell internal color
                                totallabelcellFormat.setAlignment(Alignment.LEFT);
                                totallabelcellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);

                                //test databaseden verileri çek

                                db = new DbHandler(getActivity());
                                // Rows are read again from the database, so the sheet holds what
                                // is stored now; the totals come from the sum fields of the last
                                // list refresh.
                                ArrayList<Contact> xlscontacts = db.Get_Contacts();

                                // for hacim oluşturmanın kullanır
                                if (calc_type ==0) {

                                    //column isimleri
                                    sheet.addCell(new Label(0, 1, getString(R.string.species_up), labelcellFormat));
                                    sheet.addCell(new Label(1,1, getString(R.string.volume_up), labelcellFormat));
                                    sheet.addCell(new Label(2, 1, getString(R.string.weight_up), labelcellFormat));

                                    // Volume mode writes three columns per row: name, volume and
                                    // weight. Values are written as text labels, so the
                                    // spreadsheet sees strings rather than numbers.
                                    for (int cn=0;cn<xlscontacts.size();cn++){

                                        String tname = xlscontacts.get(cn).getName();
                                        // direk yazdırmak istediğimde type hatası veriyordu.
                                        // bu yüzden string olarak aldıktan sonra hata vermedi.
                                        String temail =String.valueOf (xlscontacts.get(cn).getEmail());
                                        String tsonuc =String.valueOf(xlscontacts.get(cn).getSonuc());

                                        sheet.addCell(new Label(0, cn+2, tname, cellFormat));
                                        sheet.addCell(new Label(1, cn+2, temail, cellFormat));
                                        sheet.addCell(new Label(2,cn+2, tsonuc, cellFormat));

                                    }

                                    //oturumu kapat
                                    db.close();

                                    // getRows counts rows up to the last one used, so with 3 data
                                    // rows (rows 2 to 4) it returns 5 and the totals go in row 5,
                                    // directly below the data; with no rows they go in row 2.
                                    int sheetrow = workbook.getSheet(0).getRows();
                                    sheet.addCell(new Label(0, sheetrow,getString(R.string.total), totallabelcellFormat));

                                    sheet.addCell(new Label(1, sheetrow, String.valueOf(sum_c2), totallabelcellFormat));
                                    sheet.addCell(new Label(2,sheetrow, String.valueOf(sum_c3), totallabelcellFormat));

                                }else if(calc_type ==1){

                                    //column isimleri
                                    sheet.addCell(new Label(0, 1, getString(R.string.area_up), labelcellFormat));
                                    sheet.addCell(new Label(1, 1, getString(R.string.thickness_up), labelcellFormat));
                                    sheet.addCell(new Label(2,1, getString(R.string.volume_up), labelcellFormat));
                                    sheet.addCell(new Label(3, 1, getString(R.string.weight_up), labelcellFormat));

                                    // Area mode writes four columns per row: area text, thickness
                                    // text, computed volume and weight.
                                    for (int cn=0;cn<xlscontacts.size();cn++){

                                        String tname = xlscontacts.get(cn).getName();
                                        // direk yazdırmak istediğimde type hatası veriyordu.
                                        // bu yüzden string olarak aldıktan sonra hata vermedi.
                                        String tmname = xlscontacts.get(cn).getPhoneNumber();
                                        String temail =String.valueOf (xlscontacts.get(cn).getEmail());
                                        String tsonuc =String.valueOf(xlscontacts.get(cn).getSonuc());

                                        sheet.addCell(new Label(0, cn+2, tname, cellFormat));
                                        sheet.addCell(new Label(1, cn+2, tmname, cellFormat));
                                        sheet.addCell(new Label(2, cn+2, temail, cellFormat));
                                        sheet.addCell(new Label(3,cn+2, tsonuc, cellFormat));

                                    }


                                    //oturumu kapat
                                    db.close();

                                    //toplam satırı oluştur

                                    int sheetrow = workbook.getSheet(0).getRows();
                                    sheet.addCell(new Label(0, sheetrow,getString(R.string.total), totallabelcellFormat));
                                    // The thickness total is left blank in the sheet, though the
                                    // list footer shows it.
                                    sheet.addCell(new Label(1, sheetrow, "", totallabelcellFormat));
                                    sheet.addCell(new Label(2,sheetrow, String.valueOf(sum_c2), totallabelcellFormat));
                                    sheet.addCell(new Label(3, sheetrow, String.valueOf(sum_c3), totallabelcellFormat));

                                }

                                //shared  d:+++
                                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();

                                // The counter is stored only after every cell was added, so a
                                // failed export reuses its number on the next try.
                                editor.putInt("filenumbertrack",filenumber);
                                editor.commit();

                                dialog_text = getString(R.string.xlsrecorded) + Integer.toString(filenumber)  + ".xls";
                                show_exported_dialog();

                            } catch (RowsExceededException e) {
                                e.printStackTrace();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }
                            // Cell data reaches the file on write; close then finishes the
                            // workbook.
                            workbook.write();
                            try
                            {
                                workbook.close();
                            }
                            catch (WriteException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }

                    }else{
                        // Explains the need for storage access; OK asks the system for both
                        // permissions, and the answer arrives in onRequestPermissionsResult.
                        final Dialog dialog = new Dialog(getActivity());
                        final Window window = dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_permission);
                        window.setBackgroundDrawableResource(android.R.color.transparent);

                        TextView mdialogtext  = (TextView) window.findViewById(R.id.ask_text);
                        mdialogtext.setText(R.string.ask_permission);

                        Button dialogButton = (Button) window.findViewById(R.id.dialog_positive);
                        dialogButton.setText(R.string.ok);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                requestPermissions(izinler,izinKodu);
                                dialog.dismiss();

                            }
                        });

                        dialog.show();
                    }
            }
        });

    }

    /**
     * Reuses the permission dialog layout to show the message built in dialog_text; the message
     * names the written file number, and OK only closes the dialog.
     */
    private void show_exported_dialog() {

        final Dialog dialog_export = new Dialog(getActivity());
        final Window window = dialog_export.getWindow();
        dialog_export.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_export.setContentView(R.layout.dialog_permission);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView mdialogtext  = (TextView) window.findViewById(R.id.ask_text);
        mdialogtext.setText(dialog_text);

        Button dialogButton = (Button) window.findViewById(R.id.dialog_positive);
        dialogButton.setText(R.string.ok);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_export.dismiss();
            }
        });
        dialog_export.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Any other request code is ignored.
        switch (requestCode){

            // Only grantResults[0], the write permission, is checked here. performClick re-runs
            // the export handler, which checks both permissions again and shows the permission
            // dialog if read was refused.
            case izinKodu:

                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    exportbutton.performClick();
                }
                break;
        }
    }

    /**
     * Reloads every stored row into contact_data and adds each row's thickness, volume and weight
     * to sum_c1..sum_c3. A thickness text that does not parse throws NumberFormatException to the
     * caller. A new adapter is set on each call, so the list redraws with the current birim labels
     * and calc_type.
     */
    public void Set_Referash_Data(){

        // Clear ListView
        contact_data.clear();

        // Instance of our database
        db = new DbHandler(getActivity());

        // Get all Contact objects in our database
        ArrayList<Contact> list_contacts = db.Get_Contacts();

        //Do a for loop through our arraylist_contacts to add them to our ArrayList<Contact> obj contact_data
        for (int i=0; i<list_contacts.size();i++){

            // Each field is copied into a new Contact, so the list holds its own objects rather
            // than those returned by Get_Contacts.
            int ID = list_contacts.get(i).getID();
            String mname =list_contacts.get(i).getName();
            String mnumber =list_contacts.get(i).getPhoneNumber();
            Double memail =list_contacts.get(i).getEmail();
            Double msonuc =list_contacts.get(i).getSonuc();

            // Contact to assist adding data from database into our ArrayList contact_data
            Contact contact = new Contact();
            contact.setID(ID);
            contact.setName(mname);
            contact.setEmail(memail);
            contact.setSonuc(msonuc);
            contact.setPhoneNumber(mnumber);
            // Add all our data (ID,name,email, phone number) to our Contact object then add to our arraylist
            contact_data.add(contact);

            // toplamlar sütun değerlerine eklenir
            sum_c1 += Double.parseDouble(list_contacts.get(i).getPhoneNumber());
            // sum_c1 is taken from the stored thickness text parsed as a double (volume rows hold
            // "0"), while the volume and the weight are added as stored.
            sum_c2 += list_contacts.get(i).getEmail();
            sum_c3 += list_contacts.get(i).getSonuc();
        }
        // Close database
        db.close();

        // Reference the Adapter
        cAdapter = new Contact_Adapter(getActivity(),R.layout.listview_row_panel_vol, contact_data);
        // Setting a new adapter replaces the old one; the header and footer added in onViewCreated
        // stay on the ListView.
        Contact_listview.setAdapter(cAdapter);
        // Notify the data set changed in adapter
        cAdapter.notifyDataSetChanged();

    }

    // Function to display message
    public void Show_Toast(String message){

        // Uses the application context and a long duration.
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();

    }

    /**
     * Computes the weight from the current inputs. In area mode, volume = area × tkat × thickness
     * and weight = volume × wkat (metric) or × ikat (imperial); in volume mode, the entered volume
     * is multiplied directly. Results go to the header views and to r_volume and r_first_vol for
     * the save button.
     */
    public void calc_mix(){

        try{

            // An incomplete entry computes nothing and leaves the last results on screen.
            if (tv_edt_diameter.getText().length() == 0 ) {
                // eksik giriş, hesaplama yapılmaz
            }
            else if(tv_tablerowa2.getVisibility()==View.VISIBLE && tv_edt_width.getText().length() == 0 ){
                // eksik giriş, hesaplama yapılmaz
            }
            else{

                //hacim hesapla
                if(tv_tablerowa2.getVisibility()==View.VISIBLE){

                    // for weight
                    //hacim ağırlık bulma
                    double area = Double.parseDouble(tv_edt_diameter.getText().toString());
                    double thickness = Double.parseDouble(tv_edt_width.getText().toString());

                    // Metric example: area 2, thickness 18 and tkat 0.001 give 0.036; with panel
                    // position 0 (wkat 770) the weight is 27.72.
                    double first_vol = area * (tkat * thickness);

                    if(s1_id=="metric"){
                        r_volume = first_vol * wkat;
                    }else{
                        r_volume = first_vol * ikat;
                    }

                    // Shown with up to two decimals, so 0.036 appears as "0.04"; r_first_vol keeps
                    // the unrounded value for saving.
                    tv_first_volume.setText(new DecimalFormat("0.##").format(first_vol));

                    r_first_vol = first_vol;

                }else{
                    //for weight
                    //hacim girilen değerden direk kullanılır
                    double volume = Double.parseDouble(tv_edt_diameter.getText().toString());

                    if(s1_id=="metric"){
                        r_volume = volume * wkat;
                    }else{
                        r_volume = volume * ikat;
                    }
                }

                // The weight is shown rounded to a whole number, so 27.72 appears as "28".
                tv_volume.setText(new DecimalFormat("0").format(r_volume));

            }
        }  catch (NumberFormatException e) {
            // A value that Double.parseDouble rejects shows a short toast; r_volume keeps its
            // previous value.
            Toast.makeText(getActivity(), "hsata", Toast.LENGTH_SHORT).show();
        }

    }


    // custom listview adapter class
    public class Contact_Adapter extends ArrayAdapter<Contact> {// 2:contact u yukarıda tanımladık

        /**
         * List adapter that draws one saved row per entry and deletes a row when its delete button
         * is pressed.
         */
        int layoutResourceId;
        Activity activity;

        Contact user;
        /**
         * Holds the list given to the constructor, which Set_Referash_Data passes as contact_data;
         * getView reads rows from it by position.
         */
        ArrayList<Contact> data = new ArrayList<>();// 3:contact class ı arrayliste teslim ediyoruz adapter için

        /**
         * The Activity supplies the inflater in getView and the context for the DbHandler used on
         * delete.
         */
        public Contact_Adapter(Activity act, int resource, ArrayList<Contact> data) {// 1 activity act, int layout_id dan geliyor
            super(act, resource, data);

            this.layoutResourceId = resource;
            this.activity = act;
            this.data = data;
            // Notifies the attached observers that the underlying data has been changed and views must be refreshed
            notifyDataSetChanged();
        }

        /**
         * Inflates the row layout only when no recycled view is passed in, and stores the
         * looked-up child views in a UserHolder tag so recycled rows skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // UserHolder is filled once per inflated view and then read back from the view tag.
            UserHolder holder;//kullancı sahibi

            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(activity);
                convertView = inflater.inflate(layoutResourceId, parent, false);

                holder = new UserHolder();

                holder.name = (TextView) convertView.findViewById(R.id.user_name_txt);
                holder.number = (TextView) convertView.findViewById(R.id.user_mob_txt);
                holder.birim = (TextView) convertView.findViewById(R.id.user_birim_txt);
                holder.son_birim = (TextView) convertView.findViewById(R.id.user_sonbirim_txt);
                holder.email = (TextView) convertView.findViewById(R.id.user_email_txt);
                holder.sonuc = (TextView) convertView.findViewById(R.id.sonuc_txt);

                holder.delete = (ImageButton) convertView.findViewById(R.id.btn_delete);

                convertView.setTag(holder);

            } else {
                holder = (UserHolder) convertView.getTag();
            }

            // user is a single field that is overwritten for each row drawn, so the click listener
            // below relies on the button tag rather than on this field.
            user = data.get(position);

            // Set the ID of button and icon view to the row id - we need this in order to locate the correct contact when delete is clicked
            holder.delete.setTag(user.getID());
            // Setting and assigning values
            holder.name.setText(user.getName());

            // Volume mode hides the thickness column and centres the weight; area mode shows the
            // thickness text and aligns the weight to the end, matching the footer layout.
            if(calc_type==0){
                holder.number.setVisibility(View.GONE);
                holder.sonuc.setGravity(Gravity.CENTER);
            }else{
                holder.number.setText(user.getPhoneNumber());
                holder.sonuc.setGravity(Gravity.END);
            }

            //used df
            DecimalFormat df = new DecimalFormat("0.00");
            // Volume and weight are shown with two decimals, so 0.036 is shown as "0.04".
            holder.email.setText(df.format(user.getEmail()));

            holder.sonuc.setText(df.format(user.getSonuc()));

            //tvol dialog için
            holder.birim.setText(birim);
            // The unit labels come from the fragment fields when the row is drawn, so rows show
            // the unit system active at the last redraw.
            holder.son_birim.setText(birim_son);

            // The button tag holds the row ID, so one listener per row finds the record to delete.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // We have a tag previously assigned which is the contact ID - retrieve the ID
                    int delete_contact_id = Integer.parseInt(v.getTag().toString()); // Here we recognise which button is clicked by its tag

                    // The ID is read back from the tag text; the row is deleted, the sums are
                    // zeroed and the list is reloaded, which also gives the adapter a new row
                    // list.
                    DbHandler dbHandler = new DbHandler(activity.getApplicationContext());

                    // Call method Delete_Contact() and pass in the Contact to delete by ID
                    dbHandler.Delete_Contact(delete_contact_id);

                    // Set_Referash_Data adds onto the sums, so they are zeroed before the reload
                    sum_c1=0;sum_c2=0;sum_c3=0;
                    // Refresh the ArrayList and Adapter
                    Set_Referash_Data();

                    // Display the new totals in the bottom row
                    toplam_c1.setText(new DecimalFormat("0.##").format(sum_c1));
                    // The totals use the same formats as after a save: sum_c1 with up to two
                    // decimals, the others with exactly two.
                    toplam_c2.setText(df.format(sum_c2));
                    toplam_c3.setText(df.format(sum_c3));

                }
            });

            return convertView;
        }


        /**
         * Child views of one row, kept in the row view's tag.
         */
        class UserHolder {
            TextView name;
            TextView number;
            TextView birim;
            TextView son_birim;
            TextView email;
            TextView sonuc;
            ImageButton delete;

        }

    }

    //reklam
    @Override
    public void onPause() {
        // The ad view is paused, resumed and destroyed with the fragment; the null checks cover
        // callbacks that come before onViewCreated has set it.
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
