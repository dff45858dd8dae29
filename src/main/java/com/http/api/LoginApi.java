/*
 * Declares an empty public class with no fields or methods.
 */
package com.http.api;

public class LoginApi {

}
