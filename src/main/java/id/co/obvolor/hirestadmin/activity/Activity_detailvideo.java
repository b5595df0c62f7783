/*
 * Plays one video from a fixed host, using a relative path passed in the "url_video" extra. Media
 * controls are attached once the player is prepared, and the activity finishes when playback ends.
 * Playback pauses when the activity pauses and starts again after it resumes. Turning to landscape
 * hides the action bar and makes the window fullscreen.
 */
package id.co.obvolor.hirestadmin.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import id.co.obvolor.hirestadmin.R;

public class Activity_detailvideo extends AppCompatActivity {

    VideoView videoView;
    MediaController mediaController;

    /**
     * name_video is read from the intent but not used in the code shown.
     */
    String name_video, url_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailvideo);

        AssignUIElements();
        AssignUIEvents();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // A window feature can only be requested before content is set, so the action bar, if
            // any, is hidden instead.
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            // In portrait, fullscreen is forced off and the landscape flag is cleared, so the
            // status bar shows again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void AssignUIElements() {
        videoView = findViewById(R.id.videoView);
    }

    public void AssignUIEvents() {
        Intent intent = getIntent();

        name_video = intent.getStringExtra("name_video");
        url_video = intent.getStringExtra("url_video");
        // Fails with a NullPointerException if the extra is missing. The path is trimmed and each
        // whitespace character becomes %20, so " my clip.mp4 " turns into "my%20clip.mp4".
        url_video = url_video.trim().replaceAll("\\s","%20");

        videoView.setVideoPath("https://www.media-host.example/" + url_video);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer)
            {
                // The controller is created only after preparation, so its controls are never
                // shown for a video that has not loaded.
                mediaController = new MediaController(Activity_detailvideo.this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
            }
        });

        // VideoView keeps this start request and begins playing once preparation finishes.
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Reaching the end of the video closes the screen.
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only while playing keeps a video that has already stopped from being changed.
        if(videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs after every resume, including the first one right after onCreate, when start has
        // already been requested.
        if(!videoView.isPlaying()) {
            videoView.start();
        }
    }
}
