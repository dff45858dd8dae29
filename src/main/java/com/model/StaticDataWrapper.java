/*
 * Declares an empty public class with no fields or methods.
 */
package com.model;

public class StaticDataWrapper {

}
