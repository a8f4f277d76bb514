package unnamed;

/**
 * Tab bar listener (CommonTabLayout): a tab became selected, or the selected tab was tapped again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
