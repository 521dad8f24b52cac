/*
 * Shows lesson groups as list rows, each with an icon, the group title and a count. getView
 * recycles rows through a GrammarViewHolder kept as the row's tag. It picks the icon by mapping
 * the title to a drawable name in getDrawableName and looking that name up at runtime, and reads
 * the title and count from each Lesson's title and status.
 */
package com.galdaren.elearning.voa.listening.english.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.tdapps.voalisteningenglish.R;

import java.util.ArrayList;

public class GrammarAdapter extends ArrayAdapter {

	private ArrayList items;
	private Activity activity;
	
	public GrammarAdapter(Context context, int text1, ArrayList items) {
		super(context, text1, items);
		this.items = items;
        activity = (Activity) context;
	}
	
	// get string of drawable id
	private String getDrawableName(String title) {
		String name = "stories";
		if (title.equals("About Animals")) {
			name = "animal";
		} else if (title.equals("About Health")) {
			name = "health";
		} else if (title.equals("About Places")) {
			name = "places";
		} else if (title.equals("About Sports")) {
			name = "sport";
		} else if (title.equals("About Things")) {
			name = "things";
		} else if (title.equals("Education Report")) {
			name = "report";
		} else if (title.equals("How to do things")) {
			name = "do_things";
		} else if (title.equals("This is American")) {
			name = "american";
		}
		return name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Lesson lesson = (Lesson) items.get(position);
		GrammarViewHolder holder;
		if (convertView == null) {
			holder = new GrammarViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.group_grammar_item,
					parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.txtText);
			holder.count = (TextView) convertView.findViewById(R.id.total);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgBook);
			convertView.setTag(holder);
		} else {
			holder = (GrammarViewHolder) convertView.getTag();
		}

		// getIdentifier resolves the name at runtime, so a drawable must exist under each name
		// that getDrawableName can return; it returns 0 when none does.
		int icon_id = activity.getResources().getIdentifier(
				getDrawableName(lesson.getTitle()), "drawable",
				activity.getPackageName());
		holder.icon.setImageResource(icon_id);
		holder.title.setText(lesson.getTitle());
		// Concatenating with "" passes a String, because setText with a bare int would be read as
		// a string resource id.
		holder.count.setText(""+lesson.getStatus());

		return convertView;
	}
}
