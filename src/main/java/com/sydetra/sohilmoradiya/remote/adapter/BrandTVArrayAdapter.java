/*
 * Builds list rows showing brand names from the string array given to the constructor, each with a
 * checkmark image and text in a font loaded from the app assets. The row count and row text both
 * come from that array rather than from ArrayAdapter's own item list, which the constructor leaves
 * empty. New rows store a ViewHolder in their tag, so recycled rows skip the view lookups.
 */
package com.sydetra.sohilmoradiya.remote.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetra.sohilmoradiya.remote.R;

public class BrandTVArrayAdapter extends ArrayAdapter<String>{

	private String[] brands;
	private Typeface customFont;
	private int layoutId;
	
	public BrandTVArrayAdapter(Context context, int resource, String[] brands) {
		super(context, resource);
		this.brands=brands;
		this.layoutId=resource;
		// The font is read from assets once per adapter and reused for every row.
		customFont=Typeface.createFromAsset(context.getAssets(), "roboto.ttf");
	}

    @Override
    public View getView(int position, View currentView, ViewGroup parent) {
    	ViewHolder viewHolder;
    	if (currentView==null) {
    		currentView=LayoutInflater.from(getContext()).inflate(this.layoutId, parent, false);
    		viewHolder=new ViewHolder();
    		viewHolder.imageViewOk=currentView.findViewById(R.id.imageViewOk);
    		// The image is set only when a row is first inflated, and recycled rows keep it.
    		viewHolder.imageViewOk.setImageResource(R.drawable.ic_done_white_36dp);
    		viewHolder.textViewBrand=currentView.findViewById(R.id.textViewBrandTV);
    		currentView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) currentView.getTag();
		}
        viewHolder.textViewBrand.setTypeface(customFont);
        viewHolder.textViewBrand.setText(this.brands[position]);
        return currentView;
    }

	@Override
	public int getCount() {
		return this.brands.length;
	}
	
	private static class ViewHolder{
		public TextView textViewBrand;
		public ImageView imageViewOk;
	}

}
