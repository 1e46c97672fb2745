package com.calrelio.android.sunshine_canteen.listener;

import com.calrelio.android.sunshine_canteen.bean.DishesBean;

/**
 * Told by DishesAdapter when a dish's box is ticked or cleared.
 */
public interface DishesPopListener {
    /**
     * Called on every change of the box; isChecked is false when it is cleared.
     */
    void setText(DishesBean.DatasBean item, boolean isChecked);
}
