/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.calsania.ui.activities;

public final class PlaceholderHolder {
}
