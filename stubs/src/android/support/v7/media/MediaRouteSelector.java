// Stand-in for support mediarouter-v7's android.support.v7.media.MediaRouteSelector (mediarouter-v7 is served by no registry here): the control categories a callback wants routes for.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds an immutable, duplicate-free category list that MediaRouter.RouteInfo.matchesSelector
 * compares with a route's categories.
 */
public final class MediaRouteSelector {
	private final List<String> controlCategories;

	MediaRouteSelector(List<String> controlCategories) {
		this.controlCategories = Collections.unmodifiableList(new ArrayList<String>(controlCategories));
	}

	public List<String> getControlCategories() {
		return controlCategories;
	}

	public boolean isEmpty() {
		return controlCategories.isEmpty();
	}

	public static final class Builder {
		private final List<String> categories = new ArrayList<String>();

		public Builder addControlCategory(String category) {
			if (category == null) {
				throw new IllegalArgumentException("category must not be null");
			}
			if (!categories.contains(category)) {
				categories.add(category);
			}
			return this;
		}

		public MediaRouteSelector build() {
			return new MediaRouteSelector(categories);
		}
	}
}
