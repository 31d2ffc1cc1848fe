/*
 * An empty final class with no fields or methods.
 */
package com.zalvolor.db;

public final class DatabaseUtil {
}
