/*
 * Abstract base for feature listeners that stores a second OnHomeFeatureListener, supplied through
 * setListener, for subclasses to forward events to.
 */
package io.lorravan.contract.view.uimode;

public abstract class AbstractHomeFeatureListener implements UIModeHomeFeatureView.OnHomeFeatureListener {

    protected UIModeHomeFeatureView.OnHomeFeatureListener listener;
    public void setListener(UIModeHomeFeatureView.OnHomeFeatureListener  listener){
        this.listener = listener;
    }

}
