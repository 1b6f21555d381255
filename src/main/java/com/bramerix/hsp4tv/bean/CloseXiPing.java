/*
 * An empty class whose instances differ only by identity and hold no fields.
 */
package com.bramerix.hsp4tv.bean;

public class CloseXiPing {
}
