/*
 * Converts a number typed into a text field from one unit to another and shows the result, using
 * two linked spinners on a single screen. The base spinner picks the source unit. It stores its
 * position plus one in basekat, swaps one of three prepared adapters into the target spinner, and
 * saves its position to SharedPreferences so the next launch restores it. The target spinner looks
 * up the multiplier altkat for the pair (basekat, target position) and sets the unit label.
 * calc_convert multiplies the parsed input by altkat and formats the product. Both selection
 * listeners and every text edit call it, so it reads whatever values the shared fields hold at
 * that moment.
 */
package com.welbenor.lumbertimber;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * State is held in fields that the listeners and calc_convert share: basekat is written only by
 * the base listener, altkat and the label only by the target listener, and both are read by
 * calc_convert. Only the base spinner's position is persisted; this class writes neither the
 * target position nor the typed text anywhere.
 */
public class Converter extends Activity {
	
	/**
	 * Source of the number to convert; every change to its text triggers calc_convert through the
	 * watcher registered at the end of onCreate.
	 */
	private EditText tv_edt_convert;
	/**
	 * Receives the formatted product and the shake animation; an empty field or a parse failure
	 * leaves its previous text in place.
	 */
	private TextView mtxt_convert_result;
	/**
	 * Shows the label of the selected target unit. Only the target listener sets it, so a base
	 * change alone does not alter it.
	 */
	private TextView mtxt_view_birim;
	/**
	 * Handle to the preference file named by prefName; the base listener reassigns it to the same
	 * file on every selection.
	 */
	private SharedPreferences prefs;
	/**
	 * File name shared by the read in onCreate and the write in the base listener; both must use
	 * the same name for the restore to find the saved position.
	 */
	private String prefName = "spinner_con1";
	// selected source unit (1..21)
	double basekat;
	// multiplier from the source unit to the selected target unit
	double altkat;
	
	
	/**
	 * Position restored from preferences and read only once, to preselect the base spinner.
	 */
	int id_sp_con1 = 0;
   /**
    * Wires the screen in a fixed order: layout, views, the three target adapters, the base spinner
    * with its restored position and listener, then the target spinner listener and the text
    * watcher. The base listener refers to salt and the adapters, so they must exist before it is
    * attached.
    */
   public void onCreate(Bundle icicle) {
      super.onCreate(icicle);
      // requestWindowFeature has to run before setContentView; Android throws if a window feature
      // is requested after content has been added.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.converter);
       
      // The close button only finishes the activity. Nothing needs saving here because the base
      // position is committed as soon as it is selected.
      View close_button = findViewById(R.id.button_close);
      close_button.setOnClickListener(new View.OnClickListener() {		
   	public void onClick(View v) {
   		finish();
   	}
      });
    
      // These lookups depend on the ids existing in R.layout.converter; a missing id makes
      // findViewById return null and the later calls throw.
      tv_edt_convert = (EditText)findViewById(R.id.edt_convert);
      mtxt_convert_result = (TextView) this.findViewById(R.id.txt_convert_result);
      mtxt_view_birim = (TextView) this.findViewById(R.id.txt_view_birim);
            
    

      // Declared final so the anonymous base listener can capture it and call setAdapter. It has
      // no adapter until that listener runs.
      final Spinner salt = (Spinner)findViewById(R.id.spinner_convert_alt);
      salt.setGravity(Gravity.CENTER);
      // All three target adapters are built once and kept. The base listener switches among them
      // with setAdapter instead of creating new ones on every selection.
      ArrayAdapter<CharSequence> adapter_alt_uzunluk = ArrayAdapter.createFromResource(
              this, R.array.converter_alt_uzunluk, R.layout.s_sub_layout);
      ArrayAdapter<CharSequence> adapter_alt_alan = ArrayAdapter.createFromResource(
              this, R.array.converter_alt_alan, R.layout.s_sub_layout);
      ArrayAdapter<CharSequence> adapter_alt_hacim = ArrayAdapter.createFromResource(
              this, R.array.converter_alt_hacim, R.layout.s_sub_layout);
      
      
      // Base spinner; its position decides both basekat and which target adapter is shown.
      Spinner s = (Spinner)findViewById(R.id.spinner_convert_base);
      s.setGravity(Gravity.CENTER);
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
              this, R.array.converter_base_array, R.layout.s_sub_layout);      
      
       
      // The dropdown uses a different item layout from the closed spinner view.
      adapter.setDropDownViewResource(R.layout.s_sub_dropdown_layout);      
      s.setAdapter(adapter);
      
      // MODE_PRIVATE keeps the file readable only by this app.
      prefs = this.getSharedPreferences(prefName, Context.MODE_PRIVATE);
      
      // When the key has never been written, the default 0 selects the first base entry.
      id_sp_con1 = prefs.getInt("last_val_sp_con1", 0);

      // The saved position is applied before the listener is attached. When the spinner later
      // reports its selection, the listener runs for the restored position and rebuilds basekat
      // and the target adapter from it.
      s.setSelection(id_sp_con1);
      s.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

		// Runs for each base selection. It saves the position, sets basekat, swaps the target
		// adapter and recomputes. The order matters: basekat must be set before the target
		// listener next reads it.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int idx,
				long id) {
			
			    
			    // Reopens the same preference file as onCreate and stores the result back into the
			    // prefs field.
			    prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
		        SharedPreferences.Editor edit = prefs.edit();
		        // Key must match the one read in onCreate. If the two differ, the restore falls back to
		        // index 0.
		        edit.putInt("last_val_sp_con1", idx);
		        // commit writes synchronously before returning, so the position is on disk even if
		        // the activity is finished immediately afterwards.
		        edit.commit();
		           
		        
            // Each branch sets basekat to idx + 1, so basekat runs 1..21 for idx 0..20. Positions
            // 0–6 get adapter_alt_uzunluk, 7–12 adapter_alt_alan and 13–20 adapter_alt_hacim. For
            // example, idx 5 gives basekat 6 and the first adapter. Any other idx matches no
            // branch and leaves basekat and the target adapter unchanged.
            if (idx == 0) { basekat=1;   
            salt.setAdapter(adapter_alt_uzunluk);
            }
            if (idx == 1) { basekat=2;
            salt.setAdapter(adapter_alt_uzunluk);
            }
            if (idx == 2) { basekat=3;
            salt.setAdapter(adapter_alt_uzunluk);
            }
            if (idx == 3) { basekat=4;
            salt.setAdapter(adapter_alt_uzunluk);
            }
            if (idx == 4) { basekat=5;
            salt.setAdapter(adapter_alt_uzunluk);
            }
            if (idx == 5) { basekat=6;
            salt.setAdapter(adapter_alt_uzunluk);
            }
            if (idx == 6) { basekat=7;
            salt.setAdapter(adapter_alt_uzunluk);
            }
            if (idx == 7) { basekat=8;
            // From position 7 on, the target spinner shows adapter_alt_alan, whose handlers in the
            // target listener cover target indices 0–5.
            salt.setAdapter(adapter_alt_alan);
            }
            if (idx == 8) { basekat=9;
            salt.setAdapter(adapter_alt_alan);
            }
            if (idx == 9) { basekat=10;
            salt.setAdapter(adapter_alt_alan);
            }
            if (idx == 10) { basekat=11;
            salt.setAdapter(adapter_alt_alan);
            }
            if (idx == 11) { basekat=12;
            salt.setAdapter(adapter_alt_alan);
            }
            if (idx == 12) { basekat=13;
            salt.setAdapter(adapter_alt_alan);
            }
            if (idx == 13) { basekat=14;
            // From position 13 on, the target spinner shows adapter_alt_hacim, whose handlers
            // cover target indices 0–7.
            salt.setAdapter(adapter_alt_hacim);
            }
            if (idx == 14) { basekat=15;
            salt.setAdapter(adapter_alt_hacim);
            }
            if (idx == 15) { basekat=16;
            salt.setAdapter(adapter_alt_hacim);
            }
            if (idx == 16) { basekat=17;
            salt.setAdapter(adapter_alt_hacim);
            }
            if (idx == 17) { basekat=18;
            salt.setAdapter(adapter_alt_hacim);
            }
            if (idx == 18) { basekat=19;
            salt.setAdapter(adapter_alt_hacim);
            }
            if (idx == 19) { basekat=20;
            salt.setAdapter(adapter_alt_hacim);
            }
            if (idx == 20) { basekat=21;
            salt.setAdapter(adapter_alt_hacim);
            }
            
            // Recomputes with whatever altkat the target listener last stored. This listener does
            // not recompute altkat for the new basekat; that happens only when the target listener
            // runs again.
            calc_convert();
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
    	  
      });
      

      
      
     
      // The dropdown layouts are set before any of these adapters is attached to salt, so each one
      // already has its dropdown style when first shown.
      adapter_alt_uzunluk.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
      adapter_alt_alan.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
      adapter_alt_hacim.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
     
 
      
      // salt has no adapter yet at this point, because adapters are attached only inside the base
      // listener. The target position is therefore decided after the base listener has run.
      salt.setSelection(0);
      // Lookup table keyed by basekat and the target index. Each branch stores the factor that
      // calc_convert multiplies the input by and sets the matching unit label. In each row the
      // factor is 1 where idx equals basekat − 1 (first group), basekat − 8 (second group) or
      // basekat − 14 (third group). Factors at mirrored positions are reciprocals, for example
      // 25.4 in row 5, idx 0 and 0.03937007874015748 in row 1, idx 4.
      salt.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int idx,
				long id) {
			
			
			//uzunluk hesap

			if (basekat==1){
	            // When basekat is none of 1..21, for example the field's default 0 before the base
	            // listener has run, no branch matches. altkat keeps its previous value, which
	            // starts at 0, so every input then displays as "0".
	            if (idx == 0) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.mm);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =0.1;
	            	
	            	mtxt_view_birim.setText(R.string.cm);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.01;
	            	
	            	mtxt_view_birim.setText(R.string.dm);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =0.001;
	            	
	            	mtxt_view_birim.setText(R.string.m);	            	
	            	
	            }
	            if (idx == 4) {
	            	// 1 / 25.4 = 0.03937007874015748, the reciprocal of row 5, idx 0. An input of
	            	// 25 gives 0.984251968503937, shown as "0.98".
	            	altkat =0.03937007874015748;
	            	
	            	mtxt_view_birim.setText(R.string.inc);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat =0.0032808398950131233;
	            	
	            	mtxt_view_birim.setText(R.string.ft);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =0.0010936132983377078;
	            	
	            	mtxt_view_birim.setText(R.string.yd);	            	
	            	
	            }
			}

			
			// Every factor in this row is ten times the one at the same idx in row 1, and rows 3
			// and 4 are 100 and 1000 times row 1. Adding a target unit therefore means adding a
			// branch to each row with the same scaling.
			if (basekat==2){
	            if (idx == 0) {
	            	altkat =10;
	            	
	            	mtxt_view_birim.setText(R.string.mm);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.cm);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.1;
	            	
	            	mtxt_view_birim.setText(R.string.dm);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =0.01;
	            	
	            	mtxt_view_birim.setText(R.string.m);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =0.3937007874015748;
	            	
	            	mtxt_view_birim.setText(R.string.inc);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat =0.03280839895013123;
	            	
	            	mtxt_view_birim.setText(R.string.ft);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =0.010936132983377077;
	            	
	            	mtxt_view_birim.setText(R.string.yd);	            	
	            	
	            }
			}
			
			if (basekat==3){
	            if (idx == 0) {
	            	altkat =100;
	            	
	            	mtxt_view_birim.setText(R.string.mm);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =10;
	            	
	            	mtxt_view_birim.setText(R.string.cm);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.dm);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =0.1;
	            	
	            	mtxt_view_birim.setText(R.string.m);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =3.937007874015748;
	            	
	            	mtxt_view_birim.setText(R.string.inc);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat =0.32808398950131235;
	            	
	            	mtxt_view_birim.setText(R.string.ft);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =0.10936132983377078;
	            	
	            	mtxt_view_birim.setText(R.string.yd);	            	
	            	
	            }
			}
			
			if (basekat==4){
	            if (idx == 0) {
	            	altkat =1000;
	            	
	            	mtxt_view_birim.setText(R.string.mm);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =100;
	            	
	            	mtxt_view_birim.setText(R.string.cm);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =10;
	            	
	            	mtxt_view_birim.setText(R.string.dm);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.m);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =39.37007874015748;
	            	
	            	mtxt_view_birim.setText(R.string.inc);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat =3.2808398950131235;
	            	
	            	mtxt_view_birim.setText(R.string.ft);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =1.0936132983377078;
	            	
	            	mtxt_view_birim.setText(R.string.yd);	            	
	            	
	            }
			}
			
			// The else-if chain starts here, but rows 1–4 use separate ifs. This changes nothing,
			// because basekat holds exactly one value and at most one row matches. Row 5 is row 1
			// scaled by 25.4; for example, idx 3 is 0.001 × 25.4 = 0.0254.
			if (basekat==5){
	            if (idx == 0) {
	            	altkat =25.4;
	            	
	            	mtxt_view_birim.setText(R.string.mm);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =2.54;
	            	
	            	mtxt_view_birim.setText(R.string.cm);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.254;
	            	
	            	mtxt_view_birim.setText(R.string.dm);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =0.0254;
	            	
	            	mtxt_view_birim.setText(R.string.m);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.inc);	            	
	            	
	            }
	            if (idx == 5) {
	            	// 1 / 12, so an input of 18 gives 1.5 and shows "1.5".
	            	altkat = 0.08333333333333333;
	            	
	            	mtxt_view_birim.setText(R.string.ft);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =0.027777777777777776;
	            	
	            	mtxt_view_birim.setText(R.string.yd);	            	
	            	
	            }
			}
			else
			if (basekat==6){
	            if (idx == 0) {
	            	// Row 6 is row 5 times 12 (304.8 = 12 × 25.4), and row 7 below is row 6 times
	            	// 3.
	            	altkat =304.8;
	            	
	            	mtxt_view_birim.setText(R.string.mm);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =30.48;
	            	
	            	mtxt_view_birim.setText(R.string.cm);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =3.048;
	            	
	            	mtxt_view_birim.setText(R.string.dm);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =0.3048;
	            	
	            	mtxt_view_birim.setText(R.string.m);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =12;
	            	
	            	mtxt_view_birim.setText(R.string.inc);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 1;
	            	
	            	mtxt_view_birim.setText(R.string.ft);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =0.3333333333333333;
	            	
	            	mtxt_view_birim.setText(R.string.yd);	            	
	            	
	            }
			}
			else
			if (basekat==7){
	            if (idx == 0) {
	            	altkat =914.4;
	            	
	            	mtxt_view_birim.setText(R.string.mm);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =91.44;
	            	
	            	mtxt_view_birim.setText(R.string.cm);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =9.144;
	            	
	            	mtxt_view_birim.setText(R.string.dm);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =0.9144;
	            	
	            	mtxt_view_birim.setText(R.string.m);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =36;
	            	
	            	mtxt_view_birim.setText(R.string.inc);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 3;
	            	
	            	mtxt_view_birim.setText(R.string.ft);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.yd);	            	
	            	
	            }
			}
			
			//alan hesap
			
			else
			if (basekat==8){
	            // This row and rows 9–13 handle only idx 0–5. Any other index matches nothing and
	            // leaves altkat and the label as they were.
	            if (idx == 0) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.cm2);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =0.01;
	            	
	            	mtxt_view_birim.setText(R.string.dm2);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.0001;
	            	
	            	mtxt_view_birim.setText(R.string.m2);	            	
	            	
	            }
	            if (idx == 3) {
	            	// Reciprocal of row 11, idx 0: 1 / 6.4516 = 0.15500031000062.
	            	altkat =0.15500031000062;
	            	
	            	mtxt_view_birim.setText(R.string.in2);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =0.0010763910416709723;
	            	
	            	mtxt_view_birim.setText(R.string.ft2);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 0.00011959900463010803;
	            	
	            	mtxt_view_birim.setText(R.string.yd2);	            	
	            	
	            }
			}
			else
			if (basekat==9){
	            if (idx == 0) {
	            	altkat =100;
	            	
	            	mtxt_view_birim.setText(R.string.cm2);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.dm2);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.01;
	            	
	            	mtxt_view_birim.setText(R.string.m2);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =15.500031000062;
	            	
	            	mtxt_view_birim.setText(R.string.in2);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =0.10763910416709722;
	            	
	            	mtxt_view_birim.setText(R.string.ft2);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 0.011959900463010802;
	            	
	            	mtxt_view_birim.setText(R.string.yd2);	            	
	            	
	            }
			}
			else
			if (basekat==10){
	            if (idx == 0) {
	            	// Row 10 is row 9 times 100 and row 8 times 10000; for example, idx 4 is
	            	// 0.0010763910416709723 × 10000.
	            	altkat =10000;
	            	
	            	mtxt_view_birim.setText(R.string.cm2);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =100;
	            	
	            	mtxt_view_birim.setText(R.string.dm2);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.m2);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =1550.0031000062;    	
	            	
	            	mtxt_view_birim.setText(R.string.in2);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =10.763910416709722;
	            	
	            	mtxt_view_birim.setText(R.string.ft2);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 1.1959900463010802;
	            	
	            	mtxt_view_birim.setText(R.string.yd2);	            	
	            	
	            }
			}
			else
			if (basekat==11){
	            if (idx == 0) {
	            	altkat =6.4516;
	            	
	            	mtxt_view_birim.setText(R.string.cm2);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =0.064516;
	            	
	            	mtxt_view_birim.setText(R.string.dm2);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.00064516;
	            	
	            	mtxt_view_birim.setText(R.string.m2);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.in2);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =0.006944444444444444;
	            	
	            	mtxt_view_birim.setText(R.string.ft2);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 0.0007716049382716049;
	            	
	            	mtxt_view_birim.setText(R.string.yd2);	            	
	            	
	            }
			}
			else
			if (basekat==12){
	            if (idx == 0) {
	            	altkat =929.0304;
	            	
	            	mtxt_view_birim.setText(R.string.cm2);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =9.290304;
	            	
	            	mtxt_view_birim.setText(R.string.dm2);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.09290304;
	            	
	            	mtxt_view_birim.setText(R.string.m2);	            	
	            	
	            }
	            if (idx == 3) {
	            	// 144 = 12²; row 13 below has 1296 = 9 × 144 and 9 at idx 4, so the rows stay
	            	// consistent with each other.
	            	altkat =144;
	            	
	            	mtxt_view_birim.setText(R.string.in2);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.ft2);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 0.1111111111111111;
	            	
	            	mtxt_view_birim.setText(R.string.yd2);	            	
	            	
	            }
			}
			else
			if (basekat==13){
	            if (idx == 0) {
	            	altkat =8361.2736;
	            	
	            	mtxt_view_birim.setText(R.string.cm2);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =83.612736;
	            	
	            	mtxt_view_birim.setText(R.string.dm2);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.83612736;
	            	
	            	mtxt_view_birim.setText(R.string.m2);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =1296;
	            	
	            	mtxt_view_birim.setText(R.string.in2);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =9;
	            	
	            	mtxt_view_birim.setText(R.string.ft2);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 1;
	            	
	            	mtxt_view_birim.setText(R.string.yd2);	            	
	            	
	            }
			}
			//hacim hesap
			
			else
			if (basekat==14){
	            // Rows 14–21 handle idx 0–7, two more than the area rows, matching the larger
	            // adapter chosen for base positions 13–20.
	            if (idx == 0) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.cm3);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =0.001;
	            	
	            	mtxt_view_birim.setText(R.string.dm3);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.000001;
	            	
	            	mtxt_view_birim.setText(R.string.m3);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =0.06102374409473228;
	            	
	            	mtxt_view_birim.setText(R.string.in3);	            	
	            	
	            }
	            if (idx == 4) {
	            	// Reciprocal of row 18, idx 0: 1 / 28316.846592 ≈ 0.0000353146667.
	            	altkat =0.00003531466672148;
	            	
	            	mtxt_view_birim.setText(R.string.ft3);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 0.00000130795061931;
	            	
	            	mtxt_view_birim.setText(R.string.yd3);	            	
	            	
	            }
	            if (idx == 6) {
	            	// The R.string.mbf factor in each volume row is one thousandth of the
	            	// R.string.bf factor: 0.000423776 here and 0.000000423776 for mbf. Row 16 is
	            	// rounded to 423.776 and 0.4238.
	            	altkat = 0.000423776;
	            	
	            	mtxt_view_birim.setText(R.string.bf);	            	
	            	
	            }
	            if (idx == 7) {
	            	altkat = 0.000000423776;
	            	
	            	mtxt_view_birim.setText(R.string.mbf);	            	
	            	
	            }
			}
			else
			if (basekat==15){
	            if (idx == 0) {
	            	altkat =1000;
	            	
	            	mtxt_view_birim.setText(R.string.cm3);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.dm3);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.001;
	            	
	            	mtxt_view_birim.setText(R.string.m3);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =61.02374409473229;
	            	
	            	mtxt_view_birim.setText(R.string.in3);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =0.03531466672148859;
	            	
	            	mtxt_view_birim.setText(R.string.ft3);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 0.00130795061931439;
	            	
	            	mtxt_view_birim.setText(R.string.yd3);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =0.423776;
	            	
	            	mtxt_view_birim.setText(R.string.bf);	            	
	            	
	            }
	            if (idx == 7) {
	            	altkat =0.000423776;
	            	
	            	mtxt_view_birim.setText(R.string.mbf);	            	
	            	
	            }
			}
			else
			if (basekat==16){
	            if (idx == 0) {
	            	// Row 16 is row 15 times 1000 and row 14 times 1000000 for idx 0–5. The last
	            	// two entries follow the rounding that the comment in row 14 describes.
	            	altkat =1000000;
	            	
	            	mtxt_view_birim.setText(R.string.cm3);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =1000;
	            	
	            	mtxt_view_birim.setText(R.string.dm3);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.m3);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =61023.744094732;    	
	            	
	            	mtxt_view_birim.setText(R.string.in3);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =35.314666721488;
	            	
	            	mtxt_view_birim.setText(R.string.ft3);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 1.3079506193143;
	            	
	            	mtxt_view_birim.setText(R.string.yd3);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =423.776;
	            	
	            	mtxt_view_birim.setText(R.string.bf);	            	
	            	
	            }
	            if (idx == 7) {
	            	altkat =0.4238;
	            	
	            	mtxt_view_birim.setText(R.string.mbf);	            	
	            	
	            }
			}
			else
			if (basekat==17){
	            if (idx == 0) {
	            	altkat =16.387064;
	            	
	            	mtxt_view_birim.setText(R.string.cm3);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =0.016387064;
	            	
	            	mtxt_view_birim.setText(R.string.dm3);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.000016387064;
	            	
	            	mtxt_view_birim.setText(R.string.m3);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.in3);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =0.0005787037037037038;
	            	
	            	mtxt_view_birim.setText(R.string.ft3);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 0.0000214334705075445;
	            	
	            	mtxt_view_birim.setText(R.string.yd3);	            	
	            	
	            }
	            if (idx == 6) {
	            	// 1 / 144, matching 144 in row 20, idx 3, and stored to eleven decimals; the
	            	// mbf entry below is this value divided by 1000.
	            	altkat =0.00694444444;
	            	
	            	mtxt_view_birim.setText(R.string.bf);	            	
	            	
	            }
	            if (idx == 7) {
	            	altkat =0.00000694444444444;
	            	
	            	mtxt_view_birim.setText(R.string.mbf);	            	
	            	
	            }
			}
			else
			if (basekat==18){
	            if (idx == 0) {
	            	altkat =28316.846592;
	            	
	            	mtxt_view_birim.setText(R.string.cm3);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =28.316846592;
	            	
	            	mtxt_view_birim.setText(R.string.dm3);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.028316846592;
	            	
	            	mtxt_view_birim.setText(R.string.m3);	            	
	            	
	            }
	            if (idx == 3) {
	            	// 1728 carried as 1727.9999999999998. An input of 1 formats as "1728" because
	            	// the pattern keeps two decimals.
	            	altkat =1727.9999999999998;
	            	
	            	mtxt_view_birim.setText(R.string.in3);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.ft3);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 0.037037037037;
	            	
	            	mtxt_view_birim.setText(R.string.yd3);	            	
	            	
	            }
	            if (idx == 6) {
	            	// 12 here and 1 / 12 in row 20, idx 4 form a reciprocal pair. An input of 3
	            	// gives 36.
	            	altkat =12;
	            	
	            	mtxt_view_birim.setText(R.string.bf);	            	
	            	
	            }
	            if (idx == 7) {
	            	altkat =0.012;
	            	
	            	mtxt_view_birim.setText(R.string.mbf);	            	
	            	
	            }
			}
			else
			if (basekat==19){
	            if (idx == 0) {
	            	altkat =764554.857984;
	            	
	            	mtxt_view_birim.setText(R.string.cm3);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =764.554857984;
	            	
	            	mtxt_view_birim.setText(R.string.dm3);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.764554857984;
	            	
	            	mtxt_view_birim.setText(R.string.m3);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =46656;
	            	
	            	mtxt_view_birim.setText(R.string.in3);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =27;
	            	
	            	mtxt_view_birim.setText(R.string.ft3);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 1;
	            	
	            	mtxt_view_birim.setText(R.string.yd3);	            	
	            	
	            }
	            if (idx == 6) {
	            	// 324 = 27 × 12, that is, this row's idx 4 factor times row 18's idx 6 factor.
	            	altkat =324;
	            	
	            	mtxt_view_birim.setText(R.string.bf);	            	
	            	
	            }
	            if (idx == 7) {
	            	altkat =0.324;
	            	
	            	mtxt_view_birim.setText(R.string.mbf);	            	
	            	
	            }
			}
			else
			if (basekat==20){
	            if (idx == 0) {
	            	altkat =2359.737216;
	            	
	            	mtxt_view_birim.setText(R.string.cm3);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =2.359737216;
	            	
	            	mtxt_view_birim.setText(R.string.dm3);	            	
	            	
	            }
	            if (idx == 2) {
	            	altkat =0.002359737216;
	            	
	            	mtxt_view_birim.setText(R.string.m3);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =144;
	            	
	            	mtxt_view_birim.setText(R.string.in3);	            	
	            	
	            }
	            if (idx == 4) {
	            	// 1 / 12 stored to thirteen digits. An input of 12 gives 0.9999999999996,
	            	// which the two-decimal format shows as "1".
	            	altkat =0.0833333333333;
	            	
	            	mtxt_view_birim.setText(R.string.ft3);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 0.003086419753;
	            	
	            	mtxt_view_birim.setText(R.string.yd3);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.bf);	            	
	            	
	            }
	            if (idx == 7) {
	            	// One thousandth, as in the other bf/mbf pairs; an input of 500 gives 0.5.
	            	altkat =0.001;
	            	
	            	mtxt_view_birim.setText(R.string.mbf);	            	
	            	
	            }
			}
			else
			if (basekat==21){
	            // Row 21 is row 20 times 1000 at every idx except idx 2, which is stored rounded.
	            if (idx == 0) {
	            	altkat =2359737.216;
	            	
	            	mtxt_view_birim.setText(R.string.cm3);	            	
	            	
	            }	            
	            if (idx == 1) {
	            	altkat =2359.737216;
	            	
	            	mtxt_view_birim.setText(R.string.dm3);	            	
	            	
	            }
	            if (idx == 2) {
	            	// Four decimals instead of 2.359737216. An input of 1 still shows "2.36", but
	            	// an input of 1000 gives 2359.7 instead of 2359.74.
	            	altkat =2.3597;
	            	
	            	mtxt_view_birim.setText(R.string.m3);	            	
	            	
	            }
	            if (idx == 3) {
	            	altkat =144000;
	            	
	            	mtxt_view_birim.setText(R.string.in3);	            	
	            	
	            }
	            if (idx == 4) {
	            	altkat =83.33333333333;
	            	
	            	mtxt_view_birim.setText(R.string.ft3);	            	
	            	
	            }
	            if (idx == 5) {
	            	altkat = 3.086419753;
	            	
	            	mtxt_view_birim.setText(R.string.yd3);	            	
	            	
	            }
	            if (idx == 6) {
	            	altkat =1000;
	            	
	            	mtxt_view_birim.setText(R.string.bf);	            	
	            	
	            }
	            if (idx == 7) {
	            	altkat =1;
	            	
	            	mtxt_view_birim.setText(R.string.mbf);	            	
	            	
	            }
			}
			
		
			
			
			// Recomputes with the factor just stored. If no row or idx matched, the previous
			// altkat is used.
			calc_convert();
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
  	  
    });
      
      // Recalculates on every edit, including programmatic setText. The other two callbacks are
      // left empty because all the work is done in onTextChanged.
      tv_edt_convert.addTextChangedListener(new TextWatcher() {		
   	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
   		
   		// Deleting all the text makes calc_convert skip the update, so the last result stays
   		// visible.
   		calc_convert();
   		
   	}
   	@Override
   	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   	}
   	@Override
   	public void afterTextChanged(Editable s) {
   	}
   });
      
      


   }
   
   /**
    * Reads the text field, multiplies by altkat, formats to at most two decimals, shows the result
    * and plays the shake animation. It reads basekat only indirectly, through the altkat that the
    * target listener chose.
    */
   public void calc_convert(){

	   try{
	   // An empty field returns without changing the result view and without a toast.
	   if(tv_edt_convert.getText().length() != 0){
		   // parseDouble ignores surrounding whitespace and accepts forms such as "1e3". A lone
		   // "." or "-", which appears while a number is being typed, throws NumberFormatException
		   // and leads to the toast below.
		   double result=Double.parseDouble(tv_edt_convert.getText().toString());
	   // Example: 3 with basekat 6 and idx 0 gives 3 × 304.8 = 914.4.
	   result=result*altkat;
	   
	   // "0.##" gives at least one integer digit, at most two fraction digits and no grouping; for
	   // example, 1000000 shows as "1000000". Rounding is HALF_EVEN, so 0.125 becomes "0.12".
	   // Values below 0.005 show as "0". The decimal separator follows the default locale.
	   DecimalFormat df = new DecimalFormat("0.##");
	   String resultform=df.format(result);
	   mtxt_convert_result.setText(resultform);
	   
       // The animation is loaded and restarted on every successful calculation, including each
       // keystroke.
       Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
       mtxt_convert_result.startAnimation(shake);
	   }  
	   
	   }catch(NumberFormatException e){
		   
		   // Only NumberFormatException is caught here. The toast shows the fixed text as written
		   // and leaves the previous result on screen.
		   Toast.makeText(this,"hsata", Toast.LENGTH_SHORT).show();
	   }
	  
	   
   }
  
   
}
