package com.galririx.livebpl.tv;

import android.os.Bundle;

import com.galririx.livebpl.tv.MainFootBall.AdvancedWebview;

/**
 * Plays the video whose id comes under "youtube_video_id", on its embed page in the web view.
 */
public class YouTubePlayer extends AdvancedWebview {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "https://www.youtube.com/embed/" + getIntent().getStringExtra("youtube_video_id"));
        super.onCreate(savedInstanceState);
    }
}
