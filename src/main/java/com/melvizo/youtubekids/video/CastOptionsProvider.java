/*
 * Declares an empty public class with no fields or methods.
 */
package com.melvizo.youtubekids.video;

public class CastOptionsProvider {
}
