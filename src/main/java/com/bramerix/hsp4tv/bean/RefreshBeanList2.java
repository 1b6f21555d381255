/*
 * An empty class holding no data, so instances differ only by identity.
 */
package com.bramerix.hsp4tv.bean;

public class RefreshBeanList2 {
}
