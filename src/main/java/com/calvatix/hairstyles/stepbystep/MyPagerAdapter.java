/*
 * Builds one pager page per image resource id in listItems, inflating item_cover and loading the
 * image into it with Glide. The adapter keeps the list reference it is given, so getCount follows
 * that list. MainActivity changes lists by building new adapters rather than by notifying this
 * one.
 */
package com.calvatix.hairstyles.stepbystep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<Integer> listItems;
    int adapterType;

    public MyPagerAdapter(Context context, ArrayList<Integer> listItems, int adapterType) {
        this.context = context;
        this.listItems = listItems;
        this.adapterType = adapterType;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflated without a parent; the page is attached to the pager by the addView call below.
        View view = layoutInflater.inflate(R.layout.item_cover, null);
        try {
            LinearLayout linearLayout = view.findViewById(R.id.linMain);
            ImageView imageViewCover = view.findViewById(R.id.imageCover);

            // MainActivity.clickEvent reads this tag to know which list item was tapped.
            linearLayout.setTag(position);
            switch (adapterType) {
                case MainActivity.ADAPTER_TYPE_TOP:
                    linearLayout.setBackgroundResource(R.drawable.shadow);
                    break;

                case MainActivity.ADAPTER_TYPE_BOTTOM:
                    linearLayout.setBackgroundResource(0);
                    break;
            }

            Glide.with(context).load(listItems.get(position)).into(imageViewCover);
            collection.addView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

}
