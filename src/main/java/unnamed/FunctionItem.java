package unnamed;

/**
 * One entry of the chat "+" panel grid (photo, camera, video, game, location...): its icon and
 * its name.
 */
public class FunctionItem {

    public int icon;
    public String name;

    public FunctionItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
