/*
 * Plays one bundled audio track on a screen with a circular seek bar, a play/pause control, a VU
 * meter and a cross-fading slideshow of six background pictures. onCreate builds the player, turns
 * the music stream to full volume and starts playback at once. After that, the play/pause view
 * switches between playMusicAndControl and pauseMusicAndControl. While the track plays, the
 * UpdateSongTime runnable reposts itself every 100 ms to copy the player position into startTime,
 * the position label and the seek bar, and the forward and backward jumps read startTime. When the
 * track ends it restarts; back or an alarm intent sends the user to another screen and releases
 * the player.
 */
package com.lorverio.ambeaartistuti;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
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

import com.ohoussein.playpause.PlayPauseView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for the back and lyrics icons and as the player's completion
 * listener. Each newly created player must be registered again, as is done after every create
 * below.
 */
public class AartiActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds. UpdateSongTime and the jump methods update it, and it
     * keeps its last value while paused.
     */
    private double startTime = 0;
    /**
     * Track length in milliseconds, read from the player each time playback starts; forwardMusic
     * uses it as the upper bound.
     */
    private double finalTime = 0;
    /**
     * Main-thread handler that runs UpdateSongTime; its callbacks are the ones removed on back and
     * on destroy.
     */
    private Handler myHandler = new Handler();
    /**
     * Jump sizes in milliseconds. The messages in the jump methods say 5 seconds literally, so
     * changing these means changing those texts too.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    private Button btnPlay, btnPause;

    ImageView btnForward;

    ImageView btnBackward;

    ImageView iVBack,iVLyrics, iVMenu;


    /**
     * Static, so every instance of this screen shares it. 0 means the seek bar max has not yet
     * been set from the duration, and onCreate resets it to 0 when it builds a fresh player.
     */
    public static int oneTimeOnly = 0;
    private TextView tx1, tx2, tx3;
    private TextView tvStartTime, tvEndTime;
    private CircularSeekBar seekbar;
    private ImageView iv;
    /**
     * Slideshow frames in display order. imageInd indexes this array, and pauseAnimation maps the
     * same indices 0 to 5 onto the same drawables, so both must change together.
     */
    int[] images = {R.drawable.player_bg_one, R.drawable.player_bg_two, R.drawable.player_bg_three,
            R.drawable.player_bg_four, R.drawable.player_bg_five, R.drawable.player_bg_six};

    TextView tvMessage;

    LinearLayout llMessage;

    VuMeterView vumeter;

    CircleImageView imageView,NotPlayingimageView;
    PlayPauseView view;
    /**
     * True once playback has started and has not been paused; the play/pause view reads it to
     * choose which action a tap runs.
     */
    boolean isPlay = false;
    TextView textView4;

    AnimationSet anim;
    /**
     * Index of the frame animate is showing now, kept so that pausing can freeze the slideshow on
     * that picture.
     */
    int imageInd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aarti);

        // Passes this activity to GaneshAarti as its context.
        GaneshAarti.setContext(this);

        iVBack = findViewById(R.id.iVBack);
        iVBack.setOnClickListener(this);

        vumeter = findViewById(R.id.vumeter);

        llMessage = findViewById(R.id.llMessage);
        tvMessage = findViewById(R.id.tvMessage);
        textView4 = findViewById(R.id.textView4);
        // Selecting the title lets its marquee scroll once play sets the ellipsize mode to
        // MARQUEE.
        textView4.setSelected(true);
        btnForward = findViewById(R.id.btnForward);
        btnBackward = findViewById(R.id.btnBackward);
        btnPlay = findViewById(R.id.btnPlay);
        btnPause = findViewById(R.id.btnPause);
        iv = findViewById(R.id.imageView);
        iVMenu = findViewById(R.id.iVMenu);
        iVLyrics = findViewById(R.id.iVLyrics);
        iVMenu.setOnClickListener(this);
        iVLyrics.setOnClickListener(this);


        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        imageView = findViewById(R.id.imageView);
        NotPlayingimageView = findViewById(R.id.NotPlayingimageView);

        // Completion is what restarts the track, so this listener must be set on every player
        // created.
        mediaPlayer = MediaPlayer.create(this, R.raw.aarti);
        mediaPlayer.setOnCompletionListener(this);


        seekbar = findViewById(R.id.seekBar);
        view = findViewById(R.id.play_pause_view);
        seekbar.setClickable(false);

        seekbar.setOnSeekBarChangeListener(new CircleSeekBarListener());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One control serves both actions: the isPlay flag decides, not the view's own
                // state, and each branch calls view.toggle to flip the icon.
                if(isPlay){
                pauseMusicAndControl();
                }else {
                    playMusicAndControl();

                }
            }
        });



        // The separate pause button stays hidden; pausing goes through the play/pause view.
        btnPause.setVisibility(View.GONE);

        // Starts the endless slideshow on frame 0 and resets the frame index to match.
        animate(imageView, images, 0, true);
        imageInd =0;
        if(mediaPlayer.isPlaying()){
            isPlay = true;
            Log.d("Music Player","is Playing");
        }
        else{
            Log.d("Music Player","is Not Playing");
            // Throws away the first player and builds a new one before autoplay. oneTimeOnly is
            // reset so that playMusic sets the seek bar max from the new player's duration.
            mediaPlayer.stop();
            mediaPlayer.release();

            mediaPlayer = MediaPlayer.create(this, R.raw.aarti);
            mediaPlayer.setOnCompletionListener(this);
            oneTimeOnly = 0;
                // Raises the music stream to its maximum before playing; flag 0 applies the change
                // without showing the system volume panel.
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                playMusic();
                isPlay = true;

        }

        btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignored while already playing, so start is not repeated and the view is not
                // toggled twice.
                if (!isPlay) {
                    playMusicAndControl();
                }
            }
        });
        btnPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pauseMusicAndControl();
            }
        });
        btnForward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                forwardMusic();

            }
        });

        btnBackward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backwardMusic();
            }
        });


    }

    /**
     * Freezes the slideshow: it shows the current frame, chosen by imageInd, in a second static
     * view and hides the animated one. An index outside 0 to 5 leaves the static view's previous
     * picture in place.
     */
    private void pauseAnimation() {

        if (imageInd == 0)
            NotPlayingimageView.setImageResource(R.drawable.player_bg_one);
        else if (imageInd == 1)
            NotPlayingimageView.setImageResource(R.drawable.player_bg_two);
        else if (imageInd == 2)
            NotPlayingimageView.setImageResource(R.drawable.player_bg_three);
        else if (imageInd == 3)
            NotPlayingimageView.setImageResource(R.drawable.player_bg_four);
        else if (imageInd == 4)
            NotPlayingimageView.setImageResource(R.drawable.player_bg_five);
        else if (imageInd == 5)
            NotPlayingimageView.setImageResource(R.drawable.player_bg_six);

        NotPlayingimageView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * Reverses pauseAnimation by showing the animated view again and hiding the static frame.
     */
    private void playAnimation() {
        NotPlayingimageView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

    }

    /**
     * Starts or resumes playback, refreshes both time labels, the seek bar and the other controls,
     * then schedules UpdateSongTime to keep them current. playMusic and onCompletePlayMusic repeat
     * these steps in a slightly different order and extent.
     */
    private void playMusicAndControl() {
        mediaPlayer.start();
        isPlay = true;
        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();
        if (oneTimeOnly == 0) {
            // Progress and max are both in milliseconds, so a bar position maps directly onto a
            // player position.
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }
        String min;
        // Formats the duration as zero-padded mm:ss. For example, 125000 ms gives 2 minutes, shown
        // as 02, and 125 - 120 = 5 seconds, shown as 05, so the label reads 02:05. Minutes above
        // 99 simply print with more digits.
        if (TimeUnit.MILLISECONDS.toMinutes((long) finalTime) > 9) {
            min = "" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        } else {
            min = "0" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        }
        long second = TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        String sec;
        if (second > 9) {
            sec = "" + second;
        } else {
            sec = "0" + second;
        }
        // tvStartTime gets the total length here, and tvEndTime below gets the current position.
        tvStartTime.setText(min + ":" + sec);

        //Set Current Time
        String currmin;
        if (TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9) {
            currmin = "" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        } else {
            currmin = "0" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        }

        long currsecond = TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        String currsec;
        if (currsecond > 9) {
            currsec = "" + currsecond;
        } else {
            currsec = "0" + currsecond;
        }
        tvEndTime.setText(currmin + ":" + currsec);

        seekbar.setProgress((int)startTime);
        // Restarts the 100 ms update chain, which ends on its own whenever the player stops
        // playing.
        myHandler.postDelayed(UpdateSongTime,100);
        view.toggle();
        vumeter.resume(true);

        playAnimation();

        textView4.setEllipsize(TextUtils.TruncateAt.MARQUEE);

    }

    /**
     * Pauses without touching startTime, so the jump buttons and the next resume work from the
     * last position UpdateSongTime recorded.
     */
    private void pauseMusicAndControl() {
        mediaPlayer.pause();
        isPlay = false;
        view.toggle();
        vumeter.stop(true);
        pauseAnimation();
        textView4.setEllipsize(null);
    }

    /**
     * Seeks back by backwardTime only if the result stays above zero, using the cached startTime
     * rather than asking the player. At startTime 5000 the jump is refused; at 5001 it lands on 1
     * ms. Either way a message bar appears, and a new handler hides it after one second.
     */
    public void backwardMusic() {
        int temp = (int) startTime;
        if ((temp - backwardTime) > 0) {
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

        } else {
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
     * Seeks forward only if the target stays within the track. With finalTime 180000, a jump from
     * 175000 lands exactly at the end, while one from 175001 is refused. The message bar is shown
     * and hidden as in backwardMusic.
     */
    void forwardMusic() {
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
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
        } else {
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
     * Does the same as pauseMusicAndControl, but is public.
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
     * Stops and releases the player; a released player cannot be started again until a new one is
     * created.
     */
    public void killScreenAndStopServiceAlsoMusic() {

        mediaPlayer.stop();
        mediaPlayer.release();


    }

    /**
     * Used by onCreate for autoplay; it repeats the steps of playMusicAndControl.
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

        String min;
        if (TimeUnit.MILLISECONDS.toMinutes((long) finalTime) > 9) {
            min = "" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        } else {
            min = "0" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        }
        long second = TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        String sec;
        if (second > 9) {
            sec = "" + second;
        } else {
            sec = "0" + second;
        }
        tvStartTime.setText(min + ":" + sec);

        //Set Current Time
        String currmin;
        if (TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9) {
            currmin = "" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        } else {
            currmin = "0" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        }

        long currsecond = TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        String currsec;
        if (currsecond > 9) {
            currsec = "" + currsecond;
        } else {
            currsec = "0" + currsecond;
        }
        tvEndTime.setText(currmin + ":" + currsec);

        seekbar.setProgress((int)startTime);
        myHandler.postDelayed(UpdateSongTime,100);
        view.toggle();
        playAnimation();
        vumeter.resume(true);
        textView4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    public void onBackPressed() {

        // Clears the task and returns to the dashboard before stopping playback. The player is
        // stopped and released whether it is playing or paused.
        Intent intent = new Intent(this, DashboardActivity.class);
        // With the task cleared, this screen is finished and not returned to. The player is shut
        // down only after the new screen has been requested.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

        try {
            if (mediaPlayer != null) {
                Log.d("TAG------->", "player is running");


                mediaPlayer.stop();
                Log.d("Tag------->", "player is stopped");
                mediaPlayer.release();

                Log.d("TAG------->", "player is released");

                // Removing UpdateSongTime keeps the chain from reading the released player. Any
                // exception in this block is swallowed, so leaving the screen still completes.
                seekbar.setProgress((int)startTime);
                myHandler.removeMessages(0);
                myHandler.removeCallbacks(UpdateSongTime);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without back, as on rotation, still lets go of its player.
        mediaPlayer.release();
        myHandler.removeCallbacks(UpdateSongTime);
    }

    /**
     * Runs when the track reaches its end and restarts it, so the track loops until paused or the
     * screen is left.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        onCompletePlayMusic();
    }

    /**
     * Restarts playback and the update chain. Unlike playMusic, it does not toggle the play/pause
     * view, the meter or the slideshow, which are left in their playing state.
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

        String min;
        if (TimeUnit.MILLISECONDS.toMinutes((long) finalTime) > 9) {
            min = "" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        } else {
            min = "0" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        }
        long second = TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        String sec;
        if (second > 9) {
            sec = "" + second;
        } else {
            sec = "0" + second;
        }
        tvStartTime.setText(min + ":" + sec);

        //Set Current Time
        String currmin;
        if (TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9) {
            currmin = "" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        } else {
            currmin = "0" + String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        }

        long currsecond = TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        String currsec;
        if (currsecond > 9) {
            currsec = "" + currsecond;
        } else {
            currsec = "0" + currsecond;
        }
        tvEndTime.setText(currmin + ":" + currsec);

        seekbar.setProgress((int)startTime);
        myHandler.postDelayed(UpdateSongTime,100);

    }

    @Override
    public void onClick(View view) {
        // Only back and lyrics are handled; menu clicks also arrive here but match no case.
        switch (view.getId()) {
            case R.id.iVBack:
                onBackPressed();
                break;
            case R.id.iVLyrics:
                startActivity(new Intent(this,AartiLyricsActivity.class));

        }
    }

    /**
     * Shows one frame with a 1500 ms fade-in, holds it until the fade-out starts at 4500 ms, then
     * fades it out over 1500 ms, so each frame lasts about 6 seconds. When the set ends, the
     * listener calls animate again with the next index, wrapping to 0 after the last frame if
     * forever is true, and sets imageInd to the frame now shown.
     */
    private void animate(final ImageView imageView, final int[] images, final int imageIndex, final boolean forever) {


        imageView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(images[imageIndex]);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1500);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(4500);
        fadeOut.setDuration(1500);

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
                // With six images the index runs 0 to 5. After frame 5 this test fails, and the
                // chain restarts at 0 only when forever is set; otherwise it stops.
                if (images.length - 1 > imageIndex) {

                    imageView.getDrawable();

                    animate(imageView, images, imageIndex + 1,forever);
                    imageInd = imageIndex +1;
                } else {
                    if (forever == true) {
                        animate(imageView, images, 0, forever);
                        imageInd = 0;
                    }
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Handles an intent sent to the running screen. When isFrom is AlarmReceiver, it announces the
     * reminder, replaces the task with MainActivity and shuts down the player the same way
     * onBackPressed does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); //must store the new intent unless getIntent() will return the old one

        Log.d("New Intent", "Received");

        Intent i = getIntent();
        if (i.hasExtra("isFrom")) {

            String isFrom = i.getStringExtra("isFrom");
            if (isFrom.equals("AlarmReceiver")) {
                Toast.makeText(this, "Playing Reminder!", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(AartiActivity.this, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(intent1);

                try {
                    if (mediaPlayer != null) {
                        Log.d("TAG------->", "player is running");


                        mediaPlayer.stop();
                        Log.d("Tag------->", "player is stopped");
                        mediaPlayer.release();

                        Log.d("TAG------->", "player is released");

                        seekbar.setProgress((int)startTime);
                        myHandler.removeMessages(0);
                        myHandler.removeCallbacks(UpdateSongTime);

                    }
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Only changes flagged fromUser seek the player. The value passes straight through, because
     * the bar's max is the duration in milliseconds.
     */
    public class CircleSeekBarListener implements CircularSeekBar.OnCircularSeekBarChangeListener {

        public CircleSeekBarListener() {
        }

        @Override
        public void onProgressChanged(CircularSeekBar circularSeekBar, int progress,
                                      boolean fromUser) {
            if (fromUser == true) {
                mediaPlayer.seekTo(progress);

                Log.d("Called", "yes");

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
     * Copies the player position into startTime, the position label and the seek bar, then reposts
     * itself after 100 ms. It reposts only while the player is playing, so a pause or a completion
     * ends the chain and a later play must post it again; an exception also ends it silently.
     */
    private Runnable UpdateSongTime = new Runnable() {

        public void run() {



            try {
                if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
                    startTime = mediaPlayer.getCurrentPosition();
                    //Set Current Time
                    String currmin;
                    if (TimeUnit.MILLISECONDS.toMinutes((long) startTime)>9){
                        currmin = ""+ String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
                    }
                    else {
                        currmin = "0"+ String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
                    }
                    long currsecond = TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
                    String currsec;
                    if(currsecond>9){
                        currsec = ""+currsecond;
                    }
                    else {
                        currsec ="0"+currsecond;
                    }
                    tvEndTime.setText(currmin+":"+currsec);


                    seekbar.setProgress((int)startTime);
                    myHandler.postDelayed(this, 100);
                } }catch (Exception e){

            }

        }
    };
}
