/*
 * Lists lessons as rows with an HTML-rendered title and a side block whose color alternates by row
 * parity. Rows are recycled through a LessonViewHolder kept as the view's tag. Every getView call
 * attaches a fresh TouchHighlightListener that briefly shows the row as pressed.
 */
package com.galdaren.elearning.voa.listening.english.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.tdapps.voalisteningenglish.R;

import java.util.ArrayList;

public class LessonAdapter extends BaseAdapter{
	private ArrayList lessons;
	private Activity activity;
	public LessonAdapter(Context ctx, ArrayList lst) {
		this.lessons=lst;
		activity = (Activity) ctx;
	}
	@Override
	public int getCount() {
		return lessons.size();
	}

	@Override
	public Object getItem(int index) {
		return lessons.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Lesson lesson = (Lesson) lessons.get(index);
		LessonViewHolder holder;

		if (convertView == null) {
			holder = new LessonViewHolder(this);
			convertView = inflater.inflate(R.layout.sub_group_download_item,
					parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.txtText);
			holder.image =  convertView.findViewById(R.id.imgBook);
			convertView.setTag(holder);
		} else {
			holder = (LessonViewHolder) convertView.getTag();
		}

		// Both branches set a color because a recycled row keeps the color from its previous
		// position; indexes 0, 2 and 4 take the first color.
		if (index % 2 == 0) {
			holder.image.setBackgroundColor(0xFF4CAF50);
		} else {
			holder.image.setBackgroundColor(0xFFFF9800);
		}

		// Html.fromHtml turns markup in stored titles into styled text.
		holder.title.setText(Html.fromHtml(lesson.getTitle()));

		holder.title.setTextColor(0xFF888888);

		// Touch supported
		convertView.setOnTouchListener(new TouchHighlightListener(this, convertView));
		return convertView;
	}
}
