package unnamed;

import android.view.ViewGroup;

/**
 * A home-list user row for another brand's list style; it shows the same data as
 * UserGridViewHolder.
 */
public class UserGridAltViewHolder extends UserGridViewHolder {

    public UserGridAltViewHolder(ViewGroup parent) {
        super(parent);
    }
}
