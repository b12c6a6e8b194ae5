/*
 * Plays one clip: the raw text of video.json and the "id" string extra go to Video.getVideoByID,
 * and a match has its URL streamed into the VideoView with playback controls, starting at once.
 * Without a match the screen stays empty; the Up arrow finishes the activity.
 */
package com.zenlavel.ttcan;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenlavel.ttcan.model.Video;
import com.zenlavel.ttcan.tools.LocallyFiles;

/**
 * Plays the video whose id comes in the "id" extra, looked up in the local video.json file.
 */
public class VideoPlayer extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Video mVideo = Video.getVideoByID(getIntent().getStringExtra("id"),
				new LocallyFiles(this).getFileContent("video.json"));
		if (mVideo != null) {
			VideoView videoView = (VideoView) findViewById(R.id.video_view);
			// The MediaController supplies play, pause and seek controls anchored to the view.
			videoView.setMediaController(new MediaController(this));
			videoView.setVideoURI(Uri.parse(mVideo.getVideo_url()));
			videoView.start();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
