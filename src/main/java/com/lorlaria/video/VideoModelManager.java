/*
 * Loads saved ad models from the state's preferences and keeps only those whose id, url and source
 * file are all usable. It then builds a cache key from the last one kept. The constructor does the
 * loading, and setCurrentModel later records which model is in use.
 */
package com.lorlaria.video;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public final class VideoModelManager {
    private Context context;
    private ModelStore modelStore;
    private VideoAdvertState settings;
    private ArrayList models;
    private ModelCacheKey cacheKey;
    private AdvertInfo currentModel;

    public VideoModelManager(Context context, VideoAdvertState config) {
        this.context = context;
        this.context.getApplicationContext();
        this.modelStore = null;
        this.settings = config;
        this.models = new ArrayList();
        try {
            loadModels();
            // The key is built only above API 15 and only when at least one model was kept;
            // otherwise cacheKey stays null.
            if (Build.VERSION.SDK_INT > 15 && this.models != null && this.models.size() > 0) {
                AdvertInfo model = (AdvertInfo) this.models.get(this.models.size() - 1);
                this.cacheKey = new ModelCacheKey(this.context, model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadModels() {
        JSONArray array;
        try {
            // A parse failure returns here with the list still empty.
            array = JsonUtil.parseArray(this.settings.preferences.getString("models", ""));
        } catch (Exception e) {
            return;
        }
        try {
            if (array != null) {
                // The catch sits outside the loop, so a bad entry stops loading but keeps the
                // models added before it.
                for (int i = 0; i < array.length(); i++) {
                    String json = array.get(i).toString();
                    AdvertInfo model = new AdvertInfo();
                    model.setResult(json);
                    // Example: a model whose sourcePath names a deleted file is skipped even when
                    // its id and url are set.
                    if (!StringUtil.isBlank(model.id) && !StringUtil.isBlank(model.url) && !StringUtil.isBlank(model.sourcePath) && new File(model.sourcePath).exists()) {
                        this.models.add(model);
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    public final void setCurrentModel(AdvertInfo model) {
        this.currentModel = model;
    }
}
