package com.valdavio.droid.flows.main.bottom_tab.get_info

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

// Hands the text covered by this span to the listener when it is clicked.
class LinkClickSpan(private val listener: ValueCallback2<String>) : ClickableSpan() {
    override fun onClick(widget: View) {
        val textView = widget as TextView
        val s = textView.text as Spanned
        // The span finds its own range in the widget's text, so it must be attached to the Spanned
        // text of the clicked TextView.
        val start = s.getSpanStart(this)
        val end = s.getSpanEnd(this)
        val theLink = s.subSequence(start, end)
        listener.accept(theLink.toString())
    }
}
