package com.prisarex.player.base;

import android.content.Context;
import android.view.View;

import com.prisarex.player.controller.VideoPlayer;
import com.prisarex.player.controller.impl.VideoViewController;
import com.prisarex.player.realurl.RealUrlRequester;
import com.prisarex.player.realurl.api.RealUrlService;

/**
 * What a player screen hands to its play manager: the screen's context, the local video player
 * (a VideoView behind VideoViewController) and the real-URL service the resolvers ask for playable
 * addresses. Managers, control views, presenters and resolvers all read these fields.
 */
public class PlayerHost {

	public final Context context;
	public final VideoPlayer controller;
	public final RealUrlService realUrlService;

	public PlayerHost(Context context, VideoPlayer controller, RealUrlService realUrlService) {
		this.context = context;
		this.controller = controller;
		this.realUrlService = realUrlService;
	}

	/**
	 * A host for the given screen with a new local player and the backend's real-URL requester.
	 * The context should be the Activity: the layouts and controls cast it to one.
	 */
	public static PlayerHost create(Context context) {
		return new PlayerHost(context, new VideoViewController(context), new RealUrlRequester());
	}

	/** Same as {@link #create(Context)}: each call builds a new host for that screen. */
	public static PlayerHost getInstance(Context context) {
		return create(context);
	}

	/** The view the picture is drawn on; PlayerViewLayout puts it in its video layer. */
	public View getRenderView() {
		return controller.getSurfaceView();
	}
}
