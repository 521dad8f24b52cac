/*
 * Caches a selectable group row's title and colored image view, kept as the row's tag.
 */
package com.galdaren.elearning.voa.listening.english.adapter;

import android.view.View;
import android.widget.TextView;

class GroupViewHolder {
	final SelectableGroupAdapter owner;
	TextView title;
	View image;

	GroupViewHolder(SelectableGroupAdapter owner) {
		this.owner = owner;
	}
	
}
