/*
 * Marker interface for MVP model types; it declares no methods.
 */
package com.bramerix.baselibrary.mvp.base;

public interface MvpModel {
}
