/*
 * Two orientation values for an image layout: horizontal or vertical.
 */
package uy.com.tordevel.androidtv.veratv.util

enum class ImageLayout {
    HORIZONTAL,
    VERTICAL
}
