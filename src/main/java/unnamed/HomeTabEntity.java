package unnamed;

/**
 * A bottom tab of the main page: its key, title, icon urls from the server (used when set) and
 * the built-in icons and title colours for the selected / normal state.
 */
public class HomeTabEntity implements CustomTabEntity {

    public String key;
    public String title;
    public String iconUrl;
    public String grayIconUrl;
    public int selectedIcon;
    public int unSelectedIcon;
    public String selectedColor;
    public String unselectedColor;

    public HomeTabEntity(String key, String title, String iconUrl, String grayIconUrl, int selectedIcon, int unSelectedIcon, String selectedColor, String unselectedColor) {
        this.key = key;
        this.title = title;
        this.iconUrl = iconUrl;
        this.grayIconUrl = grayIconUrl;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGrayIconUrl() {
        return grayIconUrl;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public String getUnselectedColor() {
        return unselectedColor;
    }
}
