// Stand-in for the outside photo-gallery library's thread pool (stubs/java, G5): the app only
// creates it; nothing is run on it.
package com.android.gallerylibs.d;

public class q {
}
