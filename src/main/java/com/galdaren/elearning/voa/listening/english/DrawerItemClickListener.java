/*
 * Handles a tap on a navigation drawer section by calling MainActivity.openRateApp, whichever
 * section was tapped, since the element is never inspected.
 */
package com.galdaren.elearning.voa.listening.english;

import it.neokree.materialnavigationdrawer.elements.MaterialSection;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

class DrawerItemClickListener implements MaterialSectionListener {
    final MainActivity activity;

    DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(MaterialSection element) {
        activity.openRateApp();
    }
}
