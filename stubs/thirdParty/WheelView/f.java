/*
 * Stand-in for the outside wheel-picker library's scroll listener (thirdParty.WheelView.f): told
 * when a wheel has stopped on an item.
 */
package thirdParty.WheelView;

public interface f {

    void c(WheelView wheel);
}
