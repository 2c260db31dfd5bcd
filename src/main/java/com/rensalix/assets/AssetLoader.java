/*
 * Loads an asset synchronously the first time it is requested and returns the held copy after
 * that, logging each first load.
 */
package com.rensalix.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.rensalix.logging.Logger;

public final class AssetLoader {

    /**
     * Returns the asset, loading it first if the manager does not hold it yet.
     */
    public static <T> T load(Logger logger, AssetManager assets, String fileName, Class<T> type) {
        if (!assets.isLoaded(fileName, type)) {
            logger.log("Loading %s", fileName);
            assets.load(fileName, type);
            // finishLoadingAsset blocks until this one asset has loaded, so the get below always
            // finds it.
            assets.finishLoadingAsset(fileName);
        }
        return assets.get(fileName, type);
    }
}
