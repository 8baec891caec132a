/*
 * Enumerates the four corners: top-left, top-right, bottom-left and bottom-right.
 */
package com.lorvovo.driver.cropper;

public enum CropPosition {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
