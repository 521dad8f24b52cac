/*
 * Opens ListLessonsActivity for a tapped lesson group, passing the group entry's category and
 * title with request code 1000. The fragment's navigating flag makes extra taps do nothing until
 * onActivityResult clears it.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

class VocabularyItemClickListener implements AdapterView.OnItemClickListener {

    final VocabularyFragment fragment;

    VocabularyItemClickListener(VocabularyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        if (!fragment.navigating) {
            fragment.navigating = true;
            fragment.selectedPosition = position;
            Intent grammarIntent = new Intent(fragment.getActivity(), ListLessonsActivity.class);
            grammarIntent.putExtra("category", ((Lesson) fragment.lessons.get(position)).getCategory());
            grammarIntent.putExtra("title", ((Lesson) fragment.lessons.get(position)).getTitle());
            fragment.startActivityForResult(grammarIntent, 1000);
            // An idle media player is released before leaving, while one that is still playing
            // keeps going.
            if (PlayViewActivity.mediaPlayer != null) {
                if (!PlayViewActivity.mediaPlayer.isPlaying()) {
                    PlayViewActivity.mediaPlayer.release();
                    PlayViewActivity.mediaPlayer = null;
                }
            }
            // This is applied after startActivityForResult so that the slide animation replaces
            // the default transition for this launch.
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);
            PlayerUtils.stopSpinner();
        }
    }
}
