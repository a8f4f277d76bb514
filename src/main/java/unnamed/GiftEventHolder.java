package unnamed;

import android.graphics.Bitmap;

/**
 * Events of gift animations.
 */
public class GiftEventHolder {

    /**
     * A gift to animate on the screen whose class name is className: the gift picture, how many
     * (count as text) and whether this side sent it (sendType 1) or received it (2).
     */
    public static class GiftEventInfo {
        private final String className;
        private final String giftCount;
        private final Bitmap bitmap;
        private final int sendType;

        public GiftEventInfo(String className, String giftCount, Bitmap bitmap, int sendType) {
            this.className = className;
            this.giftCount = giftCount;
            this.bitmap = bitmap;
            this.sendType = sendType;
        }

        public String getClassName() {
            return className;
        }

        public String getGiftCount() {
            return giftCount;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getSendType() {
            return sendType;
        }
    }
}
