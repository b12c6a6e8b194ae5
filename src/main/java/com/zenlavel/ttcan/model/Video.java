package com.zenlavel.ttcan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A video of video.json ("videos" array): its id, title, thumbnail and the URL of the video
 * itself. Videos whose "is_3d" is "1" make the 3D list, all others the normal list.
 */
public class Video {

	private String id;
	private String title;
	private String image_url;
	private String video_url;
	private boolean is3D;

	/**
	 * first method to call: init data
	 */
	public void init(JSONObject videoJsonObject)
	{
		this.id = videoJsonObject.optString("id");
		this.title = videoJsonObject.optString("title");
		this.image_url = videoJsonObject.optString("image_url");
		this.video_url = videoJsonObject.optString("video_url");
		this.is3D = "1".equals(videoJsonObject.optString("is_3d"));
	}

	/**
	 * build the list of the videos of the "videos" array that are (or are not) 3D
	 */
	private static ArrayList<Video> getList(JSONObject videosJsonObjectFile, boolean is3D)
	{
		ArrayList<Video> myData = new ArrayList<Video>();
		JSONArray videosJsonArray = videosJsonObjectFile == null ? null
				: videosJsonObjectFile.optJSONArray("videos");
		if(videosJsonArray != null)
		{
			for(int i=0; i<videosJsonArray.length(); i++)
			{
				Video mVideo = new Video();
				mVideo.init(videosJsonArray.optJSONObject(i));
				if(mVideo.is3D == is3D)
					myData.add(mVideo);
			}
		}
		return myData;
	}

	/**
	 * the normal (not 3D) videos
	 */
	public static ArrayList<Video> getVideosList(JSONObject videosJsonObjectFile)
	{
		return getList(videosJsonObjectFile, false);
	}

	/**
	 * the 3D videos
	 */
	public static ArrayList<Video> get3DVideosList(JSONObject videosJsonObjectFile)
	{
		return getList(videosJsonObjectFile, true);
	}

	/**
	 * the video with this id, normal or 3D, or null
	 */
	public static Video getVideoByID(String id, JSONObject videosJsonObjectFile)
	{
		ArrayList<Video> all = getVideosList(videosJsonObjectFile);
		all.addAll(get3DVideosList(videosJsonObjectFile));
		for(Video mVideo : all)
		{
			if(mVideo.getId().equals(id))
				return mVideo;
		}
		return null;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getVideo_url() {
		return video_url;
	}
}
