package unnamed;

import android.animation.TypeEvaluator;

/**
 * Float evaluator that overshoots the end value and settles back, like a spring; the tension sets
 * how far it overshoots.
 */
public class BounceEvaluator implements TypeEvaluator<Float> {

    private float tension = 2f;

    public void setTension(int tension) {
        this.tension = tension;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = fraction - 1f;
        float eased = t * t * ((tension + 1) * t + tension) + 1f;
        return startValue + eased * (endValue - startValue);
    }
}
