/*
 * Supplies a Glide bitmap transformation that redraws each loaded bitmap through a paint whose
 * color filter scales alpha by opacity/255. Opacity is also written into the disk cache key.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

import kotlin.text.Charsets

/**
 * Creates an [android.graphics.Bitmap] with altered opacity.
 */
class OpacityTransform(private val opacity: Int) : BitmapTransformation() {
    private val paint = Paint()

    init {
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        // Opacity is expected in 0..255, for example 128 gives an alpha scale of about 0.502, so a
        // fully opaque pixel ends near alpha 128.
        cm.setScale(1f, 1f, 1f, opacity / 255f)

        paint.colorFilter = ColorMatrixColorFilter(cm)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output keeps the source's own size, and a fresh ARGB_8888 bitmap is created rather
        // than one taken from the pool.
        val bitmap = Bitmap.createBitmap(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawBitmap(toTransform, 0f, 0f, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Opacity is part of the key, so results for different opacities are cached apart.
        messageDigest.update("OpacityTransform:$opacity".toByteArray(Charsets.UTF_8))
    }
}
