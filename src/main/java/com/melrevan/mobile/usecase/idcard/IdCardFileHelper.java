package com.melrevan.mobile.usecase.idcard;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.util.UUID;

/**
 * The ID Card File Helper takes care of splitting the ID Card image into halves, once the image is retrieved from the API.
 *
 * In the event that there is a download of a file ID Card, the helper will also provide access to the cached file.
 *
 */
class IdCardFileHelper {
    /**
     * These prefixes and the extension make up the cache file names on disk. Changing one means
     * files already written are no longer found.
     */
    public static final String ID_CARD_FILENAME_FULL_PREFIX = "id0_";
    public static final String ID_CARD_FILENAME_FRONT_PREFIX = "idf_";
    public static final String ID_CARD_FILENAME_BACK_PREFIX = "idb_";
    public static final String ID_CARD_FILE_EXTENSION = "jpeg";

    private final File cacheDirectory;

    /**
     * Halves kept from the latest split, and the image they came from. They stay null until splitIdCard runs.
     */
    private Bitmap frontSideBitmap;
    private Bitmap backSideBitmap;
    private Bitmap splitSourceBitmap;

    /**
     * This class takes a cache directory for location to split ID Card file images and write to file system.
     *
     * @param cacheDir cache directory
     */
    public IdCardFileHelper(File cacheDir) {
        this.cacheDirectory = cacheDir;
    }

    public File getCacheDirectory() {
        return cacheDirectory;
    }

    /**
     * Builds the same path as IdCardCacheManager with the full prefix, so callers can hand out the
     * file without the manager.
     */
    public File getFullIdCardFile(final UUID cacheId) {
        return new File(cacheDirectory + File.separator + ID_CARD_FILENAME_FULL_PREFIX + cacheId.toString() + "." + ID_CARD_FILE_EXTENSION);
    }

    /**
     *
     * Splits the ID Card image into two halves, the front side and back side. Results are ready and cached for
     * later calls with the same image.
     *
     * @param idCardBitmap full ID Card image
     * @return the front and back halves of the ID Card image
     */
    public SplitIdCardBitmap splitIdCard(final Bitmap idCardBitmap) {

        // the heuristic here is that if one is already split, they all are.
        if (frontSideBitmap == null || backSideBitmap == null || splitSourceBitmap != idCardBitmap) {
            splitSourceBitmap = idCardBitmap;

            // The 90 degree rotation swaps each half's width and height. For a 1000x600 card, each
            // half is 1000x300 before rotation and 300x1000 after.
            Matrix rotationMatrix = new Matrix();
            rotationMatrix.postRotate(90);

            // The top half, rows 0 to height/2 - 1, becomes the front.
            frontSideBitmap = Bitmap.createBitmap(
                idCardBitmap, 0, 0, idCardBitmap.getWidth(), idCardBitmap.getHeight() / 2, rotationMatrix, true
            );

            // The bottom half starts at height/2. For an odd height such as 601, both halves are
            // 300 rows and the last row is dropped.
            backSideBitmap = Bitmap.createBitmap(
                idCardBitmap, 0, idCardBitmap.getHeight() / 2, idCardBitmap.getWidth(), idCardBitmap.getHeight() / 2, rotationMatrix, true
            );
        }

        return new SplitIdCardBitmap(frontSideBitmap, backSideBitmap);
    }

    /**
     * Wrapper class for providing Bitmap references of each side of the ID Card image.
     *
     */
    static class SplitIdCardBitmap {
        private Bitmap frontSideBitmap;
        private Bitmap backSideBitmap;

        public SplitIdCardBitmap(Bitmap front, Bitmap back) {
            this.frontSideBitmap = front;
            this.backSideBitmap = back;
        }

        public Bitmap getFrontSideBitmap() {
            return frontSideBitmap;
        }

        public Bitmap getBackSideBitmap() {
            return backSideBitmap;
        }

    }
}
