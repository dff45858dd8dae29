/*
 * Stand-in for the AMap search SDK's GeocodeResult (the answer to an address lookup); the app
 * reads none of its members.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
