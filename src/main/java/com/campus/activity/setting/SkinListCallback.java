/*
 * Parses the skin list response. Each entry of the JSON array res.vertical becomes a Skin holding
 * its thumb and img strings. The collected list is then appended to the activity's adapter, and
 * the loading layout is hidden.
 */
package com.campus.activity.setting;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.campus.bean.Skin;

import java.util.ArrayList;
import java.util.List;

import app.net.http.HttpRequest;

class SkinListCallback extends HttpRequest.DataCallback {
    final SkinActivity activity;

    SkinListCallback(SkinActivity skinActivity) {
        this.activity = skinActivity;
    }

    @Override
    public void onResponse(boolean success, String response) {
        // An unsuccessful response leaves the loading layout visible and adds nothing to the
        // adapter.
        if (success) {
            List<Skin> received = new ArrayList<Skin>();
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                JSONArray jsonArray = jsonObject.getJSONObject("res").getJSONArray("vertical");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    Skin skin = new Skin();
                    skin.thumb = item.getString("thumb");
                    skin.img = item.getString("img");
                    received.add(skin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.activity.mLayoutLoading.setVisibility(View.GONE);
            this.activity.adapter.addSkins(received);
        }
    }
}
