/*
 * Holds the three views of a grammar row so a recycled row skips repeated findViewById lookups.
 */
package com.galdaren.elearning.voa.listening.english.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GrammarViewHolder{
	final GrammarAdapter owner;
	TextView title;
	TextView count;
	ImageView icon;
	
	GrammarViewHolder(GrammarAdapter owner) {
		this.owner = owner;
	}
	
}
