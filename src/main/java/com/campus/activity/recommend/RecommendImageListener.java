/*
 * Glide request listener for recommendation images that leaves both outcomes to Glide. Returning
 * false from each callback lets Glide put the loaded image, or its error handling, on the target
 * itself.
 */
package com.campus.activity.recommend;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class RecommendImageListener implements RequestListener<String, GlideDrawable> {

    final PublicRecommendAdapter adapter;

    RecommendImageListener(PublicRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
            boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }
}
