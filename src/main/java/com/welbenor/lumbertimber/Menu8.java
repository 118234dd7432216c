/*
 * Fragment screen that turns a temperature and a relative-humidity percentage into one number,
 * shown with at most one decimal place, beside a banner ad. onViewCreated wires the two input
 * fields and a two-item spinner so that any edit or selection calls calc_mix. calc_mix reads both
 * fields, picks one of two quadratic coefficient sets by temp_kat, and writes the result to
 * tv_volume. The ad view is paused, resumed and destroyed along with the fragment lifecycle.
 */
package com.welbenor.lumbertimber;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class Menu8 extends Fragment {
	AdView adView;
	private EditText tv_edt_temp ;
	private EditText tv_edt_humidity ;
	/**
	 * Intermediate coefficients and the last result, kept as fields and overwritten by each
	 * calc_mix run that gets past the empty-field check.
	 */
	double K,K1,K2,W,r_volume;
	private TextView tv_volume;
	/**
	 * Selects the coefficient set in calc_mix: 1 picks the first set, and any other value,
	 * including this starting 0, picks the second.
	 */
	int temp_kat = 0;
    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_menu_8, container, false);
    }

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
	
	@Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
		// Action bar title for this fragment
		getActivity().setTitle(R.string.moisture_content);
			
			//-------------------AdMobBanner-------------------
		    adView = (AdView) view.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        // Views are kept in fields because calc_mix, called later from the listeners below,
	        // reads them.
	        tv_edt_temp = (EditText) view.findViewById(R.id.edt_temp);
	        tv_edt_humidity = (EditText) view.findViewById(R.id.edt_humidity);
	        tv_volume= (TextView) view.findViewById(R.id.result_volume); 
	        Spinner choice2 = (Spinner) view.findViewById(R.id.spinnera);
	        choice2.setGravity(Gravity.CENTER);
	        ArrayAdapter <CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(),R.array.array_temperature, R.layout.s_sub_layout);
	        adapter2.setDropDownViewResource(R.layout.s_sub_dropdown_layout);
	        choice2.setAdapter(adapter2);
	        // Position 1 is preselected, which maps to temp_kat 2 in the listener below.
	        choice2.setSelection(1);
	        
	        //-------Select spinner job:----------------------
	        choice2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        	 @Override
	        	 public void onItemSelected(AdapterView<?> parent, View v,
	        	                            int position, long id) { 
	        		                            		 
	        	     // Maps spinner position to temp_kat, so 0 gives 1 and 1 gives 2; any other
	        	     // position leaves temp_kat unchanged.
	        	     switch (position) {
	        	            case 0:
	        	            	 temp_kat=1;
	        	                break;
	        	            case 1:
	        	            	 temp_kat=2;
	        	                break;
	        	     }
	        		 
	        		// Recomputes at once so the shown result follows the newly chosen coefficient
	        		// set.
	        		calc_mix();  
	        	 }

	        	@Override
	        	public void onNothingSelected(AdapterView<?> arg0) {
	        	}

	             });   
	        
	        // Recalculate whenever an input changes

			tv_edt_temp.addTextChangedListener(new TextWatcher() {
	    	
				 @Override
				 public void afterTextChanged(Editable s) {

		    	}
		    	
		    	@Override
		    	public void beforeTextChanged(CharSequence s, int start, int count,
			    	int after) {
		
	    		}

 		    	@Override
			    public void onTextChanged(CharSequence s, int start, int before, int count) {

			    	// Runs on every keystroke, and the field already holds the new text here, so
			    	// calc_mix sees the current value.
			    	calc_mix();
			    	
	 		}
			});
			
			tv_edt_humidity.addTextChangedListener(new TextWatcher() {
	    	
				 @Override
				 public void afterTextChanged(Editable s) {

		    	}
		    	
		    	@Override
		    	public void beforeTextChanged(CharSequence s, int start, int count,
			    	int after) {
		
	    		}

 		    	@Override
			    public void onTextChanged(CharSequence s, int start, int before, int count) {

			    	calc_mix();
			    	
	 		}
			});
        
    }
	public void calc_mix (){  	

		try{ 
			// Both fields must be non-empty; otherwise nothing is computed and tv_volume keeps
			// whatever it showed before.
			if(tv_edt_temp.getText().length()!=0 && tv_edt_humidity.getText().length() !=0){
				double temp =Double.parseDouble(tv_edt_temp.getText().toString());
				// Humidity is typed as a percentage and turned into a fraction, so 65 becomes
				// 0.65.
				double humid =Double.parseDouble(tv_edt_humidity.getText().toString())/100;
				if(temp_kat==1){
					W = 330 + (0.452*temp) + (0.00415 * temp * temp);
					K = 0.791 + (0.000463 * temp) - (0.000000844 * temp * temp);
					K1 = 6.34 + (0.000775 * temp) - (0.0000935 * temp * temp);
					K2 =  1.09 + (0.0284 * temp) - (0.0000904 * temp * temp);
				}
				else{			
					W = 349 +(1.29 * temp) + (0.0135 * temp * temp);
					K = 0.805 + (0.000736 * temp) - (0.00000273 * temp * temp);
					K1 =  6.27 - (0.00938 * temp) - (0.000303 * temp * temp);
					K2 =  1.91 +  (0.0407 * temp) - (0.000293 * temp * temp);
				}
				
				// Example with temp 20, humidity 65 and the second set: W = 380.2, K = 0.8186, K1
				// = 5.961 and K2 = 2.607, so K*humid = 0.5321. The first fraction is 1.137, the
				// second is 11.97/8.572 = 1.397, and 1800/380.2 times their sum 2.534 gives about
				// 11.996.
				r_volume =(1800 / W) * ( ((K*humid) / (1-(K*humid))) + (((K1*K*humid)+(2*K1*K2*K*K*humid*humid)) / ((1+(K1*K*humid)+(K1*K2*K*K*humid*humid)))));
				
				// Pattern 0.# keeps at most one decimal and drops a trailing zero, so 11.996 is
				// shown as 12 and 7.24 as 7.2.
				DecimalFormat formatter = new DecimalFormat("0.#");
				tv_volume.setText( formatter.format(r_volume) );
			}
		}
		catch (NumberFormatException e)
		{
			 // Reached when a field holds text that Double.parseDouble rejects, such as a lone
			 // minus sign or a dot; tv_volume is left unchanged.
			 Toast.makeText(getActivity(), "hsata", Toast.LENGTH_SHORT).show ();
		}	
		
	}
	    @Override
	    public void onPause() {
	        // The ad is paused before the fragment itself pauses; adView stays null if
	        // onViewCreated never ran, hence the check.
	        if (adView != null) {
	            adView.pause();
	        }
	        super.onPause();
	    }   
	    
	    @Override
	    public void onResume() {
	        // Resumed only after the fragment has resumed, the reverse of the order in onPause.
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
