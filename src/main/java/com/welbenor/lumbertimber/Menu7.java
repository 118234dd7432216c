/*
 * Runs a calculator screen. It takes the difference between two entered values, multiplies it by a
 * width, a rate from a table and a unit factor, and shows the result with two decimals. Three
 * radio buttons choose which of the three rates applies. The tree spinner loads the three rates
 * for the chosen row, and a unit spinner sets the factor and the unit label. Every edit, click and
 * spinner selection ends in calc_mix, which reads the shared fields radionumber, quar_sawn,
 * flat_sawn, rift_sawn and dkat. Each choice is saved to the preferences file named by prefName
 * and read back in onViewCreated, so the screen reopens as it was left.
 */
package com.welbenor.lumbertimber;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

/**
 * All working state lives in plain fields that the listeners write and calc_mix reads. Nothing is
 * put in savedInstanceState, so choices survive only through the SharedPreferences keys last_sawn,
 * last_shrink_tree and last_val_sshr.
 */
public class Menu7 extends Fragment{

    // ADView
    AdView adView;

    // seçim saklama
    private String prefName = "spinner_value";
    /**
     * Fetched again from getActivity().getSharedPreferences before every read and write, so every
     * access goes to the same file named by prefName. The field is null until onViewCreated first
     * assigns it.
     */
    private SharedPreferences prefs;
    /**
     * The index last restored from "last_shrink_tree". It is used only to set the tree spinner's
     * selection.
     */
    int id_tree=0;

    /**
     * Holds the restored last_sawn value. 1 maps to r1 and 2 to r2, and every other value,
     * including an unexpected one, falls through to r3.
     */
    int sawn=0;
    /**
     * Index restored from last_val_sshr and passed to the unit spinner's setSelection. It defaults
     * to 0 on a first launch.
     */
    int id_olcu=0;

    double method;
    /**
     * Rate used when radionumber is 2. Only the tree spinner listener sets it, so it stays 0.0
     * until that listener first runs.
     */
    double quar_sawn;
    /**
     * Rate used when radionumber is 3. In every row of the tree table this value equals the mean
     * of quar_sawn and flat_sawn.
     */
    double rift_sawn;
    /**
     * Rate used when radionumber is 1, set together with the other two from the same table row.
     */
    double flat_sawn;
    /**
     * Rate picked inside calc_mix from the three above. Because it is a field, it keeps the value
     * from the previous call when radionumber is outside 1 to 3.
     */
    double kat_sayi;
    /**
     * r_volume holds the last computed result. dkat is the unit factor and stays 0.0 until the
     * unit spinner reports a position from 0 to 3, so any result computed before that is 0.
     */
    double r_volume,r_total_volume,ukat,dkat;
    /**
     * Selected button: 1 for r1 (flat_sawn), 2 for r2 (quar_sawn), 3 for r3 (rift_sawn). calc_mix
     * uses it to choose kat_sayi.
     */
    int radionumber=0;


    /**
     * The three inputs that calc_mix parses, in this order: initial, final, width. Each one gets a
     * TextWatcher that reruns the calculation on every change.
     */
    private EditText
            tv_edt_initial,
            tv_edt_final,
            tv_edt_width;

/**
 * Outputs. tv_volume receives the formatted result, res_vol_birim_text_show shows the unit label,
 * and the three label views are recoloured to mark which button is selected.
 */
private TextView
            res_vol_birim_text_show,
            tv_volume,
            tv_totalvolume,
            tv_quartertext,
            tv_rifttext,
            tv_flattext;
    String s1_id;

/**
 * The buttons are kept mutually exclusive by their click listeners, which clear the other two by
 * hand on every click.
 */
private RadioButton
            r1btn,r2btn,r3btn;
    private RadioGroup choice;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_menu_7,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only forwards to the superclass. All setup happens in onViewCreated, where the inflated
        // view is available for findViewById.
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the host activity's title every time this view is created, so coming back to the
        // screen puts the title back.
        getActivity().setTitle(R.string.wood_shrinkage);   // action bar başlık yazısı

        // ADView
        adView = (AdView)view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests an ad as soon as the view exists. The lifecycle overrides at the end of the
        // class pause, resume and destroy this same banner.
        adView.loadAd(adRequest);

        // refrencing
            tv_edt_initial=(EditText)view.findViewById(R.id.edt_initial);

            tv_edt_final=(EditText) view.findViewById(R.id.edt_final);

            tv_edt_width=(EditText)view.findViewById(R.id.edt_width);//tahta genisligi

            // Unit label. Only the unit spinner listener writes to it.
            res_vol_birim_text_show=(TextView) view.findViewById(R.id.res_vol_birim_text);

            // Written only by calc_mix. It keeps its last text while any input is empty or
            // unparsable.
            tv_volume=(TextView)view.findViewById(R.id.result_volume);

            tv_totalvolume=(TextView) view.findViewById(R.id.result_totalvolume);

            tv_quartertext = (TextView)view.findViewById(R.id.quartertext);//r2

            tv_flattext = (TextView)view.findViewById(R.id.flat_text);//r1

            tv_rifttext = (TextView)view.findViewById(R.id.rifttext);//r3

            // Every view is looked up before any listener is attached, because each listener
            // touches the other buttons and all three labels.
            r1btn = (RadioButton)view.findViewById(R.id.r1);
            r2btn = (RadioButton)view.findViewById(R.id.r2);
            r3btn = (RadioButton)view.findViewById(R.id.r3);



        // A click on r1 selects the flat_sawn rate. It clears the other two buttons, recalculates,
        // highlights the flat label and stores 1 under last_sawn.
        r1btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                r2btn.setChecked(false);
                r3btn.setChecked(false);
                // radionumber must change before calc_mix, or the recalculation would still use
                // the previously selected rate.
                radionumber=1;
                calc_mix();
                // The selected label gets colour 0xFF7A0627 and the other two get 0xFF435761.
                // These are ARGB colour ints as setTextColor expects.
                tv_flattext.setTextColor(0xFF7A0627);
                tv_quartertext.setTextColor(0xFF435761);
                tv_rifttext.setTextColor(0xFF435761);
                // seçimi kaydet
                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_sawn",1);
                // commit writes to disk synchronously and returns whether it succeeded. The result
                // is ignored, so a failed write only means this choice is not restored next time.
                editor.commit();
            }
        });
        // Same steps as r1, but for r2 and the quar_sawn rate, storing 2 and highlighting the
        // quarter label.
        r2btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                r1btn.setChecked(false);
                r3btn.setChecked(false);
                radionumber=2;
                calc_mix();
                tv_flattext.setTextColor(0xFF435761);
                tv_quartertext.setTextColor(0xFF7A0627);
                tv_rifttext.setTextColor(0xFF435761);
                // seçimi kaydet
                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_sawn",2);
                editor.commit();
            }
        });
        // Same steps as r1, but for r3 and the rift_sawn rate, storing 3. Here the preference is
        // written before the recalculation, which leaves the same stored value as the other order.
        r3btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // seçimi kaydet
                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_sawn",3);
                editor.commit();
                r2btn.setChecked(false);
                r1btn.setChecked(false);
                radionumber=3;
                calc_mix();
                tv_flattext.setTextColor(0xFF435761);
                tv_quartertext.setTextColor(0xFF435761);
                tv_rifttext.setTextColor(0xFF7A0627);
            }
        });

        // seçim saklama
        prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
        // The default of 1 makes a first launch start on r1.
        sawn = prefs.getInt("last_sawn",1);
        if (sawn == 1){
            // setChecked does not invoke the OnClickListener, so radionumber is assigned directly
            // here. The label colours and the stored preference are left as they are.
            r1btn.setChecked(true);
            radionumber=1;
        }
        else if (sawn == 2){
            r2btn.setChecked(true);
            radionumber=2;
        }
        else {
            // Reached for a stored 3 and for any other value that is neither 1 nor 2.
            r3btn.setChecked(true);
            radionumber=3;
        }

        //Ölçü birimi spinner daki  değer alma
        ArrayAdapter<CharSequence> adaptera = ArrayAdapter.createFromResource(getActivity(), R.array.array_shrinkage, R.layout.s_sub_layout);

        //Ağaç türü spinner daki  değer alma
        final Spinner spinner = (Spinner) view.findViewById(R.id.spinner_tree_type);
        // Centers the selected entry inside the spinner.
        spinner.setGravity(Gravity.CENTER);
            // Entries come from the tree_moist_types array. Rates are looked up by index alone, so
            // the order of this array must match the position table in the listener below.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity().getBaseContext(),
                    R.array.tree_moist_types, R.layout.s_sub_layout);
            adapter.setDropDownViewResource(R.layout.s_sub_dropdown_layout); // yeni dropdown görünüm
            // Installing the adapter does not call the listener synchronously. Spinner reports its
            // initial selection to onItemSelected during layout, and that first report is what
            // fills the three rates.
            spinner.setAdapter(adapter);

        // seçim saklama
            prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
        // The default of 0 selects the first row on a first launch.
        id_tree = prefs.getInt("last_shrink_tree",0);
        // This runs before the listener is attached, so the restored position reaches
        // onItemSelected through the initial layout report and loads that row's rates.
        spinner.setSelection(id_tree);

        // bir seçim yapildiginda
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Saves the tree index under "last_shrink_tree", the same key restored above, and then
            // loads that tree's three rates.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // seçimi kaydet
                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_shrink_tree", position);
                // The position is saved before the table lookup, so even a position outside the
                // table is remembered.
                editor.commit();

                // Lookup table keyed by spinner position 0 to 103. A position outside that range
                // leaves the rates from the previously selected row. Every condition is tested
                // even after a match, but at most one can be true for a given position.
                if(position == 0 ) {
                    //alıntı oranları
                    quar_sawn=0.00151;//q1
                    flat_sawn=0.00256;//r1
                    // In every row rift_sawn is the mean of the other two. For position 0,
                    // (0.00151 + 0.00256) / 2 = 0.002035, and for position 7, (0.0023 + 0.0033) /
                    // 2 = 0.0028.
                    rift_sawn=0.002035;//r3
                    }
                if(position == 1 ) {
                    //alıntı oranları
                    quar_sawn=0.00172;//q1
                    flat_sawn=0.00274;//r1
                    rift_sawn=0.00223;//r3
                    }
                if(position == 2 ) {
                    //alıntı oranları
                    quar_sawn=0.00169;//q1
                    flat_sawn=0.00274;//r1
                    rift_sawn=0.002215;//r3
                    }
                if(position == 3 ) {
                    //alıntı oranları
                    quar_sawn=0.00141;//q1
                    flat_sawn=0.00285;//r1
                    rift_sawn=0.00213;//r3
                    }
                if(position == 4 ) {
                    //alıntı oranları
                    quar_sawn=0.00126;//q1
                    flat_sawn=0.00219;//r1
                    rift_sawn=0.001725;//r3
                    }
                if(position == 5 ) {
                    //alıntı oranları
                    quar_sawn=0.00169;//q1
                    flat_sawn=0.00274;//r1
                    rift_sawn=0.002215;//r3
                    }
                if(position == 6 ) {
                    //alıntı oranları
                    quar_sawn=0.00119;//q1
                    flat_sawn=0.00234;//r1
                    rift_sawn=0.001765;//r3
                    }
                if(position == 7 ) {
                    //alıntı oranları
                    quar_sawn=0.0023;//q1
                    flat_sawn=0.0033;//r1
                    rift_sawn=0.0028;//r3
                    }
                if(position == 8 ) {
                    //alıntı oranları
                    quar_sawn=0.0019;//q1
                    flat_sawn=0.00431;//r1
                    rift_sawn=0.003105;//r3
                    }
                if(position == 9 ) {
                    //alıntı oranları
                    quar_sawn=0.00219;//q1
                    flat_sawn=0.00304;//r1
                    rift_sawn=0.002615;//r3
                    }
                if(position == 10 ) {
                    //alıntı oranları
                    quar_sawn=0.00162;//q1
                    flat_sawn=0.00327;//r1
                    rift_sawn=0.002445;//r3
                }
                if(position == 11 ) {
                    //alıntı oranları
                    quar_sawn=0.00256;//q1
                    flat_sawn=0.00338;//r1
                    rift_sawn=0.00297;//r3
                    }
                // Same three rates as position 11. Several rows repeat an earlier row's values (26
                // to 29 are identical), because only the index ties a row to a spinner entry.
                if(position == 12 ) {
                    //alıntı oranları
                    quar_sawn=0.00256;//q1
                    flat_sawn=0.00338;//r1
                    rift_sawn=0.00297;//r3
                    }
                if(position == 13 ) {
                    //alıntı oranları
                    quar_sawn=0.00123;//q1
                    flat_sawn=0.00285;//r1
                    rift_sawn=0.00204;//r3
                    }
                if(position == 14 ) {
                    //alıntı oranları
                    quar_sawn=0.00116;//q1
                    flat_sawn=0.00223;//r1
                    rift_sawn=0.001695;//r3
                    }
                if(position == 15 ) {
                    //alıntı oranları
                    quar_sawn=0.00126;//q1
                    flat_sawn=0.00248;//r1
                    rift_sawn=0.00187;//r3
                    }
                if(position == 16 ) {
                    //alıntı oranları
                    quar_sawn=0.00116;//q1
                    flat_sawn=0.00234;//r1
                    rift_sawn=0.00175;//r3
                    }
                if(position == 17 ) {
                    //alıntı oranları
                    quar_sawn=0.00123;//q1
                    flat_sawn=0.00304;//r1
                    rift_sawn=0.002135;//r3
                    }
                if(position == 18 ) {
                    //alıntı oranları
                    quar_sawn=0.00133;//q1
                    flat_sawn=0.00327;//r1
                    rift_sawn=0.0023;//r3
                    }
                if(position == 19 ) {
                    //alıntı oranları
                    quar_sawn=0.00144;//q1
                    flat_sawn=0.00338;//r1
                    rift_sawn=0.00241;//r3
                    }
                if(position == 20 ) {
                    //alıntı oranları
                    quar_sawn=0.00183;//q1
                    flat_sawn=0.00419;//r1
                    rift_sawn=0.00301;//r3
                    }
                if(position == 21 ) {
                    //alıntı oranları
                    quar_sawn=0.00165;//q1
                    flat_sawn=0.00285;//r1
                    rift_sawn=0.00225;//r3
                    }
                if(position == 22 ) {
                    //alıntı oranları
                    quar_sawn=0.00169;//q1
                    flat_sawn=0.00315;//r1
                    rift_sawn=0.00242;//r3
                    }
                if(position == 23 ) {
                    //alıntı oranları
                    quar_sawn=0.00183;//q1
                    flat_sawn=0.00419;//r1
                    rift_sawn=0.00301;//r3
                    }
                if(position == 24 ) {
                    //alıntı oranları
                    quar_sawn=0.00165;//q1
                    flat_sawn=0.00315;//r1
                    rift_sawn=0.0024;//r3
                    }
                if(position == 25 ) {
                    //alıntı oranları
                    quar_sawn=0.00169;//q1
                    flat_sawn=0.00315;//r1
                    rift_sawn=0.00242;//r3
                    }
                if(position == 26 ) {
                    //alıntı oranları
                    quar_sawn=0.00259;//q1
                    flat_sawn=0.00411;//r1
                    rift_sawn=0.00335;//r3
                    }
                // Rows 26 to 29 all carry the triple 0.00259, 0.00411, 0.00335. Changing one of
                // them does not change the others.
                if(position == 27 ) {
                    //alıntı oranları
                    quar_sawn=0.00259;//q1
                    flat_sawn=0.00411;//r1
                    rift_sawn=0.00335;//r3
                    }
                if(position == 28 ) {
                    //alıntı oranları
                    quar_sawn=0.00259;//q1
                    flat_sawn=0.00411;//r1
                    rift_sawn=0.00335;//r3
                    }
                if(position == 29 ) {
                    //alıntı oranları
                    quar_sawn=0.00259;//q1
                    flat_sawn=0.00411;//r1
                    rift_sawn=0.00335;//r3
                    }
                if(position == 30 ) {
                    //alıntı oranları
                    quar_sawn=0.00165;//q1
                    flat_sawn=0.00353;//r1
                    rift_sawn=0.00259;//r3
                    }
                if(position == 31 ) {
                    //alıntı oranları
                    quar_sawn=0.00144;//q1
                    flat_sawn=0.0023;//r1
                    rift_sawn=0.00187;//r3
                    }
                if(position == 32 ) {
                    //alıntı oranları
                    quar_sawn=0.00158;//q1
                    flat_sawn=0.00252;//r1
                    rift_sawn=0.00205;//r3
                    }
                if(position == 33 ) {
                    //alıntı oranları
                    quar_sawn=0.00194;//q1
                    flat_sawn=0.00451;//r1
                    rift_sawn=0.003225;//r3
                    }
                if(position == 34 ) {
                    //alıntı oranları
                    quar_sawn=0.0018;//q1
                    flat_sawn=0.00312;//r1
                    rift_sawn=0.00246;//r3
                    }
                if(position == 35 ) {
                    //alıntı oranları
                    quar_sawn=0.00187;//q1
                    flat_sawn=0.0023;//r1
                    rift_sawn=0.002085;//r3
                    }
                if(position == 36 ) {
                    //alıntı oranları
                    quar_sawn=0.00162;//q1
                    flat_sawn=0.00293;//r1
                    rift_sawn=0.002275;//r3
                    }
                if(position == 37 ) {
                    //alıntı oranları
                    quar_sawn=0.00126;//q1
                    flat_sawn=0.00248;//r1
                    rift_sawn=0.00187;//r3
                    }
                if(position == 38 ) {
                    //alıntı oranları
                    quar_sawn=0.00165;//q1
                    flat_sawn=0.00353;//r1
                    rift_sawn=0.00259;//r3
                    }
                if(position == 39 ) {
                    //alıntı oranları
                    quar_sawn=0.00137;//q1
                    flat_sawn=0.00289;//r1
                    rift_sawn=0.00213;//r3
                    }
                if(position == 40 ) {
                    //alıntı oranları
                    quar_sawn=0.00102;//q1
                    flat_sawn=0.00252;//r1
                    rift_sawn=0.00177;//r3
                    }
                if(position == 41 ) {
                    //alıntı oranları
                    quar_sawn=0.00165;//q1
                    flat_sawn=0.00353;//r1
                    rift_sawn=0.00259;//r3
                    }
                if(position == 42 ) {
                    //alıntı oranları
                    quar_sawn=0.00123;//q1
                    flat_sawn=0.0023;//r1
                    rift_sawn=0.001765;//r3
                    }
                if(position == 43 ) {
                    //alıntı oranları
                    quar_sawn=0.00151;//q1
                    flat_sawn=0.0035;//r1
                    rift_sawn=0.002505;//r3
                    }
                if(position == 44 ) {
                    //alıntı oranları
                    quar_sawn=0.00158;//q1
                    flat_sawn=0.00369;//r1
                    rift_sawn=0.002635;//r3
                    }
                if(position == 45 ) {
                    //alıntı oranları
                    quar_sawn=0.00158;//q1
                    flat_sawn=0.00369;//r1
                    rift_sawn=0.002635;//r3
                    }
                if(position == 46 ) {
                    //alıntı oranları
                    quar_sawn=0.00151;//q1
                    flat_sawn=0.0035;//r1
                    rift_sawn=0.002505;//r3
                    }
                if(position == 47 ) {
                    //alıntı oranları
                    quar_sawn=0.00151;//q1
                    flat_sawn=0.0035;//r1
                    rift_sawn=0.002505;//r3
                    }
                if(position == 48 ) {
                    //alıntı oranları
                    quar_sawn=0.0023;//q1
                    flat_sawn=0.00338;//r1
                    rift_sawn=0.00284;//r3
                    }
                if(position == 49 ) {
                    //alıntı oranları
                    quar_sawn=0.00183;//q1
                    flat_sawn=0.00462;//r1
                    rift_sawn=0.003225;//r3
                    }
                if(position == 50 ) {
                    //alıntı oranları
                    quar_sawn=0.0018;//q1
                    flat_sawn=0.00365;//r1
                    rift_sawn=0.002725;//r3
                    }
                if(position == 51 ) {
                    //alıntı oranları
                    quar_sawn=0.00278;//q1
                    flat_sawn=0.00403;//r1
                    rift_sawn=0.003405;//r3
                    }
                if(position == 52 ) {
                    //alıntı oranları
                    quar_sawn=0.00158;//q1
                    flat_sawn=0.00289;//r1
                    rift_sawn=0.002235;//r3
                    }
                if(position == 53 ) {
                    //alıntı oranları
                    quar_sawn=0.00137;//q1
                    flat_sawn=0.00216;//r1
                    rift_sawn=0.001765;//r3
                    }
                if(position == 54 ) {
                    //alıntı oranları
                    quar_sawn=0.00183;//q1
                    flat_sawn=0.00365;//r1
                    rift_sawn=0.00274;//r3
                    }
                if(position == 55 ) {
                    //alıntı oranları
                    quar_sawn=0.00172;//q1
                    flat_sawn=0.00296;//r1
                    rift_sawn=0.00234;//r3
                    }
                if(position == 56 ) {
                    //alıntı oranları
                    quar_sawn=0.00169;//q1
                    flat_sawn=0.00423;//r1
                    rift_sawn=0.00296;//r3
                    }
                if(position == 57 ) {
                    //alıntı oranları
                    quar_sawn=0.00176;//q1
                    flat_sawn=0.00308;//r1
                    rift_sawn=0.00242;//r3
                    }
                if(position == 58 ) {
                    //alıntı oranları
                    quar_sawn=0.00144;//q1
                    flat_sawn=0.00267;//r1
                    rift_sawn=0.002055;//r3
                    }
                if(position == 59 ) {
                    //alıntı oranları
                    quar_sawn=0.0019;//q1
                    flat_sawn=0.00274;//r1
                    rift_sawn=0.00232;//r3
                    }
                if(position == 60 ) {
                    //alıntı oranları
                    quar_sawn=0.00112;//q1
                    flat_sawn=0.00308;//r1
                    rift_sawn=0.0021;//r3
                    }
                    if(position == 61 ) {
                        //alıntı oranları
                        quar_sawn=0.0013;//q1
                        flat_sawn=0.00216;//r1
                        rift_sawn=0.00173;//r3
                    }
                if(position == 62 ) {
                    //alıntı oranları
                    quar_sawn=0.00095;//q1
                    flat_sawn=0.00208;//r1
                    rift_sawn=0.001515;//r3
                    }
                if(position == 63 ) {
                    //alıntı oranları
                    quar_sawn=0.00099;//q1
                    flat_sawn=0.00187;//r1
                    rift_sawn=0.00143;//r3
                    }
                if(position == 64 ) {
                    //alıntı oranları
                    quar_sawn=0.00106;//q1
                    flat_sawn=0.00162;//r1
                    rift_sawn=0.00134;//r3
                    }
                if(position == 65 ) {
                    //alıntı oranları
                    quar_sawn=0.00112;//q1
                    flat_sawn=0.0018;//r1
                    rift_sawn=0.00146;//r3
                    }
                if(position == 66 ) {
                    //alıntı oranları
                    quar_sawn=0.00101;//q1
                    flat_sawn=0.00229;//r1
                    rift_sawn=0.00165;//r3
                    }
                if(position == 67 ) {
                    //alıntı oranları
                    quar_sawn=0.00158;//q1
                    flat_sawn=0.00241;//r1
                    rift_sawn=0.001995;//r3
                    }
                if(position == 68 ) {
                    //alıntı oranları
                    quar_sawn=0.00111;//q1
                    flat_sawn=0.00234;//r1
                    rift_sawn=0.001725;//r3
                    }
                if(position == 69 ) {
                    //alıntı oranları
                    quar_sawn=0.00165;//q1
                    flat_sawn=0.00267;//r1
                    rift_sawn=0.00216;//r3
                    }
                if(position == 70 ) {
                    //alıntı oranları
                    quar_sawn=0.0013;//q1
                    flat_sawn=0.00241;//r1
                    rift_sawn=0.001855;//r3
                    }
                if(position == 71 ) {
                    //alıntı oranları
                    quar_sawn=0.00165;//q1
                    flat_sawn=0.00263;//r1
                    rift_sawn=0.00214;//r3
                    }
                if(position == 72 ) {
                    //alıntı oranları
                    quar_sawn=0.00099;//q1
                    flat_sawn=0.00241;//r1
                    rift_sawn=0.0017;//r3
                    }
                if(position == 73 ) {
                    //alıntı oranları
                    quar_sawn=0.00155;//q1
                    flat_sawn=0.00278;//r1
                    rift_sawn=0.002165;//r3
                    }
                if(position == 74 ) {
                    //alıntı oranları
                    quar_sawn=0.00112;//q1
                    flat_sawn=0.00245;//r1
                    rift_sawn=0.001785;//r3
                    }
                if(position == 75 ) {
                    //alıntı oranları
                    quar_sawn=0.00148;//q1
                    flat_sawn=0.00293;//r1
                    rift_sawn=0.002205;//r3
                    }
                if(position == 76 ) {
                    //alıntı oranları
                    quar_sawn=0.00151;//q1
                    flat_sawn=0.00327;//r1
                    rift_sawn=0.00239;//r3
                    }
                if(position == 77 ) {
                    //alıntı oranları
                    quar_sawn=0.00088;//q1
                    flat_sawn=0.00259;//r1
                    rift_sawn=0.001735;//r3
                    }
                if(position == 78 ) {
                    //alıntı oranları
                    quar_sawn=0.00112;//q1
                    flat_sawn=0.00245;//r1
                    rift_sawn=0.001785;//r3
                    }
                if(position == 79 ) {
                    //alıntı oranları
                    quar_sawn=0.00102;//q1
                    flat_sawn=0.00237;//r1
                    rift_sawn=0.001695;//r3
                    }
                if(position == 80 ) {
                    //alıntı oranları
                    quar_sawn=0.00144;//q1
                    flat_sawn=0.00274;//r1
                    rift_sawn=0.00209;//r3
                    }
                if(position == 81 ) {
                    //alıntı oranları
                    quar_sawn=0.00111;//q1
                    flat_sawn=0.00155;//r1
                    rift_sawn=0.00133;//r3
                    }
                if(position == 82 ) {
                    //alıntı oranları
                    quar_sawn=0.00155;//q1
                    flat_sawn=0.00323;//r1
                    rift_sawn=0.00239;//r3
                    }
                if(position == 83 ) {
                    //alıntı oranları
                    quar_sawn=0.00071;//q1
                    flat_sawn=0.00212;//r1
                    rift_sawn=0.001415;//r3
                    }
                if(position == 84 ) {
                    //alıntı oranları
                    quar_sawn=0.00126;//q1
                    flat_sawn=0.0023;//r1
                    rift_sawn=0.00178;//r3
                    }
                if(position == 85 ) {
                    //alıntı oranları
                    quar_sawn=0.00165;//q1
                    flat_sawn=0.00259;//r1
                    rift_sawn=0.00212;//r3
                    }
                if(position == 86 ) {
                    //alıntı oranları
                    quar_sawn=0.00148;//q1
                    flat_sawn=0.00234;//r1
                    rift_sawn=0.00191;//r3
                    }
                if(position == 87 ) {
                    //alıntı oranları
                    quar_sawn=0.00176;//q1
                    flat_sawn=0.00263;//r1
                    rift_sawn=0.002195;//r3
                    }
                if(position == 88 ) {
                    //alıntı oranları
                    quar_sawn=0.00165;//q1
                    flat_sawn=0.00259;//r1
                    rift_sawn=0.00212;//r3
                    }
                if(position == 89 ) {
                    //alıntı oranları
                    quar_sawn=0.00133;//q1
                    flat_sawn=0.00216;//r1
                    rift_sawn=0.001745;//r3
                    }
                if(position == 90 ) {
                    //alıntı oranları
                    quar_sawn=0.0013;//q1
                    flat_sawn=0.00252;//r1
                    rift_sawn=0.00191;//r3
                    }
                if(position == 91 ) {
                    //alıntı oranları
                    quar_sawn=0.00158;//q1
                    flat_sawn=0.00271;//r1
                    rift_sawn=0.002145;//r3
                    }
                if(position == 92 ) {
                    //alıntı oranları
                    quar_sawn=0.00187;//q1
                    flat_sawn=0.00267;//r1
                    rift_sawn=0.00227;//r3
                    }
                if(position == 93 ) {
                    //alıntı oranları
                    quar_sawn=0.00099;//q1
                    flat_sawn=0.00194;//r1
                    rift_sawn=0.001465;//r3
                    }
                if(position == 94 ) {
                    //alıntı oranları
                    quar_sawn=0.00144;//q1
                    flat_sawn=0.00252;//r1
                    rift_sawn=0.00198;//r3
                    }
                if(position == 95 ) {
                    //alıntı oranları
                    quar_sawn=0.00141;//q1
                    flat_sawn=0.00259;//r1
                    rift_sawn=0.002;//r3
                    }
                if(position == 96 ) {
                    //alıntı oranları
                    quar_sawn=0.001;//q1
                    flat_sawn=0.00233;//r1
                    rift_sawn=0.001665;//r3
                    }
                if(position == 97 ) {
                    //alıntı oranları
                    quar_sawn=0.0012;//q1
                    flat_sawn=0.00205;//r1
                    rift_sawn=0.001625;//r3
                    }
                if(position == 98 ) {
                    //alıntı oranları
                    quar_sawn=0.00101;//q1
                    flat_sawn=0.00229;//r1
                    rift_sawn=0.00165;//r3
                    }
                if(position == 99 ) {
                    //alıntı oranları
                    quar_sawn=0.00141;//q1
                    flat_sawn=0.00237;//r1
                    rift_sawn=0.00189;//r3
                    }
                if(position == 100 ) {
                    //alıntı oranları
                    quar_sawn=0.0013;//q1
                    flat_sawn=0.00248;//r1
                    rift_sawn=0.00189;//r3
                    }
                if(position == 101 ) {
                    //alıntı oranları
                    quar_sawn=0.0013;//q1
                    flat_sawn=0.00274;//r1
                    rift_sawn=0.00202;//r3
                    }
                if(position == 102 ) {
                    //alıntı oranları
                    quar_sawn=0.00148;//q1
                    flat_sawn=0.00263;//r1
                    rift_sawn=0.002055;//r3
                    }
                if(position == 103 ) {
                    //alıntı oranları
                    quar_sawn=0.00126;//q1
                    flat_sawn=0.00259;//r1
                    rift_sawn=0.001925;//r3
                    }
                // Runs after the table, so the result uses the rates just loaded together with the
                // current radionumber and dkat.
                calc_mix();


            }

            // Leaves the previous rates and result in place.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });






        // birim adapter
        final Spinner spinnera =(Spinner)view.findViewById(R.id.spinnera);
        // Unit spinner, fed by adaptera, which was built earlier from the array_shrinkage
        // resource.
        spinnera.setGravity(Gravity.CENTER);
        adaptera.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
        // As with the tree spinner, the initial layout reports the selection to the listener,
        // which is the first place dkat gets a value.
        spinnera.setAdapter(adaptera);

        // seçim saklama
        prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
        // The default of 0 leads to dkat 1 and the mm label once the listener runs.
        id_olcu = prefs.getInt("last_val_sshr",0);

        spinnera.setSelection(id_olcu);

        // Stores the unit index under last_val_sshr, sets dkat and the unit label, and then
        // recalculates.
        spinnera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // seçimi kaydet
                prefs = getActivity().getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_val_sshr",position);
                editor.commit();
                // Positions 0 and 1 both show the mm label, with factors 1 and 10. Positions 2 and
                // 3 both show the inc label, with factors 1 and 12. Any other position keeps the
                // previous dkat and label.
                if(position == 0 ) {
                    dkat=1;
                    res_vol_birim_text_show.setText(getString(R.string.mm));
                }
                if(position == 1 ) {
                    dkat=10;
                    res_vol_birim_text_show.setText(getString(R.string.mm));
                }
                if(position == 2 ) {
                    dkat=1;
                    res_vol_birim_text_show.setText(getString(R.string.inc));
                }
                if(position == 3 ) {
                    dkat=12 ;
                    res_vol_birim_text_show.setText(getString(R.string.inc));
                }

             // Recalculates so the shown number picks up the new factor at once. For example,
             // switching from position 0 to 1 multiplies the result by 10.
             calc_mix();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // onTextChanged fires on every edit, including deletions, so the result follows typing
        // character by character. The before and after hooks are empty.
        tv_edt_initial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the field is being cleared, calc_mix sees an empty input and leaves the
                // old result showing.
                calc_mix();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same live recalculation for the final value.
        tv_edt_final.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calc_mix();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same live recalculation for the width.
        tv_edt_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calc_mix();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Recomputes the result from the three inputs, the selected rate and dkat, and writes it to
     * tv_volume. It is called from every listener, so it has to handle partial input. If any field
     * is empty it does nothing, and text that Double.parseDouble rejects, such as a lone '.' or
     * '-', is caught below. Results depend on the order in which the spinners first fired: rates
     * and dkat that are still 0.0 give a result of 0.
     */
    public void calc_mix(){

        // The catch covers only NumberFormatException raised by the three parse calls.
        try {
            // The length checks catch only empty fields. Whitespace or a lone sign gets past this
            // test and then fails in parseDouble.
            if(tv_edt_initial.getText().length()!=0&& tv_edt_final.getText().length()!=0&&tv_edt_width.getText().length()!=0)
            {
                // Parsing runs in the order initial, final, width. The first failure jumps to the
                // catch, skipping the rest and leaving tv_volume unchanged.
                double initial = Double.parseDouble(tv_edt_initial.getText().toString());
                double finald = Double.parseDouble(tv_edt_final.getText().toString());
                double width = Double.parseDouble(tv_edt_width.getText().toString());

                // radionumber 1, 2 and 3 select flat_sawn, quar_sawn and rift_sawn.
                if (radionumber==1){
                    kat_sayi=flat_sawn;
                }
                else if(radionumber==2){
                    kat_sayi=quar_sawn;
                }
                else if(radionumber==3){
                    kat_sayi=rift_sawn;
                }

                // Example: initial 30, final 12, width 150, r1 with tree position 0 (0.00256) and
                // unit position 0 (dkat 1) gives 18 × 150 × 0.00256 × 1 = 6.912. Unit position 1
                // (dkat 10) gives 69.12. A final value larger than the initial one produces a
                // negative result.
                r_volume=(initial-finald)*width*kat_sayi*(dkat);
                // r_total_volume receives a copy of r_volume. This method does not display it.
                r_total_volume=r_volume;

                // The pattern "0.00" always prints two decimals and at least one integer digit,
                // rounding half-even with the default locale's decimal separator. So 6.912 shows
                // as 6.91 and 0 shows as 0.00.
                DecimalFormat df = new DecimalFormat("0.00");
                tv_volume.setText(df.format(r_volume));
            }

        }catch (NumberFormatException e){
            // Shows a short toast with a fixed message. The previous result stays on screen.
            Toast.makeText(getActivity(),"hsata",Toast.LENGTH_SHORT).show();
        }
    }

    // ADView
    @Override
    public void onPause() {
        // adView is assigned only in onViewCreated, so this check covers lifecycle calls that
        // arrive before the view was created. The ad is paused before the superclass pause.
        if (adView != null)
        { adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        // Resumes the ad after the superclass resume, the reverse of the order in onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onDestroy() {
        // Releases the banner before the fragment itself is destroyed. The field still refers to
        // it afterwards, but nothing in this class uses it again.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
