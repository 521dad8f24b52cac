/*
 * Lists the lessons of a group and shows one remembered row in red. The remembered position is
 * read from the app's private SharedPreferences, in a file named after the package, under the key
 * passed in; -1 or a missing key means no row is marked. Calling notifyDataSetChanged re-reads
 * that value, so code that stores a new position must call it for the mark to move.
 */
package com.galdaren.elearning.voa.listening.english.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.tdapps.voalisteningenglish.R;

import java.util.ArrayList;

public class SelectableGroupAdapter extends ArrayAdapter{

	private ArrayList items;
	private int selectedPosition;
	private String prefKey = null;
	private Activity activity;
	
	public SelectableGroupAdapter(Context context, int textViewResourceId,
			ArrayList objects, String prefKey) {
		super(context, R.layout.sub_group_item, objects);
		this.items = objects;
		activity = (Activity) context;
		this.prefKey = prefKey;
		
		// The selection of listview
		SharedPreferences pref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		selectedPosition = pref.getInt(prefKey, -1); 
	}
	
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Lesson lesson = (Lesson) items.get(index);
		GroupViewHolder holder;

		if (convertView == null) {
			holder = new GroupViewHolder(this);
			convertView = inflater.inflate(R.layout.sub_group_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.txtText);
			holder.image = convertView.findViewById(R.id.imgBook);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Each branch sets a color so that recycled rows drop the color from their old position.
		if (index % 2 == 0) {
			holder.image.setBackgroundColor(0xFF4CAF50);
		} else {
			holder.image.setBackgroundColor(0xFFFF9800);
		}
		
		holder.title.setText(Html.fromHtml(lesson.getTitle()));
		
		// The else branch resets recycled rows that were once the marked row; with
		// selectedPosition 3, only index 3 turns red.
		if(selectedPosition!=-1 && index==selectedPosition){
			holder.title.setTextColor(Color.RED);
		}
		else{
			holder.title.setTextColor(0xFF888888);
		}

		return convertView;
	}
	
	@Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged(); 
        // The stored position is refreshed here so getView uses it when the rows are drawn again.
        SharedPreferences pref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		selectedPosition = pref.getInt(prefKey, -1); 
    }

}
