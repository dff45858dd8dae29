/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.model;

public class UserProfile {
}
