/*
 * Plays one bundled audio track (R.raw.stuti) on a player screen that starts playing as soon as it
 * is created, loops the track on completion, and mirrors play and pause to NotificationService
 * through intent actions. The playback state lives in shared fields: mediaPlayer, isPlay, and
 * startTime and finalTime, both in milliseconds. The play, pause, seek and completion paths all
 * update that state. While the track plays, the UpdateSongTime runnable polls the position every
 * 100 ms to drive the circular seek bar and the elapsed-time label; pausing breaks that chain, and
 * each play path posts it again. A looping cross-fade slideshow runs in imageView, and pausing
 * freezes the current slide into NotPlayingimageView, while a popup menu opens the reminder or
 * about screens (tearing down the player), shares a store link or opens a market: link.
 */
package com.lorverio.ambeaartistuti;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.ambeaartistuti.ui.AlarmMainActivity;
import com.ohoussein.playpause.PlayPauseView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.concurrent.TimeUnit;

/**
 * Serves as its own completion listener, which restarts the track, and as the click listener for
 * the menu icon; the other buttons use anonymous listeners.
 */
public class MainActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    PlayPauseView view;
    private MediaPlayer mediaPlayer;
    /**
     * startTime and finalTime hold the current position and the total duration in milliseconds as
     * doubles, cast to int or long wherever they are used.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Seek steps in ms for forwardMusic and backwardMusic; the on-screen messages hard-code "5
     * seconds", so changing these values also needs those texts changed.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private TextView  tvStartTime,tvEndTime;
    private CircularSeekBar seekbar;
    private Button btnPlay, btnPause;
    private ImageView btnBackward, btnForward,iv;
    /**
     * Static, so the value outlives a single MainActivity instance; it lets seekbar.setMax run
     * once per reset, and onCreate's not-playing branch resets it to 0 so a new screen sets the
     * max again.
     */
    public static int oneTimeOnly = 0;

    LinearLayout llMessage;
    TextView tvMessage;
    CircleImageView imageView,NotPlayingimageView;

    /**
     * Slideshow frames in display order; pauseAnimation maps imageInd back to these same drawables
     * by position, so both lists must keep the same order.
     */
    int[] images = {R.drawable.player_bg_one, R.drawable.player_bg_two, R.drawable.player_bg_three,
            R.drawable.player_bg_four, R.drawable.player_bg_five, R.drawable.player_bg_six};
    /**
     * Index into images of the slide currently shown, kept up to date by the animation listener in
     * animate.
     */
    int imageInd;
    boolean isPlay = false;
    VuMeterView vumeter;
    TextView textView4;
    ImageView iVMenu;
    AnimationSet anim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        GaneshAarti.setContext(this);
        vumeter = findViewById(R.id.vumeter);
        llMessage = findViewById(R.id.llMessage);
        tvMessage = findViewById(R.id.tvMessage);


        textView4 = findViewById(R.id.textView4);
        // A marquee only scrolls while its TextView is selected, so selection is set once here and
        // the play and pause paths just switch ellipsize between MARQUEE and null.
        textView4.setSelected(true);

        btnForward = findViewById(R.id.btnForward);
        btnBackward = findViewById(R.id.btnBackward);
        btnPlay = findViewById(R.id.btnPlay);
        btnPause = findViewById(R.id.btnPause);
        iv = findViewById(R.id.imageView);

        iVMenu = findViewById(R.id.iVMenu);
        iVMenu.setOnClickListener(this);

        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        imageView = findViewById(R.id.imageView);
        NotPlayingimageView = findViewById(R.id.NotPlayingimageView);

        mediaPlayer = MediaPlayer.create(this, R.raw.stuti);
        mediaPlayer.setOnCompletionListener(this);
        seekbar = findViewById(R.id.seekBar);

        view = findViewById(R.id.play_pause_view);
        seekbar.setClickable(false);
        seekbar.setOnSeekBarChangeListener(new CircleSeekBarListener());
        // The PlayPauseView works as a single toggle, choosing pause or play from isPlay.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPlay){
                    pauseMusicAndControl();

                } else {
                    playMusicAndControl();
                }
            }
        });


        btnPause.setVisibility(View.GONE);
        // Starts the endless slideshow at the first frame; imageInd is set right after to match
        // it.
        animate(imageView, images,0, true);
        imageInd= 0;
        // MediaPlayer.create returns a prepared player that has not been started, so the else
        // branch normally runs. It discards the player just created and builds a fresh one,
        // attaching the completion listener again because the listener belongs to the old object.
        if(mediaPlayer.isPlaying()){
            isPlay = true;
            Log.d("Music Player", "is Playing");
        }else {
            Log.d("Music Player", "is Not Playing");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.stuti);
            mediaPlayer.setOnCompletionListener(this);

            oneTimeOnly = 0;
            // Raises the music stream to its maximum before playback, with flags 0 so no volume UI
            // is shown.
            AudioManager audioManager = (AudioManager)MainActivity.this.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

            // playMusic starts playback without sending the play action; startService then sends
            // the start-foreground action to NotificationService instead.
            playMusic();
            startService();
            isPlay = true;
        }

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Guard so that a press while already playing does not toggle the play/pause view
                // out of step with isPlay.
                if (!isPlay) {
                    playMusicAndControl();
                }
            }
        });

        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseMusicAndControl();
            }
        });

        btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                forwardMusic();
            }
        });


        btnBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backwardMusic();
            }
        });


    }

    /**
     * Maps drags on the circular bar to player seeks; the progress is in milliseconds because the
     * bar's max is set to the track duration.
     */
    public class CircleSeekBarListener implements CircularSeekBar.OnCircularSeekBarChangeListener
    {

        @Override
        public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
            // Only changes flagged fromUser seek the player; other progress updates just move the
            // bar.
            if (fromUser) {
                mediaPlayer.seekTo(progress);
                Log.d("Called","yes");
            }
        }

        @Override
        public void onStopTrackingTouch(CircularSeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(CircularSeekBar seekBar) {

        }
    }

    /**
     * Freezes the slideshow on screen: shows the drawable for imageInd in NotPlayingimageView and
     * hides the animated imageView. If imageInd is outside 0 to 5, the picture already in
     * NotPlayingimageView stays.
     */
    private void pauseAnimation(){


        if(imageInd == 0) {
            NotPlayingimageView.setImageResource(R.drawable.player_bg_one);

        } else if(imageInd == 1) {
            NotPlayingimageView.setImageResource(R.drawable.player_bg_two);

        } else if(imageInd == 2) {
            NotPlayingimageView.setImageResource(R.drawable.player_bg_three);

        } else if(imageInd == 3) {
            NotPlayingimageView.setImageResource(R.drawable.player_bg_four);

        } else if(imageInd == 4) {
            NotPlayingimageView.setImageResource(R.drawable.player_bg_five);

        } else if(imageInd == 5) {
            NotPlayingimageView.setImageResource(R.drawable.player_bg_six);

        }

        NotPlayingimageView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }
    /**
     * Reverses pauseAnimation by swapping which of the two image views is visible.
     */
    private void playAnimation(){
        NotPlayingimageView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Play path for the on-screen controls. It tells NotificationService to switch to play, starts
     * the player, refreshes both time labels and the bar, and restarts the 100 ms polling. It then
     * flips the play/pause view, meter, slideshow and marquee into the playing state.
     */
    private void playMusicAndControl() {
        playControl();
        mediaPlayer.start();
        isPlay = true;
        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();

        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }

        // Formats the time as zero-padded mm:ss. For example, finalTime 185000 ms gives 3 minutes,
        // shown as "03", and 185 - 180 = 5 seconds, shown as "05", so the label reads "03:05".
        // tvStartTime gets the total duration here, and tvEndTime below gets the current position.
        String min =  (  TimeUnit.MILLISECONDS.toMinutes((long) finalTime) > 9 ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)) : "0"+TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        long sec = TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)  finalTime));
        String secs = sec > 9 ? String.valueOf(sec) : "0"+sec;

        tvStartTime.setText(min+":"+secs);

         min =  (  TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9 ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime)) : "0"+TimeUnit.MILLISECONDS.toMinutes((long) startTime));
         sec = TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)  startTime));
         secs = sec > 9 ? String.valueOf(sec) : "0"+sec;

        tvEndTime.setText(min+":"+secs);


        seekbar.setProgress((int)startTime);
        // Restarts the polling chain, which UpdateSongTime stops once the player is no longer
        // playing.
        myHandler.postDelayed(UpdateSongTime,100);
        view.toggle();
        vumeter.resume(true);
        playAnimation();
        textView4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * Mirror of playMusicAndControl: sends the pause action, pauses the player and switches the
     * view, meter, slideshow and marquee to the stopped state. Polling ends by itself on its next
     * tick because isPlaying is then false.
     */
    private void pauseMusicAndControl(){
        pauseControl();
        mediaPlayer.pause();
        isPlay = false;
        view.toggle();
        vumeter.stop(true);
        pauseAnimation();
        textView4.setEllipsize(null);
    }

    /**
     * Seeks back by backwardTime from the last known position in startTime, which UpdateSongTime
     * refreshes only while playing. The step is allowed only if it lands strictly above 0: a
     * startTime of 7000 moves to 2000, but 5000 or less is refused with a message. Either message
     * shows in llMessage for one second.
     */
    public void backwardMusic() {

        int temp = (int) startTime;

        if((temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            mediaPlayer.seekTo((int) startTime);
            tvMessage.setText("Jumped backward 5 seconds!");
            llMessage.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llMessage.setVisibility(View.INVISIBLE);
                }
            }, 1000);


        }

        else {
            tvMessage.setText("Cannot jump backward 5 seconds");
            llMessage.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llMessage.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }
    }

    /**
     * Seeks ahead by forwardTime only if the target does not pass the duration. With finalTime
     * 185000, a position of 180000 moves to 185000, while 181000 is refused. startTime is updated
     * here, so repeated presses while paused keep stepping from the new point.
     */
    void forwardMusic() {
        int temp = (int) startTime;

        if((temp+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            mediaPlayer.seekTo((int) startTime);
            tvMessage.setText("Jumped forward 5 seconds!");
            llMessage.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llMessage.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }

        else {
            tvMessage.setText("Cannot jump forward 5 seconds");
            llMessage.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llMessage.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }
    }

    /**
     * Same steps as pauseMusicAndControl, except that no pause action is sent to
     * NotificationService.
     */
    public void pauseMusic() {
        mediaPlayer.pause();
        isPlay = false;
        view.toggle();
        vumeter.stop(true);
        pauseAnimation();
        textView4.setEllipsize(null);
    }
    /**
     * Stops and releases the player only; no service action is sent and the activity stays open.
     * After this, mediaPlayer holds a released object, so the play and seek methods here must not
     * be called on it.
     */
    public void killScreenAndStopServiceAlsoMusic() {
        mediaPlayer.stop();
        mediaPlayer.release();
    }


    /**
     * Startup play path: the same steps as playMusicAndControl but without the play action,
     * because onCreate follows it with startService.
     */
    public void playMusic() {
            mediaPlayer.start();
            isPlay = true;
            finalTime = mediaPlayer.getDuration();
            startTime = mediaPlayer.getCurrentPosition();

            if (oneTimeOnly == 0) {
                seekbar.setMax((int) finalTime);
                oneTimeOnly = 1;
            }

        String min =  (  TimeUnit.MILLISECONDS.toMinutes((long) finalTime) > 9 ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)) : "0"+TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        long sec = TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)  finalTime));
        String secs = sec > 9 ? String.valueOf(sec) : "0"+sec;

        tvStartTime.setText(min+":"+secs);

        min =  (  TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9 ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime)) : "0"+TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        sec = TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)  startTime));
        secs = sec > 9 ? String.valueOf(sec) : "0"+sec;

        tvEndTime.setText(min+":"+secs);

            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(UpdateSongTime,100);
            view.toggle();
            playAnimation();
            vumeter.resume(true);

            textView4.setEllipsize(TextUtils.TruncateAt.MARQUEE);


    }
    /**
     * Sends the whole task to the background instead of finishing, so the activity and its
     * playback keep running.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without back, as on rotation, still lets go of its player.
        mediaPlayer.release();
        // Removing the callbacks keeps the polling runnable from updating the views of a destroyed
        // screen.
        myHandler.removeCallbacks(UpdateSongTime);
    }

    /**
     * While the player is playing, copies its position into startTime, updates tvEndTime and the
     * bar, then posts itself again after 100 ms. If the player is not playing or an exception is
     * thrown, it returns without reposting, so a later play path must post it again.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        startTime = mediaPlayer.getCurrentPosition();

                        String min = (TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9 ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime)) : "0" + TimeUnit.MILLISECONDS.toMinutes((long) startTime));
                        long sec = TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
                        String secs = sec > 9 ? String.valueOf(sec) : "0" + sec;
                        tvEndTime.setText(min + ":" + secs);

                        seekbar.setProgress((int)startTime);
                        myHandler.postDelayed(this, 100);
                    }
                }
            } catch (Exception ex){


            }

        }
    };


    /**
     * The track loops: on completion it is started again, and the labels and bar are refreshed.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        onCompletePlayMusic();
    }
    /**
     * Restart path after completion. Unlike the other play paths, it leaves the play/pause view,
     * meter, slideshow and service as they are.
     */
    private void onCompletePlayMusic() {
        mediaPlayer.start();
        isPlay = true;
        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();

        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }

        String min =  (  TimeUnit.MILLISECONDS.toMinutes((long) finalTime) > 9 ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)) : "0"+TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        long sec = TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)  finalTime));
        String secs = sec > 9 ? String.valueOf(sec) : "0"+sec;
        tvStartTime.setText(min+":"+secs);

        min =  (  TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9 ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime)) : "0"+TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        sec = TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)  startTime));
        secs = sec > 9 ? String.valueOf(sec) : "0"+sec;
        tvEndTime.setText(min+":"+secs);
        seekbar.setProgress((int)startTime);
        myHandler.postDelayed(UpdateSongTime,100);

    }

    /**
     * Handles only the menu icon; clicks from any other id do nothing.
     */
    @Override
    public void onClick(View v) {

        if (v.getId()==R.id.iVMenu)
        {
            PopupMenu popup = new PopupMenu(MainActivity.this, iVMenu);
            //inflating menu from xml resource
            popup.getMenuInflater().inflate(R.menu.menu_navigation, popup.getMenu());
            //adding click listener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {

                        case R.id.action_set_reminder:
                            Intent intent2 = new Intent(MainActivity.this, AlarmMainActivity.class);
                            // The flags clear the whole task, and finish() is called too; the
                            // player is then stopped and released, playing or paused, and
                            // stopService tells the notification service to stop.
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finish();
                            startActivity(intent2);
                            try {
                                if (mediaPlayer != null) {
                                    Log.d("TAG------->", "player is running");
                                    mediaPlayer.stop();
                                    Log.d("Tag------->", "player is stopped");
                                    mediaPlayer.release();
                                    Log.d("TAG------->", "player is released");

                                    stopService();
                                    // UpdateSongTime is removed after the release so that no
                                    // further tick queries the released player.
                                    seekbar.setProgress((int) startTime);

                                    myHandler.removeMessages(0);
                                    myHandler.removeCallbacks(UpdateSongTime);
                                }
                            } catch (Exception ex) {

                            }

                            break;
                        // Same teardown as the reminder entry, but it opens AboutActivity.
                        case R.id.action_about:
                            Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finish();
                            startActivity(intent);
                            try {
                                if (mediaPlayer != null) {
                                    Log.d("TAG------->", "player is running");
                                    mediaPlayer.stop();
                                    Log.d("Tag------->", "player is stopped");
                                    mediaPlayer.release();
                                    Log.d("TAG------->", "player is released");

                                    stopService();
                                    seekbar.setProgress((int) startTime);

                                    myHandler.removeMessages(0);
                                    myHandler.removeCallbacks(UpdateSongTime);
                                }
                            } catch (Exception ex) {

                            }

                            break;
                        case R.id.action_share:
                            // The shared link is built from the running app's package name and
                            // sent as plain text to whichever app handles ACTION_SEND.
                            String appPackageName = getPackageName();
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the Ganesh Aarti App at: https://play.google.com/store/apps/details?id="+appPackageName);
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                            break;
                        case R.id.action_rate:
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                            // Uses the market: scheme; without an app that handles it, the user
                            // is told so.
                            rateIntent.setData(Uri.parse("market://details?id="+getPackageName()));
                            try {
                                startActivity(rateIntent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(MainActivity.this, "No app store found", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            break;
                    }

                    // Returning false reports the click as not consumed by this listener.
                    return false;
                }
            });

            popup.show();

            Log.d("Touched ","Yes");
        }
    }

    /**
     * Shows images[imageIndex], fading it in over 1.5 s, holding it, then fading it out from 4.5 s
     * to 6 s. When the set ends, the listener shows the next frame by calling animate again. After
     * the last frame, it goes back to index 0 if forever is true and otherwise stops.
     */
    private void animate(final ImageView imageView, final int images[], final int imageIndex, final boolean forever) {

        //imageView <-- The View which displays the images
        //images[] <-- Holds R references to the images to display
        //imageIndex <-- index of the first image to show in images[]
        //forever <-- If equals true then after the last image it starts all over again with the first image resulting in an infinite loop. You have been warned.

        imageView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(images[imageIndex]);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1500);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(4500);
        fadeOut.setDuration(1500);

        // Passing false means the set does not share one interpolator, so each fade keeps its own
        // easing.
        anim = new AnimationSet(false);
        anim.addAnimation(fadeIn);
        anim.addAnimation(fadeOut);
        anim.setRepeatCount(1);
        imageView.setAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // With six images, index 5 is the last, so this branch runs for indexes 0 to 4.
                if (images.length - 1 > imageIndex) {
                    imageView.getDrawable();
                    animate(imageView, images, imageIndex + 1,forever); //Calls itself until it gets to the end of the array
                    // imageInd records the image now on screen so pauseAnimation can freeze the
                    // same picture in NotPlayingimageView.
                    MainActivity.this.imageInd = imageIndex + 1;

                }
                else {
                    if (forever == true){
                        animate(imageView, images, 0, forever);  //Calls itself to start the animation all over again in a loop if forever = true
                        MainActivity.this.imageInd = 0;
                    }
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Sends the start-foreground action to NotificationService with a plain startService call on
     * every API level.
     */
    public void startService() {
        Intent startIntent = new Intent(this, NotificationService.class);
        startIntent.setAction("com.lorverio.hanumanchalisa.action.startforeground");
        startService(startIntent);
    }

    /**
     * Stop, pause and play requests share one pattern: an intent to NotificationService whose
     * action string selects the request, sent through startForegroundService from API 26 (O) and
     * through startService below it.
     */
    public void stopService() {
        Intent stopIntent = new Intent(this, NotificationService.class);
        stopIntent.setAction("com.lorverio.hanumanchalisa.action.stopforegroundactivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(stopIntent);
        } else {
            startService(stopIntent);
        }
    }

    public void pauseControl() {
        Intent pauseIntent = new Intent(this, NotificationService.class);
        pauseIntent.setAction("com.lorverio.hanumanchalisa.action.pauseactivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(pauseIntent);
        } else {
            startService(pauseIntent);
        }
    }

    public void playControl() {
        Intent playIntent = new Intent(this, NotificationService.class);
        playIntent.setAction("com.lorverio.hanumanchalisa.action.playactivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(playIntent);
        } else {
            startService(playIntent);
        }
    }


    /**
     * Handles an intent delivered to a running instance; only an "isFrom" extra equal to
     * "AlarmReceiver" triggers any action. It shows a toast, finishes this screen and starts a
     * fresh MainActivity in a cleared task, whose onCreate builds a new player and starts playing.
     * The old player is stopped and released, and the service stopped, only if it was playing at
     * that moment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.d("New Intent", "Received");
        // getIntent now returns the intent just received, because setIntent replaced the stored
        // one.
        Intent thisIntent=getIntent();
        if (thisIntent.hasExtra("isFrom")) {
            String caller = thisIntent.getStringExtra("isFrom");
            if (caller.equals("AlarmReceiver")) {
                Toast.makeText(MainActivity.this, "Playing Reminder!", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(MainActivity.this, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent2);
                try {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {

                            Log.d("TAG------->", "player is running");
                            mediaPlayer.stop();
                            Log.d("Tag------->", "player is stopped");
                            mediaPlayer.release();
                            Log.d("TAG------->", "player is released");

                            stopService();
                            seekbar.setProgress((int) startTime);

                            myHandler.removeMessages(0);
                            myHandler.removeCallbacks(UpdateSongTime);

                        }
                    }
                } catch (Exception ex) {

                }

            }
        }

    }

}
