/*
 * Reads the clipboard's first item as text, falling back to its HTML text, and copies plain text
 * to it; lastText holds the text last read by refreshLastText or written by copyText.
 */
package app.clipboard

import android.content.ClipboardManager
import android.content.Context

class ClipboardHelper(appContext: Context) {
    /**
     * If the service is not a ClipboardManager this is null, so hasClip is false, readClipText
     * returns an empty string and copyText only updates lastText.
     */
    private val clipboardManager = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    var lastText: String = ""
        private set

    val hasClip: Boolean
        get() {
            return clipboardManager?.hasPrimaryClip() == true
        }

    fun readClipText(): String {
        var clipText: String? = ""
        if (hasClip) {
            val clipData = clipboardManager?.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                clipText = clipData.getItemAt(0).text?.toString()
                if (clipText.isNullOrEmpty()) {
                    clipText = clipData.getItemAt(0).htmlText
                }
            }
        }
        // An item with neither text nor HTML yields an empty string.
        return clipText ?: ""
    }

    fun refreshLastText() {
        lastText = readClipText()
    }

    /** Puts the text on the clipboard as plain text. */
    fun copyText(text: String) {
        clipboardManager?.setPrimaryClip(android.content.ClipData.newPlainText("text", text))
        lastText = text
    }
}
