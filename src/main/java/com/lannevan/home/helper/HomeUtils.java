/*
 * Declares an empty public helper class with no fields or methods.
 */
package com.lannevan.home.helper;

public class HomeUtils {
}
