/*
 * Declares an empty class with no fields, methods or state.
 */
package com.quaretra.pro.data;

public class HadithSettings {}
