/* Stand-in for the unserved library kankan.wheel (Android wheel widget): told each time a WheelView's current item changes. */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
