package io.lorravan.contract.view;

import android.content.Context;
import android.util.AttributeSet;

/** The option k-line page's summary figure: the same title-over-value view as version 2. */
public class KLineTargetItemView extends KLineTargetItemViewVersion2 {

    public KLineTargetItemView(Context context) {
        super(context);
    }

    public KLineTargetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
