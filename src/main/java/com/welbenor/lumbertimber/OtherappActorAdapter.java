/*
 * Binds each entry of the list to a row layout, reusing inflated rows through a ViewHolder kept in
 * the row's tag. Each bind clears the image, tags the ImageView with the entry's image address and
 * starts a DownloadImageTask. When the download ends, the bitmap is set only if the view's tag
 * still holds that address.
 */
package com.welbenor.lumbertimber;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

// Shows each of the maker's apps: its name, description, dob and its image, loaded from its address.
public class OtherappActorAdapter extends ArrayAdapter<OtherappActors> {
    ArrayList<OtherappActors> actorList;
    LayoutInflater vi;
    int Resource;

    public OtherappActorAdapter(Context context, int resource, ArrayList<OtherappActors> objects) {
        super(context, resource, objects);
        vi = LayoutInflater.from(context);
        Resource = resource;
        actorList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A row is inflated and its views looked up only once; recycled rows get their holder back
        // from the tag.
        if (v == null) {
            v = vi.inflate(Resource, parent, false);
            holder = new ViewHolder();
            holder.imageview = (ImageView) v.findViewById(R.id.image);
            holder.tvName = (TextView) v.findViewById(R.id.name);
            holder.tvDescription = (TextView) v.findViewById(R.id.description);
            holder.tvDob = (TextView) v.findViewById(R.id.dob);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        OtherappActors actor = actorList.get(position);
        // Clearing first keeps a recycled row from showing the previous entry's image while the
        // new one loads.
        holder.imageview.setImageBitmap(null);
        holder.imageview.setTag(actor.getImage());
        // Each bind starts a new download; nothing here keeps bitmaps between binds.
        new DownloadImageTask(holder.imageview).execute(actor.getImage());
        holder.tvName.setText(actor.getName());
        holder.tvDescription.setText(actor.getDescription());
        holder.tvDob.setText(actor.getDob());
        return v;
    }

    static class ViewHolder {
        public ImageView imageview;
        public TextView tvName;
        public TextView tvDescription;
        public TextView tvDob;
    }

    /**
     * Being static, the task holds only the ImageView, not the adapter.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        String url;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            // Set on the background thread and read in onPostExecute, which AsyncTask runs after
            // doInBackground finishes.
            url = urls[0];
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed read gives null, which clears the view if the row still belongs to this
                // address.
                return null;
            }
        }

        protected void onPostExecute(Bitmap result) {
            // A recycled row may show another app by now.
            if (url.equals(bmImage.getTag())) {
                bmImage.setImageBitmap(result);
            }
        }
    }
}
