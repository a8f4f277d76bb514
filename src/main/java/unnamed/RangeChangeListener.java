package unnamed;

import com.jaygoo.widget.RangeSeekBar;

/**
 * Changes of a two-thumb RangeSeekBar: the new range, and the start / end of a drag.
 */
public interface RangeChangeListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTouch(RangeSeekBar view, boolean isLeft);

    void onStopTouch(RangeSeekBar view, boolean isLeft);
}
