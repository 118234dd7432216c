/*
 * Lists the records returned by DbHandler.Get_Saves in a ListView, shows running totals of three
 * numeric columns, and lets the user share the records as styled text or export them to an .xls
 * file. onCreate loads the list and the sums through Set_Referash_Data. It then reads a mode code
 * from SharedPreferences, and that code picks the column titles. The adapter and show_toplams read
 * the same code to decide how the first numeric column is shown. The sums sum_c1..sum_c3 are
 * shared state that Set_Referash_Data only adds to, so each reload path zeroes them first. Export
 * needs both storage permissions; when they are missing, a dialog requests them and
 * onRequestPermissionsResult retries the export by clicking the button again.
 */
package com.welbenor.lumbertimber;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class SavesItemActivity extends Activity{

    ListView Contact_listview;
    Contact_Adapter cAdapter;
    DbHandler db;
    private DbHandler dbHandler;
    /**
     * Copies of the saved rows shown in the list. The same list object is handed to the adapter,
     * so clearing it here also empties the adapter's data.
     */
    ArrayList<Contact> contact_data = new ArrayList<Contact>();
    private TextView toplam_c1, toplam_c2, toplam_c3;
    /**
     * Running totals of the three numeric columns. Column 1 is parsed from the phone-number
     * string, column 2 comes from getEmail and column 3 from getSonuc. Set_Referash_Data never
     * resets them itself.
     */
    double sum_c1, sum_c2, sum_c3;
    private TextView title1, title2, title3, title4,titletext;
    private String prefName = "spinner_value";
    private SharedPreferences prefs;
    /**
     * Mode code read in onCreate. The title setup, show_toplams and getView each branch on it and
     * call equals on it directly.
     */
    String tsr;
    /**
     * Number of the latest export file. Before each export it is loaded from "filenumbertrack"
     * plus one, and it is written back only after every cell was added.
     */
    int filenumber = 1;
    Button sharebutton, exportbutton;
    /**
     * Both permissions are requested together under izinKodu, the request code that
     * onRequestPermissionsResult matches.
     */
    String[]izinler={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    final int izinKodu=67;
    /**
     * Message for show_exported_dialog; it must be set before that method runs.
     */
    String dialog_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.savesitemactivity);
        findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dbHandler = new DbHandler(this);
        // The sums start at zero because Set_Referash_Data adds each row onto them.
        sum_c1 = 0;
        sum_c2 = 0;
        sum_c3 = 0;

        Contact_listview = findViewById(R.id.list);
        // This runs before the total views and tsr are assigned. That works because it only
        // installs the adapter, and getView, which reads those fields, runs when the list is laid
        // out after onCreate returns.
        Set_Referash_Data();
        toplam_c1 = findViewById(R.id.m_sonuc_c1);
        toplam_c2 = findViewById(R.id.m_sonuc_c2);
        toplam_c3 = findViewById(R.id.m_sonuc_c3);
        title1 = findViewById(R.id.textView1);
        title2 = findViewById(R.id.textView2);
        title3 = findViewById(R.id.textView3);
        title4 = findViewById(R.id.textView4);
        titletext = findViewById(R.id.titletextview);
        sharebutton = findViewById(R.id.share_btn);
        exportbutton = findViewById(R.id.export_button);

        // Conn.storage supplies a key; that value with "mtp" appended names the preference holding
        // the mode code.
        String listName = Conn.storage.get("yourImage");
        prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // tsr is the mode code stored under the key listName + "mtp". It must already be stored
        // before this activity opens, because null reaches tsr.equals below.
        tsr = prefs.getString(listName + "mtp", null);

        // Each mode sets the four column titles and the screen title; m4 hides the second title
        // and m61 blanks it. A code matching no branch leaves the layout's default texts.
        if (tsr.equals("m1")) {
            title1.setText(R.string.size_up);
            title2.setText(R.string.pcs_up);
            title3.setText(R.string.volume_up);
            title4.setText(R.string.price_up);
            titletext.setText(R.string.lumber_volume);
        } else if (tsr.equals("m2")) {
            title1.setText(R.string.species_up);
            title2.setText(R.string.moisture_up);
            title3.setText(R.string.volume_up);
            title4.setText(R.string.weight_up);
            titletext.setText(R.string.lumber_weight);
        } else if (tsr.equals("m3")) {
            title1.setText(R.string.size_up);
            title2.setText(R.string.pcs_up);
            title3.setText(R.string.volume_up);
            title4.setText(R.string.price_up);
            titletext.setText(R.string.log_volume);
        } else if (tsr.equals("m4")) {
            title1.setText(R.string.species_up);
            title2.setVisibility(View.GONE);
            title3.setText(R.string.volume_up);
            title4.setText(R.string.weight_up);
            titletext.setText(R.string.log_weight);
        } else if (tsr.equals("m5")) {
            title1.setText(R.string.species_up);
            title2.setText(R.string.moisture_up);
            title3.setText(R.string.volume_up);
            title4.setText(R.string.weight_up);
            titletext.setText(R.string.panelvolume);
        } else if (tsr.equals("m61")) {
            title1.setText(R.string.species_up);
            title2.setText("");
            title3.setText(R.string.volume_up);
            title4.setText(R.string.weight_up);
            titletext.setText(R.string.panelweight);
        } else if (tsr.equals("m62")) {
            title1.setText(R.string.species_up);
            title2.setText(R.string.thickness_up);
            title3.setText(R.string.volume_up);
            title4.setText(R.string.weight_up);
            titletext.setText(R.string.panelweight);
        }

        sharebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is built as HTML and turned into styled text by Html.fromHtml before it
                // goes into EXTRA_TEXT. "<br>" gives the line breaks and "&nbsp" the gaps between
                // fields.
                StringBuilder smstext = new StringBuilder().append("<br>");
                smstext.append("<br>");

                // Rows are read again from the database rather than from contact_data, so the
                // shared text matches the table at the moment of the click.
                db = new DbHandler(SavesItemActivity.this);
                ArrayList<Contact> contacttable_data = db.Get_Saves();

                for (int i = 0; i < contacttable_data.size(); i++) {
                    smstext.append("<br>");
                    smstext.append("<br>");
                    // Each row becomes name, second value, volume and result, separated by
                    // non-breaking spaces and wrapped in alternating font colours; the last font
                    // tag wraps an empty string. The double values are concatenated as Java prints
                    // them, e.g. 1.5 becomes "1.5".
                    smstext.append(contacttable_data.get(i).getName() + "&nbsp&nbsp" + "" + "<font color='#202090'>"
                            +contacttable_data.get(i).getPhoneNumber()+"</font>&nbsp&nbsp&nbsp<font color='#329bc2'>"+contacttable_data.get(i).getEmail()+"</font>&nbsp&nbsp&nbsp<font color='#202090'>"+contacttable_data.get(i).getSonuc()+"</font>&nbsp&nbsp&nbsp"+"<font color='#329bc2'>"+""+"</font>");
                }
                db.close();

                Intent i = new Intent(Intent.ACTION_SEND);
                // With the message/rfc822 type the chooser offers apps that accept that type; when
                // none exists, the toast below is shown.
                i.setType("message/rfc822");

                // The outer <small> tag shrinks the whole text.
                i.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("<small>" + smstext.toString() + "</small>"));
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                try {
                    startActivity(Intent.createChooser(i, "Share"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(SavesItemActivity.this, "gönderilecek mail programı bulunamadı", Toast.LENGTH_SHORT).show();
                }
            }
        });

        exportbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 23 the permissions are granted at install, so the file is written at once.
                    if (ContextCompat.checkSelfPermission(SavesItemActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SavesItemActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        // filenumbertrack reads 0 when absent, so the first export is numbered 1
                        // and named app_name followed by "1.xls".
                        int previousnumber = prefs.getInt("filenumbertrack", 0);
                        filenumber = previousnumber + 1;

                        String xlsfilename = getString(R.string.app_name) + Integer.toString(filenumber) + ".xls";
                        File rootDirectory = Environment.getExternalStorageDirectory();

                        // Files go into a folder named after the app at the root of external
                        // storage; mkdirs creates it on the first export.
                        File directory = new File(rootDirectory.getAbsolutePath() + "/" + getString(R.string.app_name));
                        if (!directory.isDirectory())
                            directory.mkdirs();

                        File file = new File(directory, xlsfilename);
                        WorkbookSettings wbSettings = new WorkbookSettings();
                        wbSettings.setLocale(new Locale("en", "EN"));

                        try {
                            WritableWorkbook wb = Workbook.createWorkbook(file, wbSettings);
                            WritableSheet sheet = wb.createSheet("Sheet", 0);

                            WritableFont font1 = new WritableFont(WritableFont.ARIAL);
                            WritableCellFormat cf1 = new WritableCellFormat(font1);
                            // setColourRGB redefines the palette entries LIME, PLUM and PLUM2 for
                            // this workbook, so the backgrounds set below show these RGB values
                            // instead of the standard colours.
                            wb.setColourRGB(Colour.LIME, 240, 231, 209);

                            WritableCellFormat cf2 = new WritableCellFormat();
                            wb.setColourRGB(Colour.PLUM, 225, 249, 250);

                            WritableCellFormat cf3 = new WritableCellFormat(font1);
                            wb.setColourRGB(Colour.PLUM2, 220, 220, 220);

                            try {

                                cf1.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                cf1.setBackground(Colour.LIME);
                                cf1.setAlignment(Alignment.LEFT);
                                cf1.setVerticalAlignment(VerticalAlignment.CENTRE);

                                // jxl takes column widths in characters; the first column is wider
                                // than the other three.
                                sheet.setColumnView(0, 17);
                                sheet.setColumnView(1, 12);
                                sheet.setColumnView(2, 12);
                                sheet.setColumnView(3, 12);

                                font1.setBoldStyle(WritableFont.BOLD);

                                // The header row always uses the species, moisture, volume and
                                // weight titles, whatever mode the screen shows.
                                Label label1 = new Label(0, 0, getString(R.string.species_up), cf1);
                                sheet.addCell(label1);

                                Label label2 = new Label(1, 0, getString(R.string.moisture_up), cf1);
                                sheet.addCell(label2);

                                Label label3 = new Label(2, 0, getString(R.string.volume_up), cf1);
                                sheet.addCell(label3);

                                Label label4 = new Label(3, 0, getString(R.string.weight_up), cf1);
                                sheet.addCell(label4);

                                cf2.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                cf2.setBackground(Colour.PLUM);
                                cf2.setAlignment(Alignment.LEFT);
                                cf2.setVerticalAlignment(VerticalAlignment.CENTRE);
                                cf2.setWrap(true);

                                cf3.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                                cf3.setBackground(Colour.PLUM2);
                                cf3.setAlignment(Alignment.LEFT);
                                cf3.setVerticalAlignment(VerticalAlignment.CENTRE);

                                db = new DbHandler(SavesItemActivity.this);
                                ArrayList<Contact> a = db.Get_Saves();

                                // Data rows start at row 1, below the header. Every value is
                                // written as a text Label, so numbers land in the sheet as text
                                // via String.valueOf.
                                for (int i = 0; i < a.size(); i++) {
                                    String nameS = a.get(i).getName();
                                    String contactS = a.get(i).getPhoneNumber();
                                    String volume = String.valueOf(a.get(i).getEmail());
                                    String result = String.valueOf(a.get(i).getSonuc());

                                    Label labelA = new Label(0, i + 1, nameS, cf2);
                                    sheet.addCell(labelA);

                                    Label labelB = new Label(1, i + 1, contactS, cf2);
                                    sheet.addCell(labelB);

                                    Label labelC = new Label(2, i + 1, volume, cf2);
                                    sheet.addCell(labelC);

                                    Label labelD = new Label(3, i + 1, result, cf2);
                                    sheet.addCell(labelD);
                                }

                                db.close();

                                Sheet sheetx = wb.getSheet(0);
                                // getRows counts the header plus the data rows, so the totals go
                                // just below them. With 3 saved rows, rows is 4 and the totals
                                // land in row 4.
                                int rows = sheetx.getRows();

                                Label label5 = new Label(0, rows, getString(R.string.total), cf3);
                                sheet.addCell(label5);

                                Label label6 = new Label(1, rows, "", cf3);
                                sheet.addCell(label6);

                                // The totals come from the sums built by Set_Referash_Data, not
                                // from the rows just read, and String.valueOf writes them
                                // unrounded. The first column's sum is not written.
                                Label label7 = new Label(2, rows, String.valueOf(sum_c2), cf3);
                                sheet.addCell(label7);

                                Label label8 = new Label(3, rows, String.valueOf(sum_c3), cf3);
                                sheet.addCell(label8);

                                // The counter is stored only after every cell was added. If a
                                // WriteException is thrown above, the number is not saved and the
                                // next export reuses the same file name.
                                prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("filenumbertrack", (filenumber));
                                editor.commit();

                                dialog_text =getString(R.string.xlsrecorded) + Integer.toString(filenumber) + ".xls";

                                show_exported_dialog();

                            } catch (RowsExceededException e) {
                                e.printStackTrace();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }
                            // The cells reach the file only when write runs, so write must come
                            // before close.
                            wb.write();
                            try {
                                wb.close();
                            } catch (WriteException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                  else
                    {
                        // Without both permissions, a dialog explains why they are needed; only
                        // its OK button starts the request.
                        final Dialog dialog = new Dialog(SavesItemActivity.this);

                        Window window = dialog.getWindow();
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_permission);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        TextView askText = window.findViewById(R.id.ask_text);
                        askText.setText(R.string.ask_permission);

                        Button btnok = window.findViewById(R.id.dialog_positive);
                        btnok.setText(R.string.ok);

                        btnok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // requestPermissions exists only from API 23 upward, hence the
                                // version check.
                                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                    requestPermissions(izinler, izinKodu);
                                }

                                dialog.dismiss();

                            }
                        });

                        dialog.show();
                    }

            }
        });
    }

    /**
     * Reuses the permission dialog layout to show dialog_text with a single OK button that only
     * dismisses it.
     */
    private void show_exported_dialog() {
        final Dialog dialog = new Dialog(SavesItemActivity.this);

        Window window = dialog.getWindow();
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_permission);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView askText = window.findViewById(R.id.ask_text);
        askText.setText(dialog_text);

        Button btnok = window.findViewById(R.id.dialog_positive);
        btnok.setText(R.string.ok);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case izinKodu:
                // Only the first result is checked, which is the write permission given its place
                // in izinler. performClick re-runs the export handler, which checks both
                // permissions again and shows the dialog once more if read was denied.
                if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    exportbutton.performClick();
                }
                break;
        }
    }

    /**
     * Writes the totals into the footer views. The first total appears as a whole number only in
     * m1 and m3, is hidden in m4 and m61, and is blank otherwise. DecimalFormat "0" rounds
     * half-even, so 12.5 shows "12" and 13.5 shows "14".
     */
    public void show_toplams(){
        if(tsr.equals("m1") || tsr.equals("m3"))
    {
        DecimalFormat formatter = new DecimalFormat("0");
        String yuvarlams_c1 = formatter.format(sum_c1);
        toplam_c1.setText(yuvarlams_c1);
    }
    else if(tsr.equals("m4") || tsr.equals("m61"))
    {
        toplam_c1.setVisibility(View.GONE);
    }
    else
    {
        toplam_c1.setText("");
    }
     // "0.00" keeps two decimals, so 3.14159 shows "3.14" and 0 shows "0.00".
     DecimalFormat formattersum = new DecimalFormat("0.00");
        String yuvarlams_c2 = formattersum.format(sum_c2);
        String yuvarlams_c3 = formattersum.format(sum_c3);

        toplam_c2.setText(yuvarlams_c2);
        toplam_c3.setText(yuvarlams_c3);
    }

    /**
     * Rebuilds contact_data from Get_Saves, adds each row's three values onto the sums, then
     * installs a fresh adapter. Callers must zero the sums first or rows are counted twice.
     */
    public void Set_Referash_Data() {

        contact_data.clear();

        db = new DbHandler(this);
        ArrayList<Contact> a = db.Get_Saves();

        for (int i = 0; i < a.size(); i++) {
            int _id = a.get(i).getID();
            String _name = a.get(i).getName();
            String _phone = a.get(i).getPhoneNumber();
            Double _email = a.get(i).getEmail();
            Double _sonuc = a.get(i).getSonuc();

            Contact obj = new Contact();
            obj.setID(_id);
            obj.setName(_name);
            obj.setEmail(_email);
            obj.setSonuc(_sonuc);
            obj.setPhoneNumber(_phone);

            contact_data.add(obj);

            // The second field is parsed as a number for the first total, so each saved row must
            // hold a numeric string there or Double.parseDouble throws NumberFormatException; "12"
            // adds 12.0. Unboxing getEmail and getSonuc also requires both to be non-null.
            double getSonuc_c1 = Double.parseDouble(a.get(i).getPhoneNumber());
            sum_c1 = sum_c1 + getSonuc_c1;
            double getSonuc_c2 = a.get(i).getEmail();
            sum_c2 = sum_c2 + getSonuc_c2;
            double getSonuc_c3 = a.get(i).getSonuc();
            sum_c3 = sum_c3 + getSonuc_c3;

        }
        db.close();

        // A new adapter is created on every reload instead of refreshing the old one.
        cAdapter = new Contact_Adapter(this, R.layout.listview_row_savesitems, contact_data);
        Contact_listview.setAdapter(cAdapter);
        cAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each Contact to a list row. It keeps a reference to the list it was given, which is
     * contact_data.
     */
    public class Contact_Adapter extends ArrayAdapter<Contact> {
        ArrayList<Contact> data = new ArrayList<Contact>();
        int layoutResourceId;
        Activity activity;
        Contact user;

        public Contact_Adapter(Activity activity, int resource,
                               ArrayList<Contact> objects) {
            super(activity, resource, objects);
            layoutResourceId = resource;
            this.activity = activity;
            this.data = objects;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows bring their UserHolder in the tag, so findViewById runs only when a
            // row is first inflated.
            View row = convertView;
            UserHolder holder;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new UserHolder();

                holder.name = row.findViewById(R.id.user_name_txt);
                holder.email = row.findViewById(R.id.user_email_txt);
                holder.sonuc = row.findViewById(R.id.sonuc_txt);
                holder.number = row.findViewById(R.id.user_mob_txt);
                holder.delete = row.findViewById(R.id.btn_delete);

                row.setTag(holder);
            } else {
                holder = (UserHolder) row.getTag();
            }

            user = data.get(position);
            // The delete button is hidden on each row.
            holder.delete.setVisibility(View.GONE);
            holder.name.setText(user.getName());

            // "#.00" always prints two decimals but drops a zero integer part, so 0.5 shows ".50"
            // and 12.3 shows "12.30".
            DecimalFormat formatter = new DecimalFormat("#.00");
            String yuvarlandi_email = formatter.format(user.getEmail());
            holder.email.setText(yuvarlandi_email);
            String yuvarlandi_sonuc = formatter.format(user.getSonuc());
            holder.sonuc.setText(yuvarlandi_sonuc);

            // The second column follows the same mode rules as show_toplams. Outside m1, m3, m4
            // and m61 it is shown as a percentage, so "15" becomes "15%".
            if (tsr.equals("m1") || tsr.equals("m3"))
            {
                holder.number.setText(user.getPhoneNumber());
            }
            else if(tsr.equals("m4") || tsr.equals("m61"))
            {
                holder.number.setVisibility(View.GONE);
            }
            else
            {
                holder.number.setText(user.getPhoneNumber()+"%");
            }

            // show_toplams runs for each row bound, so the footer totals are rewritten every time
            // the list draws a row.
            show_toplams();

            holder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The sums are zeroed before the reload because Set_Referash_Data adds onto
                    // them. The row id is read from the button's tag as an integer string.
                    sum_c1 = 0;
                    sum_c2 = 0;
                    sum_c3 = 0;
                    int idtodelete = Integer.parseInt(v.getTag().toString());
                    DbHandler db = new DbHandler(activity.getApplicationContext());
                    db.Delete_item_saved_table(idtodelete);

                    Set_Referash_Data();
                    show_toplams();
                }
            });
            return row;
        }

        /**
         * Caches a row's views so a recycled row skips the lookups.
         */
        class UserHolder {
            TextView name, email, number, sonuc;
            ImageButton delete;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // options_menu_history supplies the clearall item handled below.
        inflater.inflate(R.menu.options_menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clearall:
                db = new DbHandler(this);
                // The list is reloaded after the table is cleared so the screen matches the
                // database. Set_Referash_Data adds onto the sums, so they are zeroed first.
                db.kitapSil();
                sum_c1 = 0;
                sum_c2 = 0;
                sum_c3 = 0;
                Set_Referash_Data();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
