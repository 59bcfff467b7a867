// Stand-in for the Matchstick Flint sender SDK's tv.matchstick.flint.FlintMediaControlIntent: the media-route control category of a Flint receiver app.
package tv.matchstick.flint;

public final class FlintMediaControlIntent {
	public static final String CATEGORY_FLINT = "tv.matchstick.flint.CATEGORY_FLINT";

	private FlintMediaControlIntent() {
	}

	public static String categoryForFlint(String applicationId) {
		if (applicationId == null) {
			throw new IllegalArgumentException("applicationId cannot be null");
		}
		return CATEGORY_FLINT + "/" + applicationId;
	}
}
