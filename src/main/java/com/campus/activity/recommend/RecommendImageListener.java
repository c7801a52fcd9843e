package com.campus.activity.recommend;

import com.bumptech.glide.f.b.j;

/**
 * Both callbacks only return false. They read and change no state, not even the held adapter.
 */
class RecommendImageListener implements com.bumptech.glide.f.f<String, com.bumptech.glide.load.c.b.b_2> {

    final PublicRecommendAdapter adapter;

    RecommendImageListener(PublicRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean a(com.bumptech.glide.load.c.b.b_2 resource, String model, j<com.bumptech.glide.load.c.b.b_2> target,
            boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Exception e, String model, j<com.bumptech.glide.load.c.b.b_2> target, boolean isFirstResource) {
        return false;
    }
}
