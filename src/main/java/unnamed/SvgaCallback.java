package unnamed;

/**
 * Progress of an SVGA animation played by SVGAImageView: each step, each repeat, a pause and the
 * end.
 */
public interface SvgaCallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percent);
}
