/*
 * Stand-in for the MaterialNavigationDrawer library, which no registry serves: a plain working
 * navigation drawer with only the members that the app calls.
 * A Fragment section shows its fragment in the content area (the first one at start), an Intent
 * section starts its intent, a listener section calls its listener.
 */
package it.neokree.materialnavigationdrawer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.neokree.materialnavigationdrawer.elements.MaterialSection;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public abstract class MaterialNavigationDrawer extends AppCompatActivity {
    private DrawerLayout drawer;
    private final LinearLayout[] lists = new LinearLayout[2];
    private final List<MaterialSection> sections = new ArrayList<>();
    private MaterialSection current;
    private int backPattern;
    private final int contentId = View.generateViewId();

    /** Builds the drawer: header, sections, subheaders and bottom sections. */
    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawer = new DrawerLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(contentId);
        drawer.addView(content, new DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < 2; i++) {
            lists[i] = new LinearLayout(this);
            lists[i].setOrientation(LinearLayout.VERTICAL);
            panel.addView(lists[i], new LinearLayout.LayoutParams(MATCH_PARENT, i == 0 ? 0 : WRAP_CONTENT, i == 0 ? 1 : 0));
        }
        drawer.addView(panel, new DrawerLayout.LayoutParams(
                (int) (280 * getResources().getDisplayMetrics().density), MATCH_PARENT, GravityCompat.START));
        setContentView(drawer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init(savedInstanceState);
        for (MaterialSection section : sections) {
            if (section.target instanceof Fragment) {
                show(section);
                break;
            }
        }
    }

    public void setDrawerHeaderCustom(View header) {
        lists[0].addView(header, 0);
    }

    public MaterialSection newSection(String title, int icon, Fragment target) {
        return section(title, icon, target);
    }

    public MaterialSection newSection(String title, int icon, Intent target) {
        return section(title, icon, target);
    }

    public MaterialSection newSection(String title, int icon, MaterialSectionListener target) {
        return section(title, icon, target);
    }

    public MaterialSection newSection(String title, Intent target) {
        return section(title, 0, target);
    }

    public void addSection(MaterialSection section) {
        sections.add(section);
        lists[0].addView(section.view);
    }

    public void addSubheader(CharSequence title) {
        TextView subheader = new TextView(this);
        subheader.setText(title);
        subheader.setPadding(32, 24, 32, 8);
        lists[0].addView(subheader);
    }

    public void addBottomSection(MaterialSection section) {
        lists[1].addView(section.view);
    }

    /** 1: back from another section returns to the first one. */
    public void setBackPattern(int backPattern) {
        this.backPattern = backPattern;
    }

    public MaterialSection getCurrentSection() {
        return current;
    }

    /** The sections of the drawer's list, in order. */
    public List<MaterialSection> getSectionList() {
        return sections;
    }

    private MaterialSection section(String title, int icon, final Object target) {
        TextView view = new TextView(this);
        view.setText(title);
        view.setTextSize(16);
        view.setPadding(32, 32, 32, 32);
        view.setCompoundDrawablePadding(32);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        final MaterialSection section = new MaterialSection(view, target);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                if (target instanceof Fragment) {
                    show(section);
                } else if (target instanceof Intent) {
                    startActivity((Intent) target);
                } else {
                    ((MaterialSectionListener) target).onClick(section);
                }
            }
        });
        return section;
    }

    private void show(MaterialSection section) {
        current = section;
        setTitle(section.view.getText());
        getSupportFragmentManager().beginTransaction()
                .replace(contentId, (Fragment) section.target).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else if (backPattern == 1 && current != sections.get(0)) {
            show(sections.get(0));
        } else {
            super.onBackPressed();
        }
    }
}
