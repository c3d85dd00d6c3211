/*
 * Holds a file together with its display name and MIME type, compared by value on all three.
 */
package app.attachment

import java.io.File

class Attachment(val name: String, val file: File, val mimeType: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attachment) return false

        if (name != other.name) return false
        if (file != other.file) return false
        if (mimeType != other.mimeType) return false

        return true
    }

    /**
     * Combines the same three fields that equals checks, multiplying by 31 at each step, so equal
     * attachments get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + mimeType.hashCode()
        return result
    }

    override fun toString(): String {
        return "Attachment(name=$name, file=$file, mimeType=$mimeType)"
    }
}
