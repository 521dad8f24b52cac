/*
 * Caches a lesson row's title and image view so recycled rows skip lookups.
 */
package com.galdaren.elearning.voa.listening.english.adapter;

import android.view.View;
import android.widget.TextView;

class LessonViewHolder{
	final LessonAdapter owner;
	TextView title;
	View image;
	LessonViewHolder(LessonAdapter owner) {
		this.owner = owner;
	}
	
}
