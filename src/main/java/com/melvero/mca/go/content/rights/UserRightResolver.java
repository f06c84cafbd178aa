package com.melvero.mca.go.content.rights;

import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

import java.util.List;

/**
 * Finds the user's right that covers an episode: a right on the episode itself, else one on its
 * season or series. Of several, the one lasting longest.
 */
public final class UserRightResolver {

    private UserRightResolver() {
    }

    public static UserRight resolveRight(ItaasEpisode episode, List<UserRight> userRights) {
        UserRight best = null;
        if (episode == null || userRights == null) {
            return null;
        }
        for (UserRight right : userRights) {
            boolean covers = right.catalogItemId == episode.id || right.catalogItemId == episode.seasonId
                    || right.catalogItemId == episode.seriesId;
            if (covers && (best == null || right.endDate > best.endDate)) {
                best = right;
            }
        }
        return best;
    }
}
