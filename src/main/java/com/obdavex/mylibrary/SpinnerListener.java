package com.obdavex.mylibrary;

import java.util.List;

/**
 * Told of the whole item list, with each item's selected flag, when the user closes the list.
 */
public interface SpinnerListener {
    void onItemsSelected(List<KeyPairBoolData> items);
}
