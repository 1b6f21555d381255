/*
 * Marker interface for MVP view types; it declares no methods.
 */
package com.bramerix.baselibrary.mvp.base;

public interface MvpView {
}
