/*
 * Schedules three download jobs on this Handler's message queue: general data, team details and
 * one match's detail. Each entry point first removes pending posts of the other jobs, then posts
 * its own. All jobs are built once in the constructor, and this handler is given to the
 * match-detail thread as the target of its completion message.
 */
package com.zenlavel.ttcan.tools;

import android.content.Context;
import android.os.Handler;

public class HandlerManager extends Handler {

	private Context mContext;
	public static int timer = 1000 * 60;
	private SynchronizeData mSynchronizeData;
	private DownloadDetailMatchThread mDetailMatchThread;
	private SynchronizeData.JSONRunnable jsonRunnable;
	private SynchronizeData.DetailEquipeRunnable detailEquipeRunnable;

	public HandlerManager(Context ctx) {
		mContext = ctx;
		mSynchronizeData = new SynchronizeData(mContext);
		mDetailMatchThread = new DownloadDetailMatchThread(mContext, this);

		jsonRunnable = mSynchronizeData.new JSONRunnable(mContext);
		detailEquipeRunnable = mSynchronizeData.new DetailEquipeRunnable(
				mContext);
	}

	/**
	 * Unlike the other entry points, this one uses the caller's delay and leaves the static timer
	 * untouched.
	 */
	public void download(int timing) {
		removeCallbacks(mDetailMatchThread);
		removeCallbacks(detailEquipeRunnable);
		postDelayed(jsonRunnable, timing);
	}

	public void downloadDetailEquipes() {
		removeCallbacks(jsonRunnable);
		removeCallbacks(mDetailMatchThread);

		// The static timer is shared by all instances; it is set to a short delay for this post
		// and then left at 50 seconds.
		timer = 200;
		postDelayed(detailEquipeRunnable, timer);
		timer = 1000 * 50;
	}

	public void downloadDetailMatch(String idMatch) {
		removeCallbacks(detailEquipeRunnable);
		removeCallbacks(jsonRunnable);
		removeCallbacks(mDetailMatchThread);

		// Any pending post of this thread was just removed, so the new id applies to the next run.
		mDetailMatchThread.setIdMatch(idMatch);
		timer = 100;
		postDelayed(mDetailMatchThread, timer);
		timer = 1000 * 50;
	}

	public Runnable getDownloadCallback() {
		return jsonRunnable;
	}

}
