/*
 * Binds a list of ListItem objects to rows inflated from one layout, putting each item's image
 * resource into the view with id image and its text into the view with id text.
 */
package com.calrino.verlaunch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * ArrayAdapter that shows each ListItem's image and text in the given row layout.
 */
public class ImageArrayAdapter extends ArrayAdapter<ListItem> {

    private int resourceId;
    private LayoutInflater inflater;

    public ImageArrayAdapter(Context context, int resource, List<ListItem> items) {
        super(context, resource, items);
        resourceId = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With attachToRoot false the parent only supplies layout params, and the list adds
            // the row itself.
            convertView = inflater.inflate(resourceId, parent, false);
        }

        ListItem item = getItem(position);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        imageView.setImageResource(item.getImageId());

        TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText(item.getText());

        return convertView;
    }
}
