/*
 * Activity that lists entries fetched as JSON from a server path chosen by the device's default
 * locale. A JSONAsyncTask downloads and parses the array in the background into its own list, then
 * on the main thread appends it to actorsList and notifies the adapter built over that same list.
 * Tapping a row opens its primary link, falls back to the second link when no app handles the
 * first, and toasts the row's name. The cancel button simply closes the screen.
 */
package com.welbenor.lumbertimber;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Otherapp extends Activity implements View.OnClickListener{
	 Button cancel_btn;
	 /**
	  * Primary and fallback links of the most recently tapped row.
	  */
	 String mlink,nlink;
	 /**
	  * Backing list shared with the adapter; only onPostExecute adds to it, on the main thread.
	  */
	 ArrayList<OtherappActors> actorsList;
	 OtherappActorAdapter adapter;
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // requestFeature has to come before setContentView, because the window rejects feature
	    // requests once content has been added.
	    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.otherapp);
	    
	    cancel_btn = (Button) findViewById(R.id.cancel_btn_id);
	    cancel_btn.setOnClickListener(this);
	    
	    actorsList = new ArrayList<OtherappActors>();
	    // Language-only checks run first, in this order; en_US and en_IN, compared against the
	    // full locale string, are reached only for languages not listed here, and every other
	    // locale gets the generic English path.
	    if (Locale.getDefault().getLanguage().equals("tr")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/tr/jsonactors.json");
	    } else if (Locale.getDefault().getLanguage().equals("fi")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/fi/jsonactors.json");
	    } else if (Locale.getDefault().getLanguage().equals("cs")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/cs/jsonactors.json");
	    } else if (Locale.getDefault().getLanguage().equals("nb")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/nb/jsonactors.json");
	    } else if (Locale.getDefault().getLanguage().equals("da")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/da/jsonactors.json");
	    } else if (Locale.getDefault().getLanguage().equals("ja")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/ja/jsonactors.json");
	    } else if (Locale.getDefault().getLanguage().equals("sv")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/sv/jsonactors.json");
	    } else if (Locale.getDefault().getLanguage().equals("hu")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/hu/jsonactors.json");
	    } else if (Locale.getDefault().getLanguage().equals("iw")) { // legacy language code for Hebrew
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/iw/jsonactors.json");
	    } else if (Locale.getDefault().getLanguage().equals("ko")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/ko/jsonactors.json");
	    } else if (Locale.getDefault().getLanguage().equals("ar")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/ar/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("be")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/be/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("bg")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/bg/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("de")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/de/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("es")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/es/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("fr")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/fr/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("hr")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/hr/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("it")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/it/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("nl")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/nl/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("pt")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/pt/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("ro")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/ro/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("ru")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/ru/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("pl")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/pl/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("sl")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/sl/jsonactors.json");
	 	 } else if (Locale.getDefault().getLanguage().equals("sr")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/sr/jsonactors.json");
	  } else if (Locale.getDefault().getLanguage().equals("sk")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/sk/jsonactors.json");
	  } else if (Locale.getDefault().getLanguage().equals("uk")) {
	 	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/uk/jsonactors.json");
	    } else if (Locale.getDefault().toString().equals("en_US")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/en_us/jsonactors.json");
	    } else if (Locale.getDefault().toString().equals("en_IN")) {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/en_in/jsonactors.json");
	    } else {
	   	 new JSONAsyncTask().execute("http://www.apps-vendor.example/lumbertimber/en/jsonactors.json");
	    }
	    
	        ListView lstView = (ListView)findViewById(R.id.list);
	        // The adapter is created after the task starts, yet onPostExecute can still use it:
	        // the task's result is delivered on the main thread, which cannot run it until
	        // onCreate has returned.
	        adapter = new OtherappActorAdapter(getApplicationContext(), R.layout.row, actorsList);
	        lstView.setAdapter(adapter);
	        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	        	
	        	@Override
	        	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	        		// Both links come from the entry at the tapped position of the shared list.
	        		mlink = actorsList.get(position).getLink();
	         		nlink = actorsList.get(position).getVink();
	        		// Fall back to the second link when nothing can open the first
	        		try {
	        		    // If no installed app can handle the first link, startActivity throws
	        		    // ActivityNotFoundException and the second link is tried instead.
	        		    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(mlink));
	        		    startActivity(intent);
	        		} catch (ActivityNotFoundException e) {

	        			Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(nlink));
			    		 startActivity(intent);
	        		}
	        	
    		    // The row's name is toasted after whichever activity start succeeded.
    		    Toast.makeText(getApplicationContext(), actorsList.get(position).getName() ,Toast.LENGTH_LONG).show();  

	            }            
	        });
	    }
	 
	  @Override
	  public void onClick(View v) {
	     // Closes this screen; the cancel button is the only view registered with this listener.
	     finish();
	    }
	 /**
	  * Loads the list off the main thread: onPreExecute shows a blocking dialog, doInBackground
	  * fills loaded and returns whether the whole response parsed, and onPostExecute closes the
	  * dialog, publishes loaded and reports failure.
	  */
	 class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

	      ProgressDialog dialog;
	      // Filled in the background and handed to the shown list on the main thread.
	      ArrayList<OtherappActors> loaded = new ArrayList<OtherappActors>();

	      @Override
	      protected void onPreExecute() {
	          super.onPreExecute();
	          dialog = new ProgressDialog(Otherapp.this);
	          dialog.setMessage("Loading, please wait");
	          dialog.setTitle("Connecting server");
	          dialog.show();
	          // With cancel turned off, the back key cannot close the dialog, so only
	          // onPostExecute dismisses it.
	          dialog.setCancelable(false);
	      }


	      @Override
	      protected Boolean doInBackground(String... urls) {
	          try {

	              // Only the first URL passed to execute is used.
	              HttpGet httpget = new HttpGet(urls[0]);
	              HttpClient httpclient = new DefaultHttpClient();
	              HttpResponse response = httpclient.execute(httpget);

	              int status = response.getStatusLine().getStatusCode();

	              // Any status other than 200 skips parsing and falls through to return false with
	              // loaded still empty.
	              if (status == HttpStatus.SC_OK) {
	                  HttpEntity entity = response.getEntity();
	                  String data = EntityUtils.toString(entity,"UTF-8");


	                  JSONObject jsono = new JSONObject(data);
	                  // A missing actors key throws JSONException before any row is added, so
	                  // loaded stays empty.
	                  JSONArray jarray = jsono.getJSONArray("actors"); 
	                  
	                for (int i = 0; i < jarray.length(); i++) {
	                      JSONObject object = jarray.getJSONObject(i);

	                      OtherappActors actor = new OtherappActors();
	                    
	                      // Every key is required; getString throws on an absent one, which ends
	                      // the loop and drops the remaining entries while keeping those already
	                      // added.
	                      actor.setName(object.getString("name"));
	                      actor.setDescription(object.getString("description"));
	                      actor.setDob(object.getString("dob"));
	                      actor.setVink(object.getString("vink"));
	                      actor.setLink(object.getString("link"));
	                      actor.setImage(object.getString("image"));
	                      
	                      loaded.add(actor);


	                  }


	                  // True only when the status was 200 and every entry parsed.
	                  return true;
	              }


	          } catch (ParseException e1) {
	            
	              e1.printStackTrace();
	          } catch (IOException e) {
	        
	              e.printStackTrace();
	          } catch (JSONException e) {
	           
	              e.printStackTrace();
	          }
	          // Reached after any caught exception or a non-200 status.
	          return false;
	      }

	      @Override
	      protected void onPostExecute(Boolean result){
	          dialog.cancel();
	          // Runs on both outcomes, so after a failure part-way through parsing, the rows read
	          // before it still appear alongside the error toast.
	          actorsList.addAll(loaded);
	          adapter.notifyDataSetChanged();
	          if(result == false)
	          Toast.makeText(getApplicationContext(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();

	      }

	  }

}
