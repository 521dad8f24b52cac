/*
 * Stand-in for the MaterialNavigationDrawer library's section, which no registry serves: one row
 * of the drawer and what it opens (a Fragment, an Intent or a MaterialSectionListener).
 */
package it.neokree.materialnavigationdrawer.elements;

import android.widget.TextView;

public class MaterialSection {
    public final TextView view;
    public final Object target;

    public MaterialSection(TextView view, Object target) {
        this.view = view;
        this.target = target;
    }

    public MaterialSection setSectionColor(int color) {
        view.setTextColor(color);
        return this;
    }
}
