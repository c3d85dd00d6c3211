package app.listener

import app.attachment.Attachment

/**
 * Told when the feedback form's add-file row or an attachment's remove icon is tapped.
 */
interface AttachmentListener {
    fun onAddAttachment()
    fun onRemoveAttachment(attachment: Attachment)
}
