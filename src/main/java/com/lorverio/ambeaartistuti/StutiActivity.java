/*
 * Plays one bundled audio track with a circular seek bar, total and elapsed time labels, a VU
 * meter, a scrolling title and a cross-fading slideshow of six background images. onCreate builds
 * the player and starts it at the device's maximum music volume, and the play/pause view switches
 * between playMusicAndControl and pauseMusicAndControl, which share isPlay, startTime and
 * finalTime. While the track plays, the UpdateSongTime runnable re-posts itself every 100 ms to
 * move the seek bar and elapsed label, and the 5-second jumps start from the startTime it last
 * wrote. When the track ends, onCompletion starts it again, so it loops until the screen is left
 * by back or by a reminder intent, which stop and release the player.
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
 * Acts as its own completion listener for the player and as the click listener for the back and
 * lyrics icons.
 */
public class StutiActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    ImageView iVBack, iVMenu, iVLyrics;
    VuMeterView vumeter;
    LinearLayout llMessage;
    TextView tvMessage, textView4;
    ImageView btnForward, btnBackward;
    PlayPauseView view;

    /**
     * Slideshow order; imageInd indexes into this array, and pauseAnimation maps indices 0 to 5
     * onto the same six drawables.
     */
    int[] images = {R.drawable.player_bg_one, R.drawable.player_bg_two, R.drawable.player_bg_three,
            R.drawable.player_bg_four, R.drawable.player_bg_five, R.drawable.player_bg_six};
    CircleImageView NotPlayingimageView,imageView;
    /**
     * Index of the slide the animation chain is showing now, 0 to 5, written in animate's end
     * callback and read by pauseAnimation.
     */
    int imageInd;
    AnimationSet anim;
    private TextView tx1,tx2,tx3;

    private Button btnPlay,btnPause;
    private ImageView iv;
    private MediaPlayer mediaPlayer;
    /**
     * Elapsed position in milliseconds, kept as a double and cast to int for seeking and to long
     * for formatting.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, read from the player each time playback is started.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Jump sizes in milliseconds; the on-screen messages say "5 seconds" as fixed text, so they
     * must change with these values.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private CircularSeekBar seekbar;
    private TextView tvStartTime,tvEndTime;
    /**
     * Static, so it is shared by every instance; the seek bar maximum is set only while it is 0,
     * and onCreate sets it back to 0 before its first playMusic so each new screen sets the
     * maximum once.
     */
    public static int oneTimeOnly = 0;

    /**
     * True while the player has been started and not paused; the play/pause view picks its action
     * from it.
     */
    boolean isPlay = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuti);
        GaneshAarti.setContext(StutiActivity.this);


        iVBack = findViewById(R.id.iVBack);
        iVBack.setOnClickListener(this);

        iVLyrics = findViewById(R.id.iVLyrics);
        iVLyrics.setOnClickListener(this);

        vumeter = findViewById(R.id.vumeter);

        llMessage = findViewById(R.id.llMessage);
        tvMessage = findViewById(R.id.tvMessage);
        textView4 = findViewById(R.id.textView4);
        // A TextView scrolls as a marquee only while selected; playing sets the MARQUEE ellipsize
        // and pausing clears it, which starts and stops the scroll.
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
        // MediaPlayer.create returns an already prepared player, so start can be called on it
        // without a prepare step.
        mediaPlayer = MediaPlayer.create(StutiActivity.this, R.raw.stuti);
        mediaPlayer.setOnCompletionListener(this);
        seekbar = findViewById(R.id.seekBar);

        view = findViewById(R.id.play_pause_view);


        seekbar.setClickable(false);
        // The listener seeks only on user drags, so the poller's own setProgress calls do not feed
        // back into the player.
        seekbar.setOnSeekBarChangeListener(new StutiActivity.CircleSeekBarListener());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlay){
                        pauseMusicAndControl();
                    }else {
                        playMusicAndControl();
                    }
                }
            });

        // Only btnPlay starts out visible; no other shown code makes btnPause visible.
        btnPause.setVisibility(View.GONE);
        // The slideshow starts at image 0 and loops forever, independent of playback; pausing only
        // swaps which of the two image views is visible.
        animate(imageView,images,0,true);
          imageInd = 0;

        // A player just returned by MediaPlayer.create has not been started, so isPlaying is false
        // here and the else branch runs, which replaces the first player with a fresh one.
        if (mediaPlayer.isPlaying()) {
            isPlay = true;
            Log.d("Music Player", "is Playing");
        } else {
            Log.d("Music Player", "is Not Playing");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(StutiActivity.this, R.raw.stuti);
            mediaPlayer.setOnCompletionListener(this);
            oneTimeOnly = 0;
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Sets the music stream to its maximum; flags 0 means no volume panel is shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),0);

            playMusic();
            isPlay = true;

        }

        //Play button to start the music
        btnPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The guard keeps a second tap while playing from restarting and toggling the
                // play/pause view again.
                if (!isPlay) {
                    playMusicAndControl();
                }
            }
        });

        //Pause button to pause the music
        btnPause.setOnClickListener(new View.OnClickListener() {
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
     * Freezes the slideshow on the slide it was showing by copying images[imageInd] into the
     * static view and hiding the animated one; an imageInd outside 0 to 5 leaves the static view's
     * earlier image in place.
     */
    private void pauseAnimation(){
        if (imageInd == 0){
            NotPlayingimageView.setImageResource(R.drawable.player_bg_one);
        }else if (imageInd == 1){
            NotPlayingimageView.setImageResource(R.drawable.player_bg_two);
        }else if (imageInd == 2){
            NotPlayingimageView.setImageResource(R.drawable.player_bg_three);
        }else if (imageInd == 3){
            NotPlayingimageView.setImageResource(R.drawable.player_bg_four);
        }else if (imageInd == 4){
            NotPlayingimageView.setImageResource(R.drawable.player_bg_five);
        }else if (imageInd == 5){
            NotPlayingimageView.setImageResource(R.drawable.player_bg_six);
        }
        NotPlayingimageView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * The animation chain keeps running while hidden, so the slideshow reappears on whichever
     * slide it has reached, not the frozen one.
     */
    private void playAnimation(){

        NotPlayingimageView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }


    /**
     * Starts or resumes playback, reads duration and position, sets both labels and the bar,
     * restarts the poller and switches the play/pause view, VU meter, slideshow and marquee to the
     * playing state.
     */
    private void playMusicAndControl() {

        mediaPlayer.start();
        isPlay = true;
        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();

        if (oneTimeOnly == 0) {
            // The maximum is in milliseconds, so progress values equal player positions and can be
            // passed to seekTo unchanged.
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }

        // Formats as two-digit minutes and seconds: 185000 ms gives 3 minutes, so "03", and 185
        // minus 180 seconds gives 5, so "05", shown as "03:05"; 754000 ms gives "12:34", and
        // minutes over 99 show all their digits.
        String finalMinutes = TimeUnit.MILLISECONDS.toMinutes((long) finalTime) > 9
                ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))
                : "0" + TimeUnit.MILLISECONDS.toMinutes((long) finalTime);
        long finalSeconds = TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        String finalTimers = finalMinutes + ":" + (finalSeconds > 9 ? String.valueOf(finalSeconds) : "0" + finalSeconds);

        // tvStartTime receives the total length and tvEndTime, below, the elapsed time.
        tvStartTime.setText(finalTimers);
        String startMinutes = TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9
                ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
                : "0" + TimeUnit.MILLISECONDS.toMinutes((long) startTime);
        long startSeconds = TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        String startTimers = startMinutes + ":" + (startSeconds > 9 ? String.valueOf(startSeconds) : "0" + startSeconds);
        tvEndTime.setText(startTimers);
        seekbar.setProgress((int) startTime);
        // The poller stops re-posting once the player is not playing, so each resume must post it
        // again.
        myHandler.postDelayed(UpdateSongTime, 100);
        // toggle flips the icon without checking isPlay, so the icon stays in step only while play
        // and pause calls alternate.
        view.toggle();
        vumeter.resume(true);
        playAnimation();
        textView4.setEllipsize(TextUtils.TruncateAt.MARQUEE);

    }

    /**
     * The poller is not removed here; its next tick sees the player paused and does not re-post.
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
     * Works from startTime as last written by the poller or a play method, so it may trail the
     * player by up to 100 ms.
     */
    public void backwardMusic() {
        // Strictly greater than 0: at 12300 ms it jumps to 7300, while at exactly 5000 ms it is
        // refused.
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            mediaPlayer.seekTo((int) startTime);
            tvMessage.setText("Jumped backward 5 seconds!");
            llMessage.setVisibility(View.VISIBLE);
            // A new Handler made on the main thread runs the hide step there after 1000 ms.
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

    void forwardMusic() {
        // Allowed while the target does not pass the duration: with finalTime 185000, 180000 jumps
        // to 185000, but 181000 is refused since 186000 would exceed it.
        if (((int) startTime + forwardTime) <= finalTime) {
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
     * Runs on the main thread every 100 ms while the player reports playing, copying its position
     * into startTime, the elapsed label and the bar; once it is paused, completed or null, the
     * chain ends because nothing re-posts it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    startTime = mediaPlayer.getCurrentPosition();
                    String startMinutes = TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9
                            ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
                            : "0" + TimeUnit.MILLISECONDS.toMinutes((long) startTime);
                    long startSeconds = TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
                    String startTimers = startMinutes + ":" + (startSeconds > 9 ? String.valueOf(startSeconds) : "0" + startSeconds);
                    tvEndTime.setText(startTimers);

                    seekbar.setProgress((int) startTime);
                    myHandler.postDelayed(this, 100);
                }
            }catch (Exception e){

            }
        }
    };


    @Override
    public void onBackPressed() {
        // Clears the task and returns to DashboardActivity rather than popping back to a previous
        // screen.
        Intent intent = new Intent(StutiActivity.this,DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        try{
            // The player is stopped and released whether it is playing or paused.
            if(mediaPlayer!=null){
                Log.d("TAG------->","player is running");
                mediaPlayer.stop();
                Log.d("Tag------->","player is stopped");
                mediaPlayer.release();
                Log.d("TAG------->","player is released");
                seekbar.setProgress((int)this.startTime);
                // Removes pending messages with what 0 and then the pending poller, so no tick
                // reaches the released player.
                this.myHandler.removeMessages(0);
                this.myHandler.removeCallbacks(this.UpdateSongTime);

            }
        }catch (Exception e){
        }
    }

    /**
     * Forwards drags on the circular bar to the player; only calls flagged fromUser seek.
     */
    public class CircleSeekBarListener implements CircularSeekBar.OnCircularSeekBarChangeListener {

        @Override
        public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {

            if (fromUser){
                mediaPlayer.seekTo(progress);
                Log.d("Called","yes");
            }

        }

        @Override
        public void onStartTrackingTouch(CircularSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(CircularSeekBar seekBar) {

        }

    }

    /**
     * Performs the same steps as pauseMusicAndControl.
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
     * Leaves the UI and the poller as they are; afterwards the field still refers to the released
     * player, so no other player call may be made on it.
     */
    public void killScreenAndStopServiceAlsoMusic() {
        mediaPlayer.stop();
        mediaPlayer.release();

    }

    /**
     * Same steps as playMusicAndControl, with the slideshow switched before the VU meter instead
     * of after it.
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

        String finalMinutes = TimeUnit.MILLISECONDS.toMinutes((long) finalTime) > 9
                ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))
                : "0" + TimeUnit.MILLISECONDS.toMinutes((long) finalTime);
        long finalSeconds = TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        String finalTimers = finalMinutes + ":" + (finalSeconds > 9 ? String.valueOf(finalSeconds) : "0" + finalSeconds);

        tvStartTime.setText(finalTimers);
        String startMinutes = TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9
                ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
                : "0" + TimeUnit.MILLISECONDS.toMinutes((long) startTime);
        long startSeconds = TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        String startTimers = startMinutes + ":" + (startSeconds > 9 ? String.valueOf(startSeconds) : "0" + startSeconds);
        tvEndTime.setText(startTimers);
        seekbar.setProgress((int) startTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        view.toggle();
        playAnimation();
        vumeter.resume(true);
        textView4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without back, as on rotation, still lets go of its player.
        mediaPlayer.release();
        myHandler.removeCallbacks(UpdateSongTime);
    }

    /**
     * Restarting from the completion callback is what makes the track loop.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        onCompletePlayMusic();
    }

    /**
     * start after completion plays from the beginning; the labels, bar and poller are refreshed,
     * while the play/pause view, VU meter and slideshow are left in the playing state they already
     * show.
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

        String finalMinutes = TimeUnit.MILLISECONDS.toMinutes((long) finalTime) > 9
                ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))
                : "0" + TimeUnit.MILLISECONDS.toMinutes((long) finalTime);
        long finalSeconds = TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime));
        String finalTimers = finalMinutes + ":" + (finalSeconds > 9 ? String.valueOf(finalSeconds) : "0" + finalSeconds);

        tvStartTime.setText(finalTimers);
        String startMinutes = TimeUnit.MILLISECONDS.toMinutes((long) startTime) > 9
                ? String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
                : "0" + TimeUnit.MILLISECONDS.toMinutes((long) startTime);
        long startSeconds = TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
        String startTimers = startMinutes + ":" + (startSeconds > 9 ? String.valueOf(startSeconds) : "0" + startSeconds);
        tvEndTime.setText(startTimers);
        seekbar.setProgress((int) startTime);
        myHandler.postDelayed(UpdateSongTime, 100);
    }

    @Override
    public void onClick(View v) {
        // The back icon reuses onBackPressed; the lyrics icon opens StutiLyricsActivity on top
        // without pausing playback.
        switch (v.getId()) {
            case R.id.iVBack:
                onBackPressed();
                break;
            case R.id.iVLyrics:
                startActivity(new Intent(StutiActivity.this, StutiLyricsActivity.class));
                break;
        }
    }

    /**
     * Shows one slide with a 1500 ms fade-in and a fade-out starting at 4500 ms that lasts 1500
     * ms, then from the end callback calls itself with the next index, so each slide takes about
     * 6000 ms.
     */
    private void animate(final ImageView imageView, final int images[], final int imageIndex, final boolean forever) {

        imageView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(images[imageIndex]);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        ////     duration how much time to fadein the image
        fadeIn.setDuration(1500);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        ////// start offset means how long to wait before the image starts fading out
        fadeOut.setStartOffset(4500);
        ///     duration how much time to fadeout the image
        fadeOut.setDuration(1500);

        // false lets each fade keep its own interpolator instead of sharing the set's.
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

                // With six images, indices 0 to 4 move on to the next one; at index 5 the chain
                // wraps to 0 only when forever is true, otherwise it stops.
                if (images.length - 1 > imageIndex) {
                    imageView.getDrawable();
                    animate(imageView, images, imageIndex + 1, forever);
                    // Records the image now shown so that pausing freezes on the same picture.
                    imageInd = imageIndex + 1;
                } else {
                    if (forever) {
                        animate(imageView, images, 0, forever);  //Calling animate again for infinite loop
                        imageInd = 0;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent below return this new intent instead of the one that first
        // started the activity.
        this.setIntent(intent);
        Log.d("New Intent", "Received");
        //when a reminder arrives, go to the main activity and stop the previous playing audio
        Intent thisIntent = getIntent();
        if (thisIntent.hasExtra("isFrom")) {
            String caller = thisIntent.getStringExtra("isFrom");
            // Only an intent whose "isFrom" extra equals "AlarmReceiver" leaves the screen; any
            // other intent is just logged.
            if (caller.equals("AlarmReceiver")) {
                Toast.makeText(this, "Playing Reminder!", Toast.LENGTH_SHORT).show();

                //this takes you to main Activity and reopen it
                Intent intent1 = new Intent(StutiActivity.this, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // As in onBackPressed, the player is released, playing or paused, and the
                // poller is removed.
                finish();
                startActivity(intent1);
                try{
                    if(mediaPlayer!=null){
                        Log.d("TAG------->","player is running");
                        mediaPlayer.stop();
                        Log.d("Tag------->","player is stopped");
                        mediaPlayer.release();
                        Log.d("TAG------->","player is released");
                        seekbar.setProgress((int)this.startTime);
                        this.myHandler.removeMessages(0);
                        this.myHandler.removeCallbacks(this.UpdateSongTime);

                    }
                }catch (Exception e){
                }

            }
        }


    }
}
