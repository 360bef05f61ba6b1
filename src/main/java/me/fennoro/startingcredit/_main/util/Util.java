/*
 * Declares a utility class that has no fields or methods, only the default constructor.
 */
package me.fennoro.startingcredit._main.util;

public class Util {

}
