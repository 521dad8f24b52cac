/*
 * Static helpers behind the mini player and its ads. startPlayback is the entry point for loading
 * audio: it runs a PlayerLoadTask whose result lands in PlayViewActivity.mediaPlayer. The show,
 * refresh, bind and reset methods read that player, ListLessonsActivity.lessons and
 * PlayViewActivity.currentIndex to keep the mini player's labels, buttons and disc in step. The
 * disc rotation uses one shared ObjectAnimator plus a saved play time, so only one spinning view
 * is tracked at a time. The rest builds ads, store intents, download paths and time strings.
 */
package com.galdaren.elearning.voa.listening.english.playback;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.tdapps.voalisteningenglish.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Utils class
 */
public class PlayerUtils {

    /**
     * Creates and starts loading an AdMob interstitial ad
     */
    public static com.google.android.gms.ads.InterstitialAd createAdMobInterstitial(Context context){
        // The returned ad has only begun loading when this method returns.
        final com.google.android.gms.ads.InterstitialAd ad=new com.google.android.gms.ads.InterstitialAd(context);
        ad.setAdUnitId(context.getResources().getString(R.string.ad_interstitial_unit_id));
        ad.setAdListener(new PlayerAdListener(context));
        ad.loadAd(new AdRequest.Builder().build());
        return  ad;}


    public static com.facebook.ads.InterstitialAd createFacebookInterstitial(Context context)
    {


        // The listener gets this same object, so each dismissal reloads the ad for its next
        // showing.
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context,
                context.getResources().getString(R.string.fb_ad_interstitial_unit_id));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener(interstitialAd));
// Load a new interstitial ad
        interstitialAd.loadAd();
        return interstitialAd;
    }


    public static String currentTitle="";

    public static boolean adsEnabled=true;



    public static boolean loading=false;

    /**
     * format time from mill second
     */
    public static String formatTime(long time) {
        // The millisecond count is formatted as a UTC time of day, so 125000 ms gives "02:05"; the
        // pattern has no hour field.
        Date date = new Date(time);
        SimpleDateFormat dfDate = new SimpleDateFormat("mm:ss");
        // the value is a duration, so no local time zone offset may be applied
        dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dfDate.format(date);
    }

    /**
     * The one disc animator shared by setSpinning and stopSpinner. It is null until spinning
     * starts and again after stopSpinner.
     */
    public static ObjectAnimator rotationAnimator;
    /**
     * Play time saved at each stop. One full turn takes 3600 ms, so a saved 900 ms resumes at 90
     * degrees.
     */
    public static	long rotationElapsed;

    /**
     * Stop rotating spinner
     */
    public static void stopSpinner()
    {
        // Unlike setSpinning(false), this also drops the animator. The next setSpinning(true)
        // therefore builds a new one on the view it is given, resumed at the saved time.
        if (rotationAnimator != null) {
            rotationElapsed=rotationAnimator.getCurrentPlayTime();
            // Only above API 19 is the animator paused; at 19 and below it is cancelled. The saved
            // time is kept either way.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT)
            rotationAnimator.pause();
            else
            rotationAnimator.cancel();
            rotationAnimator=null;
        }
    }

    /**
     * Puts a mini player view into the state that matches the shared player: pause icon with the
     * disc spinning while audio plays, play icon and a still disc otherwise, plus the current
     * lesson's labels when currentIndex is in range. Controls are bound only when the view is not
     * yet visible and lessons exist, so repeated calls on a visible view bind nothing new.
     */
    public static void showMiniPlayer(Activity activity,Fragment fragment,View v)
    {
        View playBtn=v.findViewById(R.id.btnPlay);
        View dia=v.findViewById(R.id.dia);
        ProgressBar progressBar=(ProgressBar)v.findViewById(R.id.progressBar);
        TextView name=(TextView)v.findViewById(R.id.name);
        TextView groupName=(TextView)v.findViewById(R.id.groupName);

        progressBar.setVisibility(View.GONE);
        playBtn.setVisibility(View.VISIBLE);
        if (PlayViewActivity.mediaPlayer!=null)
        {

            if (PlayViewActivity.mediaPlayer.isPlaying())
            {
                playBtn.setBackgroundResource(R.drawable.btn_pause_1);
                PlayerUtils.setSpinning(dia,true);
            }
            else
            {playBtn.setBackgroundResource(R.drawable.btn_play_1);
                PlayerUtils.setSpinning(dia,false);}
        }
        else
        {playBtn.setBackgroundResource(R.drawable.btn_play_1);

            PlayerUtils.setSpinning(dia,false);}



        if (PlayViewActivity.currentIndex!=-1&&ListLessonsActivity.lessons!=null&&PlayViewActivity.currentIndex< ListLessonsActivity.lessons.size())
        {
            Lesson lesson= ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);
            name.setText(lesson.getTitle());
            groupName.setText("<"+lesson.getGroup()+">");
        }
        if (v.getVisibility()!=View.VISIBLE&& ListLessonsActivity.lessons!=null&& ListLessonsActivity.lessons.size()>0) {
            v.setVisibility(View.VISIBLE);
            PlayerUtils.bindMiniPlayerControls(activity, v, fragment);
        }
    }

    /**
     * Brings the mini player in line with a possibly changed lesson list. A null list changes
     * nothing, and an empty one hides the play area and releases the player. Otherwise a missing
     * player triggers a new load, while an existing one has its controls restored.
     */
    public static void refreshMiniPlayer(Activity activity,View v)
    {
        TextView name=(TextView)v.findViewById(R.id.name);
        TextView groupName=(TextView)v.findViewById(R.id.groupName);
        ProgressBar progressBar=(ProgressBar)v.findViewById(R.id.progressBar);
        View playBtn=v.findViewById(R.id.btnPlay);
        View previousBtn=v.findViewById(R.id.btnPrevious);
        View nextBtn=v.findViewById(R.id.btnNext);
        View dia=v.findViewById(R.id.dia);
        if (ListLessonsActivity.lessons==null)
            return;
        if (ListLessonsActivity.lessons.size()==0)
        {
            v.findViewById(R.id.playView).setVisibility(View.GONE);
            stopSpinner();

            if (PlayViewActivity.mediaPlayer!=null)
            {
                PlayViewActivity.mediaPlayer.release();
                PlayViewActivity.mediaPlayer=null;
            }

        }
        else
        {
            v.setVisibility(View.VISIBLE);

            // An index one past the end is pulled back by one: with 4 lessons, index 4 becomes 3.
            // Larger indexes stay as they are and only skip the labels below.
            if (PlayViewActivity.currentIndex==ListLessonsActivity.lessons.size())
                PlayViewActivity.currentIndex--;

            if (PlayViewActivity.currentIndex!=-1&& ListLessonsActivity.lessons!=null&& PlayViewActivity.currentIndex< ListLessonsActivity.lessons.size())
            {
                Lesson lesson= ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);
                name.setText(lesson.getTitle());
                groupName.setText("<"+lesson.getGroup()+">");
            }
            if (PlayViewActivity.mediaPlayer==null)
            {

                startPlayback(activity,v);
            }
            else
            {
                if (PlayViewActivity.mediaPlayer.isPlaying())
                {
                    playBtn.setBackgroundResource(R.drawable.btn_pause_1);
                    PlayerUtils.setSpinning(dia,true);
                }
                else {
                    playBtn.setBackgroundResource(R.drawable.btn_play_1);
                    PlayerUtils.setSpinning(dia,false);}

                progressBar.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);


                previousBtn.setEnabled(true);
                nextBtn.setEnabled(true);
                // Re-attaching the completion listener makes the end of the lesson act on this
                // view v.
                PlayViewActivity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(activity,v));
            }
        }


    }
    /**
     * Fills the labels and attaches the previous, play/pause, next and open-player listeners to
     * the controls inside v; a tap elsewhere on v opens the full player. The pause icon is set
     * only while audio plays; otherwise the button keeps its current background.
     */
    public static void bindMiniPlayerControls(Activity activity,View v,Fragment fragment)
    {
        TextView tvName=(TextView)v.findViewById(R.id.name);
        TextView groupName=(TextView)v.findViewById(R.id.groupName);
        View playBtn=v.findViewById(R.id.btnPlay);
        View dia=v.findViewById(R.id.dia);

        if (PlayViewActivity.currentIndex!=-1&&ListLessonsActivity.lessons!=null&&PlayViewActivity.currentIndex< ListLessonsActivity.lessons.size())
        {
            v.findViewById(R.id.playView).setVisibility(View.VISIBLE);
            Lesson lesson= ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);
            tvName.setText(lesson.getTitle());
            groupName.setText("<"+lesson.getGroup()+">");
        }

        //play
        if (PlayViewActivity.mediaPlayer!=null&&PlayViewActivity.mediaPlayer.isPlaying())
        {
            playBtn.setBackgroundResource(R.drawable.btn_pause_1);
            PlayerUtils.setSpinning(dia,true);
        }

        v.findViewById(R.id.btnPrevious).setOnClickListener(new PreviousClickListener(tvName, groupName,activity,v));
        playBtn.setOnClickListener(new PlayPauseClickListener(activity,v,playBtn,dia));
        v.findViewById(R.id.btnNext).setOnClickListener(new NextClickListener(tvName, groupName,activity,v));
        v.setOnClickListener(new OpenPlayerClickListener(activity,fragment));
    }
    public static void loadBannerAd(final Context context,AdView adView,final LinearLayout layoutBanner)
    {

        // The listener is attached before loadAd so callbacks from this request reach it.
        adView.setAdListener(new PlayerAdListener(context));


// Create an ad request.
        // Start loading the ad.
        adView.loadAd(new AdRequest.Builder().build());

    }
    /**
     * Releases and clears the shared player, then shows the idle play state. With the player null,
     * the next play click goes through startPlayback.
     */
    public static void resetMiniPlayer(View v)
    {
        if (PlayViewActivity.mediaPlayer!=null)
        {
            PlayViewActivity.mediaPlayer.release();
            PlayViewActivity.mediaPlayer=null;
        }

        View playBtn=v.findViewById(R.id.btnPlay);
        View dia=v.findViewById(R.id.dia);
        ProgressBar progressBar=(ProgressBar)v.findViewById(R.id.progressBar);
        TextView name=(TextView)v.findViewById(R.id.name);
        TextView groupName=(TextView)v.findViewById(R.id.groupName);

        progressBar.setVisibility(View.GONE);
        playBtn.setVisibility(View.VISIBLE);
        playBtn.setBackgroundResource(R.drawable.btn_play_1);

        if (PlayViewActivity.currentIndex!=-1&&ListLessonsActivity.lessons!=null&&PlayViewActivity.currentIndex< ListLessonsActivity.lessons.size())
        {
            Lesson lesson= ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);
            name.setText(lesson.getTitle());
            groupName.setText("<"+lesson.getGroup()+">");
        }

        PlayerUtils.setSpinning(dia,false);

    }



    /**
     * Start and stop animate spinning view
     */
    public static void setSpinning(View v,boolean isSpinning) {

        // The view argument matters only when a new animator is built; an existing animator keeps
        // rotating the view it was made for.
        if (isSpinning) {
            if (rotationAnimator == null) {
                // One turn from 0 to 360 degrees every 3600 ms at constant speed, repeating
                // without end.
                rotationAnimator = ObjectAnimator.ofFloat(v, "rotation", 0, 360);
                rotationAnimator.setDuration(3600);
                rotationAnimator.setRepeatCount(Animation.INFINITE);
                rotationAnimator.setRepeatMode(Animation.RESTART);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.start();
                // Setting the play time after start resumes from the saved angle instead of 0
                // degrees.
                rotationAnimator.setCurrentPlayTime(rotationElapsed);
            } else {
                rotationAnimator.start();
                rotationAnimator.setCurrentPlayTime(rotationElapsed);
            }

        } else {
            if (rotationAnimator!=null)
            {
                // Saving the play time before pausing lets the next start resume at the same
                // angle.
                rotationElapsed=rotationAnimator.getCurrentPlayTime();
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT)
                    rotationAnimator.pause();
                else
                    rotationAnimator.cancel();
            }
        }
    }

    /**
     * Whether the file that getDownloadFile names exists.
     */
    public static boolean isDownloaded(Context context,String fileName)
    {
        return getDownloadFile(context, fileName).exists();

    }

    /**
     * True when fileName is the lesson's stored file or a numbered copy of it: "talk.mp3" and
     * "talk-1.mp3" belong to "talk.mp3", "talking.mp3" and "talk2.mp3" do not.
     */
    public static boolean isLessonFile(String fileName, String lessonFileName) {
        // The last extension is dropped and the base is quoted so its dots match literally.
        // "a.b.mp3" gives base "a.b", which matches "a.b-2.mp3" but not "axb.mp3".
        String baseName = lessonFileName.replaceAll("\\.[^.]*$", "");
        return fileName.matches(Pattern.quote(baseName) + "(-\\d+)?(\\.[^.]*)?");
    }
    public static Intent createMoreAppsIntent() {


        // A market: search URI for the publisher's store page, opened by whichever app handles
        // that scheme.
        Intent openMarket = new Intent(Intent.ACTION_VIEW);
        String publisher="Example Studio";
        final String publisherSearchUrl = "market://search?q=pub:"+publisher;
        openMarket.setData(Uri.parse(publisherSearchUrl));
        return openMarket;

    }
    public static Intent createRateAppIntent(Context context) {

        Intent openMarket = new Intent(Intent.ACTION_VIEW);
        // Points at this app's own store listing through its package name.
        final String voaAppStr = "market://details?id=" + context.getPackageName();

        openMarket.setData(Uri.parse(voaAppStr));

        return openMarket;

    }
    public static  File getDownloadFile(Context context, String fileName){
        // Lessons are stored under the app-specific Downloads folder on external storage, named by
        // the lesson's file name.
        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(root, fileName);

    }

    public static void startPlayback(Activity activity,View v)
    {
        // v must contain all seven of these views; they are the same set that PlayerLoadTask
        // updates.
        final ProgressBar progressBar=(ProgressBar)v.findViewById(R.id.progressBar);
        final View playBtn=v.findViewById(R.id.btnPlay);
        final View previousBtn=v.findViewById(R.id.btnPrevious);
        final View nextBtn=v.findViewById(R.id.btnNext);
        final View dia=v.findViewById(R.id.dia);
        final TextView name=(TextView)v.findViewById(R.id.name);
        final TextView groupName=(TextView)v.findViewById(R.id.groupName);


        LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue  <> (200);
        // A new executor is built for every call, with its queue bounded at 200 tasks.
        ThreadPoolExecutor poolExecutor= new ThreadPoolExecutor(200,500,10, TimeUnit.SECONDS, linkedBlockingQueue);
        new PlayerLoadTask(progressBar, playBtn, previousBtn, nextBtn, dia, name, groupName,activity,v)
                .executeOnExecutor(poolExecutor, new Void[0]);
        // The pool runs this one load, then its thread ends.
        poolExecutor.shutdown();
    }
    public static boolean isNetworkAvailable(Context context) {
        // Counts as connected only when an active network exists and reports itself connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
