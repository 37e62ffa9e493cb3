/*
 * Declares an empty public view class with no fields or methods.
 */
package com.quaretra.pro.view;

public class SaysingView {
}
