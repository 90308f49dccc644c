/*
 * Adapts a list of drawable ids to grid cells: each cell is an ImageView that Glide fills from the
 * id at its position.
 */
package com.calvatix.hairstyles.stepbystep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells for ThumbnailActivity, one image id each.
 */
public class ThumbnailAdapter extends BaseAdapter {

    Context context;
    ArrayList<Integer> listItems;
    String folderName;

    public ThumbnailAdapter(Context context, ArrayList<Integer> listItems, String folderName) {
        this.context = context;
        this.listItems = listItems;
        this.folderName = folderName;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. The root of the item_thumbnail layout must be an
        // ImageView for both casts to hold.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false);
        }
        // Glide treats the Integer as a resource id. Loading into a recycled view replaces the
        // image it showed for its previous position.
        Glide.with(context).load(listItems.get(position)).into(imageView);
        return imageView;
    }
}
