/*
 * Declares a utility class with no fields or methods, under the me.lordalia package.
 */
package me.lordalia.startingcredit._main.util;

public class Util {

}
