/*
 * Picks and caches the background Image for a level, and keeps the downloadable backgrounds on
 * local storage. Theme 1 ships as internal files, while themes 2 to 4 are fetched one at a time:
 * downloadMissingBackgrounds starts a single request, and the response handler calls it again, so
 * the chain walks through every missing file in turn. getBackgroundImage maps mode, chapter and
 * level to a theme and an index. It returns the cached Image when the path repeats, and otherwise
 * loads the texture through an AssetManager after unloading the previous one. A missing or
 * unreadable download falls back to the theme-1 image with the same index and queues the download
 * again.
 */
package app.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import game.main.MainGame;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public abstract class GameBackground {
    /**
     * Path and Image of the last theme 2 to 4 background read from local storage; when
     * getBackgroundImage gets an equal path, it returns localBgImage without reloading.
     */
    public static String localBgPath = "";
    public static Image localBgImage;
    /**
     * Path and Image of the last theme-1 or fallback background, read from internal files through
     * MainGame's main asset manager.
     */
    public static String internalBgPath = "";
    public static Image internalBgImage;

    /**
     * Holds whatever getBackgroundImage or loadFallbackBackground last handed out.
     */
    public static Image currentBgImage;

    /**
     * Finds the first background not flagged as downloaded, going through themes 2 to 4 and
     * indexes 1 to 5 in that order, starts its download and returns, so each call sends at most
     * one request.
     */
    public static void downloadMissingBackgrounds() {
        ResourcePrefs.getPreferences();
        boolean goNext = false;
        for (int i = 2; i < 5; ++i) {
            for (int j = 1; j <= 5; ++j) {
                // Theme 1 is never checked, because it is read from internal files.
                if (!ResourcePrefs.isResDownloaded("gameBg_download", i, j)) {
                    downloadBackground(i, j);
                    goNext = true;
                    break;
                }
            }
            if (goNext) {
                return;
            }
        }
    }

    /**
     * Drops the cached images and paths without unloading their textures, so the next
     * getBackgroundImage call misses the cache and loads again.
     */
    public static void clearBackgrounds() {
        internalBgImage = null;
        localBgImage = null;
        currentBgImage = null;
        internalBgPath = "";
        localBgPath = "";
    }

    /**
     * Fetches one background into gameBg/theme/index.png on local storage; once the reply is
     * handled, it continues the chain through downloadMissingBackgrounds.
     */
    public static void downloadBackground(final int theme, final int index) {
        // Flattens theme and index into one number: theme 3, index 2 gives 5*2+2 = 12. Only values
        // from 2 to 30 pass, so theme 1 index 1 (value 1) is never requested.
        int bgIndex = 5 * (theme - 1) + index;
        String name = "" + bgIndex;
        if (Integer.parseInt(name) > 30 ||
                Integer.parseInt(name) <= 1) {
            return;
        }
        Net.HttpRequest httpRequest = new Net.
                HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl("https://cdn.example/word/" + theme + "/" + index + ".png");
        Gdx.net.sendHttpRequest(httpRequest,
                new Net.HttpResponseListener() {
                    @Override
                    public void handleHttpResponse(Net.HttpResponse httpResponse) {
                        FileHandle fileHandle = Gdx.files.local("gameBg/" +
                                theme + "/" + index + ".png");
                        String contentLength = httpResponse.getHeader("Content-Length");
                        int length = contentLength == null ? -1 : Integer.parseInt(contentLength);
                        // The directories are created first, because RandomAccessFile cannot
                        // create missing parent directories.
                        if (!fileHandle.parent().exists()) {
                            fileHandle.parent().mkdirs();
                        }

                        // Any older copy of the file, including a partial one, is removed before
                        // writing.
                        if (fileHandle.exists()) {
                            fileHandle.delete();
                        }

                        InputStream stream = httpResponse.getResultAsStream();
                        byte[] buffer = new byte[1024];
                        // The "rwd" mode makes each write reach storage synchronously.
                        try (InputStream responseStream = stream;
                             RandomAccessFile file1 =
                                    new RandomAccessFile(fileHandle.file(), "rwd")) {
                            // The file is pre-sized to the Content-Length header, when present,
                            // before any bytes are written.
                            if (length >= 0) {
                                file1.setLength(length);
                            }
                            // Only a 200 reply is copied and flagged as downloaded. Any other
                            // status leaves the flag unset, so the chained call below picks this
                            // same background again.
                            if (httpResponse.getStatus().getStatusCode() == 200) {
                                int len;
                                while ((len = stream.read(buffer)) != -1) {
                                    file1.write(buffer, 0, len);
                                }
                                ResourcePrefs.
                                        setResDownloaded("gameBg_download",
                                                theme, index, true);

                            }
                            file1.close();
                            stream.close();
                            // Moves the chain on to the next missing background, so the whole set
                            // is fetched one request after another.
                            downloadMissingBackgrounds();

                        } catch (IOException e) {
                            // On an I/O error the flag is cleared, and the chain stops until
                            // downloadMissingBackgrounds is called again, for example from
                            // getBackgroundImage.
                            e.printStackTrace();
                            ResourcePrefs.
                                    setResDownloaded("gameBg_download",
                                            theme, index, false);
                        }
                    }

                    // A network failure or a cancellation does nothing, so the chain stops there
                    // as well.
                    @Override
                    public void failed(Throwable throwable) {
                    }

                    @Override
                    public void cancelled() {
                    }
                });

    }

    // Maps a level's position in its chapter to a background index, by the chapter's level count
    private static int getBgDigit(int levelCount, int index) {
        // Each string gives the background index for each level position; levelCount 5 to 9
        // selects prefixes[levelCount-5]. For levelCount 7 and index 3, "1122345".charAt(2) is
        // '2', so the level uses background 2.
        String[] prefixes = new String[]{"12345", "112345",
                "1122345", "11223345", "112233445"};
        String choice;
        int currentType = levelCount - 5;

        if (currentType < prefixes.length && currentType >= 0) {
            choice = prefixes[currentType];
        } else {
            choice = "1122334455";
        }

        // Positions outside the chosen string, including index 0, use background 5.
        if (index - 1 >= choice.length() || index - 1 < 0) {
            return 5;
        }
        String bgDigit = "" + choice.charAt(index - 1);
        return Integer.parseInt(bgDigit);
    }

    /**
     * Returns the background for a level and also stores it in currentBgImage.
     */
    public static Image getBackgroundImage(GameMode mode, int chapterId, int localIndex) {
        int allLevelCount = board.GameData.getCountById(chapterId);

        int theme;
        int index;

        if (mode == GameMode.master) {
            // In master mode, i is the classic theme count saved when master started, reduced to 1
            // to 4, and j counts pairs of master levels. With 6 saved themes (i = 3) and a level
            // id 13 past the zero id, j = 6, so theme = (3+1-1)%4+1 = 4 and index = 2. The index
            // moves on every two levels and the theme every ten.
            int i = MasterProgress.getMasterInitClassicThemeSize() % 4 + 1;
            int j = (MasterProgress.getMasterLevelId() - MasterProgress.getMasterZeroLevelId() - 1) / 2;
            theme = (i + j / 5 - 1) % 4 + 1;
            index = j % 5 + 1;
        } else if (mode == GameMode.classic) {
            // Chapters cycle through themes 1 to 4, so chapter 6 uses theme 2.
            theme = (chapterId - 1) % 4 + 1;
            index = getBgDigit(allLevelCount, localIndex);
        } else {
            // Daily mode always uses theme 1, index 1.
            theme = 1;
            index = 1;
        }

        String bgPath = "gameBg/" + theme + "/" + index + ".png";

        FileHandle fileHandle;
        // Each side keeps its own cache slot and asset manager, so a theme-1 fallback leaves the
        // local texture loaded.
        if (theme == 1) {
            if (internalBgPath.equals(bgPath)) {
                currentBgImage = internalBgImage;
                return internalBgImage;
            }

            fileHandle = Gdx.files.internal(bgPath);
        } else {
            if (localBgPath.equals(bgPath)) {
                currentBgImage = localBgImage;
                return localBgImage;
            }
            fileHandle = Gdx.files.local(bgPath);
        }



        if (fileHandle.exists()) {
            AssetManager assetManager;

            if (theme == 1) {
                assetManager = MainGame.getAssetManager();
                // The slot's previous texture is unloaded before its path is replaced, so each
                // slot keeps only its newest background loaded.
                if (assetManager.isLoaded(internalBgPath)) {
                    assetManager.unload(internalBgPath);
                }
                internalBgPath = bgPath;

            } else {
                assetManager = MainGame.getLocalAssetManager();
                if (assetManager.isLoaded(localBgPath)) {
                    assetManager.unload(localBgPath);
                }
                localBgPath = bgPath;
            }
            if (!assetManager.isLoaded(bgPath)) {
                try {
                    assetManager.load(bgPath, Texture.class);
                    // finishLoading blocks until the texture is ready, so the Image below can be
                    // built straight away.
                    assetManager.finishLoading();
                } catch (Exception e) {
                    // A file that exists but fails to load is treated as not downloaded: the flag
                    // is cleared and the download restarted. localBgPath is emptied so that the
                    // next call does not return the old localBgImage for this path.
                    ResourcePrefs.
                            setResDownloaded("gameBg_download", theme, index, false);
                    downloadMissingBackgrounds();
                    localBgPath = "";
                    loadFallbackBackground("gameBg/1/" + index + ".png");
                    return internalBgImage;
                }
            }
            if (theme == 1) {
                // A new Image is created on every cache miss; cache hits return the same Image
                // object.
                internalBgImage = new Image(assetManager.get(internalBgPath, Texture.class));
                currentBgImage = internalBgImage;
                return internalBgImage;
            } else {
                localBgImage = new Image(assetManager.get(localBgPath, Texture.class));
                currentBgImage = localBgImage;
                return localBgImage;
            }
        }  else {
            // When the file is missing, theme 1 with the same index is shown, so theme 3 index 4
            // falls back to gameBg/1/4.png. If the flag still says downloaded, the file has been
            // removed, so the flag is cleared and the download restarted.
            loadFallbackBackground("gameBg/1/" + index + ".png");
            if (ResourcePrefs
                    .isResDownloaded("gameBg_download", theme, index)) {
                ResourcePrefs
                        .setResDownloaded("gameBg_download", theme, index, false);
                downloadMissingBackgrounds();
            }
            return internalBgImage;
        }
    }

    /**
     * Loads an internal background into the theme-1 slot, unloading the slot's previous texture
     * first, and makes it current. It is used whenever the wanted local file is missing or fails
     * to load.
     */
    private static void loadFallbackBackground(String path) {
        AssetManager fallbackAssets = MainGame.getAssetManager();
        if (fallbackAssets.isLoaded(internalBgPath)) {
            fallbackAssets.unload(internalBgPath);
        }
        internalBgPath = path;
        if (!fallbackAssets.isLoaded(internalBgPath)) {
            fallbackAssets.load(internalBgPath, Texture.class);
            fallbackAssets.finishLoading();
        }
        internalBgImage = new Image(fallbackAssets.get(internalBgPath, Texture.class));
        currentBgImage = internalBgImage;
    }


}
