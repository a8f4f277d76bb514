package unnamed;

/**
 * The tip shown beside one highlighted area of a guide overlay (the NewbieGuide library copy's
 * HighLight.getTip() hands it out). No caller reads a member of it.
 */
public class HighLightTip {
}
