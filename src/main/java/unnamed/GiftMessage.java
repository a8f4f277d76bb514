/*
 * Holds one gift event: the user id, gift name, timestamp, animation bitmap, whether the gift is
 * the user's own, and its TIMGiftType. The fields are public and also reachable through plain
 * getters and setters, which do no checks.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mm.michat.animal.giftanimal.TIMGiftType;

public class GiftMessage {

   public String userId;//用户id
   public String giftName;//礼物名字
   public long timestamp;//时间
   public Bitmap bitmap;//礼物动画图片
   public boolean isSelf;//是否是自己
   public TIMGiftType giftType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isSelf() {
        return isSelf;
    }

    /**
     * The boolean property is named "self", so the accessors are isSelf and setSelf, while the
     * field keeps the name isSelf.
     */
    public void setSelf(boolean self) {
        isSelf = self;
    }

    public TIMGiftType getGiftType() {
        return giftType;
    }

    public void setGiftType(TIMGiftType giftType) {
        this.giftType = giftType;
    }
}
