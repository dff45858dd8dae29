/*
 * Stand-in for the AMap search SDK's RegeocodeResult (the answer to a reverse address lookup);
 * the app reads none of its members.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
