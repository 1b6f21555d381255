/*
 * An empty class with no fields or methods, so every instance carries no data.
 */
package com.bramerix.hsp4tv.bean;

public class AiRecommandSelected {

}
