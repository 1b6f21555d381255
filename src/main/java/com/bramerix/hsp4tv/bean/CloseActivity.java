/*
 * Declares an empty class whose instances hold no state and no behaviour.
 */
package com.bramerix.hsp4tv.bean;

public class CloseActivity {
}
