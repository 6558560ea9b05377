/*
 * Shows the current advert's state in the controller's video activity. Type 3 gives status 10 when
 * complete and 9 otherwise. Type 2 gives status 6, and any other type hides the activity. Nothing
 * happens when there is no current advert.
 */
package com.lorlaria.video;

import com.lorlaria.TvAdvert;
import com.lorlaria.sdk.model.Advert;

final class AdvertStatusRunnable implements Runnable {
    final WebVideoLayout controller;

    AdvertStatusRunnable(WebVideoLayout controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        Advert advert = TvAdvert.getInstance().getCurrentAdvert();
        if (advert != null) {
            VideoActivity activity = WebVideoLayout.getVideoActivity(this.controller);
            if (advert.getType() == 3) {
                if (advert.isComplete()) {
                    activity.showAdvertStatus(10);
                } else {
                    activity.showAdvertStatus(9);
                }
            } else if (advert.getType() == 2) {
                activity.showAdvertStatus(6);
            } else if (WebVideoLayout.getVideoActivity(this.controller) != null) {
                WebVideoLayout.getVideoActivity(this.controller).hide();
            }
        }

    }
}
