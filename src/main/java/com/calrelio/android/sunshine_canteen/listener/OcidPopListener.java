package com.calrelio.android.sunshine_canteen.listener;

import com.calrelio.android.sunshine_canteen.bean.OcIdBean;

/**
 * Told by OcIdAdapter when a name's box is ticked or cleared.
 */
public interface OcidPopListener {
    /**
     * Called on every change of the box; isChecked is false when it is cleared.
     */
    void setText(OcIdBean.DatasBean item, boolean isChecked);
}
