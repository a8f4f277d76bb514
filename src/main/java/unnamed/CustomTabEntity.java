package unnamed;

/**
 * One tab of CommonTabLayout: its title and its selected / unselected icon resources (0 = none).
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
