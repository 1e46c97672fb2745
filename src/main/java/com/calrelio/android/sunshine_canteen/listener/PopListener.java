package com.calrelio.android.sunshine_canteen.listener;

import com.calrelio.android.sunshine_canteen.bean.OcIdBean;

/**
 * Told by AcceptorAdapter and ReviewerorAdapter when a person's box is ticked or cleared.
 */
public interface PopListener {
    /**
     * Same signature as OcidPopListener but a separate type, so each adapter accepts only its own
     * listener.
     */
    void setText(OcIdBean.DatasBean item, boolean isChecked);
}
