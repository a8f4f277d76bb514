package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.mm.michat.animal.giftanimal.CarGiftAnimal;
import com.mm.michat.animal.giftanimal.ClotersGiftAnimal;

/**
 * Plays one big gift animation at a time over a container (a car driving through, or the
 * clothes tray) and closes it when the user taps its close button.
 */
public class GiftAnimalManager {

    private static GiftAnimalManager instance;

    private CarGiftAnimal carAnimal;
    private ClotersGiftAnimal clotersAnimal;

    public static synchronized GiftAnimalManager getInstance() {
        if (instance == null) {
            instance = new GiftAnimalManager();
        }
        return instance;
    }

    /** Shows the car animation with the gift's picture in parent for millis. */
    public void showCarAnimation(ViewGroup parent, Bitmap icon, long millis) {
        closeAnimation();
        carAnimal = new CarGiftAnimal(parent.getContext());
        parent.addView(carAnimal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        carAnimal.setupView(icon);
        carAnimal.start(millis);
    }

    /** Shows the clothes tray animation with the gift's picture in parent for millis. */
    public void showClotersAnimation(ViewGroup parent, Bitmap icon, long millis) {
        closeAnimation();
        clotersAnimal = new ClotersGiftAnimal(parent.getContext());
        parent.addView(clotersAnimal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clotersAnimal.setupView(icon);
        clotersAnimal.start(millis);
    }

    /** Stops the animation that is showing, frees its picture and takes it off the screen. */
    public void closeAnimation() {
        if (carAnimal != null) {
            carAnimal.release();
            if (carAnimal.getParent() instanceof ViewGroup) {
                ((ViewGroup) carAnimal.getParent()).removeView(carAnimal);
            }
            carAnimal = null;
        }
        if (clotersAnimal != null) {
            clotersAnimal.release();
            if (clotersAnimal.getParent() instanceof ViewGroup) {
                ((ViewGroup) clotersAnimal.getParent()).removeView(clotersAnimal);
            }
            clotersAnimal = null;
        }
    }
}
