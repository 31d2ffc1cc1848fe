/*
 * Declares an interface with no members, usable only as a type marker.
 */
package com.zalvolor;

public abstract interface AppCallback {
}
