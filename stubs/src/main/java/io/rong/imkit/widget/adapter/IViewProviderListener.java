// Stand-in for RongCloud IM (io.rong.imkit.widget.adapter.IViewProviderListener): receives a row's view events.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
