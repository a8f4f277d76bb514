package unnamed;

import android.view.ViewGroup;

/**
 * A home-list user row for another brand's list style; it shows the same data as
 * UserGridViewHolder.
 */
public class UserListViewHolder extends UserGridViewHolder {

    public UserListViewHolder(ViewGroup parent) {
        super(parent);
    }
}
